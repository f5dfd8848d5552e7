/*
 * Tests, under Robolectric, the madewithlove custom view as the main page's layout creates it, and
 * the static helpers of xuiviewsutils. Before each test the app is launched through Game, so the
 * main page's BA exists for the helpers to use. The list helper builds a customlistview the way
 * the designer would, and the fill tests work on it. Only madeWithLoveFillsItsBase runs in native
 * graphics mode.
 */
package com.obtafen.holmes.finds.differences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** madewithlove as the front page's layout makes it, and xuiviewsutils as its callers run it. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * The launched activity and its main page's BA. launch sets both again before each test, and
     * every helper call here takes this BA.
     */
    private main activity;
    private BA ba;

    @Before
    public void launch() {
        activity = Game.launch().get();
        ba = activity.mainPage.getBA();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void madeWithLoveFillsItsBase() {
        // The madewithlove base is found among panel20's children by its tag, which must be the
        // madewithlove instance. If several children match, the last one wins; if none match, base
        // stays null and the next line throws a NullPointerException.
        ViewGroup panel20 = (ViewGroup) activity.mainPage._panel20.getObject();
        ViewGroup base = null;
        for (int i = 0; i < panel20.getChildCount(); i++) {
            if (panel20.getChildAt(i).getTag() instanceof madewithlove) {
                base = (ViewGroup) panel20.getChildAt(i);
            }
        }
        assertEquals(1, base.getChildCount());
        TextView label = (TextView) base.getChildAt(0);
        assertEquals("Made with \uf004 in B4X", label.getText().toString());
        Spanned text = (Spanned) label.getText();
        // getSpans returns the spans that overlap that character. The first red span must end at
        // 11, so the colour stops right after it.
        ForegroundColorSpan[] red = text.getSpans(10, 11, ForegroundColorSpan.class);
        assertEquals(Common.Colors.Red, red[0].getForegroundColor());
        assertEquals(11, text.getSpanEnd(red[0]));
        Paint heart = new Paint();
        heart.setTypeface(text.getSpans(10, 11, TypefaceSpan.class)[0].getTypeface());
        assertTrue(heart.hasGlyph("\uf004"));
        // The mask passes when both centre bits are set, whatever other gravity bits the label
        // has.
        assertEquals(Gravity.CENTER, label.getGravity() & Gravity.CENTER);
        // The designer's 320 dip strip is scaled up by LS_mainpage; base_resize follows it.
        assertTrue(base.getLayoutParams().width > 320);
        // The label's layout width and height must both equal the base's after scaling, so the
        // label covers the whole base.
        assertEquals(base.getLayoutParams().width, label.getLayoutParams().width);
        assertEquals(base.getLayoutParams().height, label.getLayoutParams().height);
    }

    /**
     * Initializes the list, creates it on a 200 by 300 panel, then adds the given number of 200 by
     * 50 panels, each with its index as value. The two nulls stand where the designer passes a
     * label and the property map.
     */
    private customlistview list(int items) throws Exception {
        customlistview list = new customlistview();
        list._initialize(ba, null, "list");
        B4XViewWrapper base = B4XViewWrapper.XUI.CreatePanel(ba, "");
        base.SetLayoutAnimated(0, 0, 0, 200, 300);
        list._designercreateview(base.getObject(), null, null);
        for (int i = 0; i < items; i++) {
            B4XViewWrapper item = B4XViewWrapper.XUI.CreatePanel(ba, "");
            item.SetLayoutAnimated(0, 0, 0, 200, 50);
            list._add(item, i);
        }
        return list;
    }

    @Test
    public void fillRemainingSpaceAddsOneFiller() throws Exception {
        customlistview list = list(2);
        // Measured before filling, so that the last assertion can check the filler adds exactly
        // its own height.
        int content = list._sv.getScrollViewContentHeight();
        xuiviewsutils.fillRemainingSpace(ba, list, 0xFF123456);
        assertEquals(3, list._getsize());
        B4XViewWrapper filler = list._getrawlistitem(2).Panel;
        // The filler takes the space below the last item, less 3 dip. For example, if item 1 sits
        // at offset 52 and the density is 1, the filler is 300 - 52 - 50 - 3 = 195.
        int expected = 300 - list._getrawlistitem(1).Offset - 50 - Common.DipToCurrent(3);
        assertEquals(expected, filler.getHeight());
        assertEquals(200, filler.getWidth());
        // The filler's colour is the argument, set as a ColorDrawable background.
        assertEquals(0xFF123456, ((ColorDrawable) filler.getObject().getBackground()).getColor());
        assertEquals(content + expected, list._sv.getScrollViewContentHeight());
    }

    @Test
    public void fillRemainingSpaceLeavesFullOrEmptyLists() throws Exception {
        // Six items of height 50 need at least the whole 300, and an empty list has nothing to
        // follow. In both cases the list must gain no item and keep its content height.
        for (int items : new int[]{6, 0}) {
            customlistview list = list(items);
            int content = list._sv.getScrollViewContentHeight();
            xuiviewsutils.fillRemainingSpace(ba, list, 0xFF123456);
            assertEquals(items, list._getsize());
            assertEquals(content, list._sv.getScrollViewContentHeight());
        }
    }

    @Test
    public void createdViews() throws Exception {
        b4ximageview image = xuiviewsutils.createRoundImageView(ba);
        // The base is a 100 dip square with a grey background. The image view is its first child,
        // scales with FIT_CENTER and starts out not round.
        assertEquals(Common.DipToCurrent(100), image.baseView.getWidth());
        assertEquals(Common.DipToCurrent(100), image.baseView.getHeight());
        assertEquals(0xffaaaaaa, ((ColorDrawable) image.baseView.getObject().getBackground()).getColor());
        assertSame(image.imageView.getObject(), image.baseView.GetView(0).getObject());
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.imageView.getObject().getScaleType());
        assertFalse(image.round);

        assertTrue(xuiviewsutils.createLabelAsView(ba).getObject() instanceof TextView);
    }

    @Test
    public void viewHelpersChangeTheView() throws Exception {
        B4XViewWrapper label = xuiviewsutils.createLabelAsView(ba);
        // The call must reach the Android view: Robolectric's shadow records the feedback
        // constant, which must be 1.
        xuiviewsutils.performHapticFeedback(ba, label);
        assertEquals(1, shadowOf(label.getObject()).lastHapticFeedbackPerformed());
        xuiviewsutils.setViewAlpha(ba, label, 0.25f);
        // A delta of 0 demands exact equality, which works because 0.25 is exactly representable
        // as a float.
        assertEquals(0.25f, label.getObject().getAlpha(), 0f);
        xuiviewsutils.setText(ba, label, "text");
        assertEquals("text", ((TextView) label.getObject()).getText().toString());

        B4XViewWrapper.B4XBitmapWrapper bitmap = AbsObjectWrapper.ConvertToWrapper(
                new B4XViewWrapper.B4XBitmapWrapper(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        B4XViewWrapper image = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new ImageView(activity));
        // On an ImageView the helper sets the very same Bitmap instance as the image (assertSame),
        // with FIT_XY so that it stretches over the whole view.
        xuiviewsutils.setBitmapFill(ba, image, bitmap);
        ImageView imageView = (ImageView) image.getObject();
        assertSame(bitmap.getObject(), ((BitmapDrawable) imageView.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.FIT_XY, imageView.getScaleType());

        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // On a panel the call must throw ClassCastException. The lines after it still expect the
        // bitmap to be the panel's background, so the background is set before the throw.
        assertThrows(ClassCastException.class, () -> xuiviewsutils.setBitmapFill(ba, panel, bitmap));
        View view = panel.getObject();
        assertSame(bitmap.getObject(), ((BitmapDrawable) view.getBackground()).getBitmap());
    }
}
