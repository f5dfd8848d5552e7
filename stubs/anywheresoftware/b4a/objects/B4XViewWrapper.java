// Stand-in for the B4A runtime (not served by any registry): the cross-platform view wrapper,
// with XUI and the bitmap wrapper.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;

public class B4XViewWrapper extends ViewWrapper<View> {

    private TextView textView() {
        return (TextView) getObject();
    }

    public void setText(CharSequence text) {
        textView().setText(text);
    }

    public void setTextColor(int color) {
        textView().setTextColor(color);
    }

    public void setTextSize(float size) {
        textView().setTextSize(size);
    }

    public float getTextSize() {
        return textView().getTextSize() / textView().getResources().getDisplayMetrics().scaledDensity;
    }

    /** Eases the text size to size over ms milliseconds. */
    public void SetTextSizeAnimated(int ms, float size) {
        ValueAnimator animator = ValueAnimator.ofFloat(getTextSize(), size);
        animator.setDuration(ms);
        animator.addUpdateListener(a -> setTextSize((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        textView().setGravity(v | h);
    }

    public void setChecked(boolean checked) {
        ((CompoundButton) getObject()).setChecked(checked);
    }

    /** An image view shows the bitmap; any other view gets it as its background. */
    public void SetBitmap(Bitmap bitmap) {
        if (getObject() instanceof ImageView) {
            ((ImageView) getObject()).setImageBitmap(bitmap);
        } else {
            getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) getObject()).getChildAt(index));
    }

    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, (ViewGroup) getObject());
    }

    private View scrollContent() {
        return ((ScrollView) getObject()).getChildAt(0);
    }

    public int getScrollViewContentHeight() {
        return scrollContent().getLayoutParams().height;
    }

    public void setScrollViewContentHeight(int height) {
        View content = scrollContent();
        content.getLayoutParams().height = height;
        content.requestLayout();
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public static boolean getIsB4J() {
            return false;
        }

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout panel = new BALayout(ba.context);
            ViewWrapper.wireEvents(ba, panel, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
        }

        /** Loads the image scaled to width x height (keeping its aspect ratio inside them if asked). */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
                                                        boolean keepAspectRatio) throws Exception {
            Bitmap bitmap;
            try (InputStream in = File.OpenInput(dir, fileName)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (keepAspectRatio) {
                float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                width = Math.round(bitmap.getWidth() * scale);
                height = Math.round(bitmap.getHeight() * scale);
            }
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(),
                    Bitmap.createScaledBitmap(bitmap, width, height, true));
        }

        /**
         * Shows a dialog and returns its sender; the answer is raised as msgbox_result with -1
         * (positive), -3 (cancel, or the dialog cancelled) or -2 (negative). An empty text: no
         * such button.
         */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive,
                                          String cancel, String negative, CanvasWrapper.BitmapWrapper icon) {
            Object sender = new Object();
            AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title)
                    .setOnCancelListener(d -> ba.raiseEvent(sender, "msgbox_result", -3));
            if (!positive.isEmpty()) {
                builder.setPositiveButton(positive, (d, which) -> ba.raiseEvent(sender, "msgbox_result", -1));
            }
            if (!cancel.isEmpty()) {
                builder.setNeutralButton(cancel, (d, which) -> ba.raiseEvent(sender, "msgbox_result", -3));
            }
            if (!negative.isEmpty()) {
                builder.setNegativeButton(negative, (d, which) -> ba.raiseEvent(sender, "msgbox_result", -2));
            }
            if (icon.IsInitialized()) {
                builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
            }
            builder.show();
            return sender;
        }
    }
}
