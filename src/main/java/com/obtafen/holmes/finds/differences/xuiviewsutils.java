/*
 * Static helpers for views and lists: filling leftover list height, building image and label
 * views, haptic feedback, alpha, bitmap fill and text. Each helper returns an empty string. The
 * static xui and initialized fields are reset by _process_globals, and _initialize sets the flag
 * the first time it runs.
 */
package com.obtafen.holmes.finds.differences;

import android.view.HapticFeedbackConstants;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
    public static B4XViewWrapper.XUI xui = null ;
    public Common common = null ;
    public dateutils dateUtils = null ;

    public com.obtafen.holmes.finds.differences.main main = null ;
    public com.obtafen.holmes.finds.differences.starter starter = null ;
    public com.obtafen.holmes.finds.differences.firebasemessaging firebaseMessaging = null ;
    public com.obtafen.holmes.finds.differences.b4xpages b4xPages = null ;
    public com.obtafen.holmes.finds.differences.b4xcollections b4xCollections = null ;
    private static xuiviewsutils instance = new xuiviewsutils();
    /**
     * Set to true once by _initialize and cleared by _process_globals.
     */
    public static boolean initialized = false;
    /**
     * Always throws, so callers must use the static methods.
     */
    public static Object getObject() {

        throw new RuntimeException("Code module does not support this method.");}

    // Adds a filler item so that the list content covers the whole visible height.
    public static String fillRemainingSpace(BA ba, customlistview customListView,int color) throws Exception{

        // An empty list gets no filler, because there is no last item to measure from.
        if (customListView._getsize() == 0) {return "";}
        customlistview._clvitem item = customListView._getrawlistitem(customListView._getsize() - 1);

        // Example: with a list 800 tall and a last item at offset 600 that is 150 tall, the
        // content ends at 750, so the stub is 800-600-150 minus 3 dip; when the content already
        // reaches the bottom, nothing is added.
        if (item.Offset + item.Panel.getHeight() < customListView._asview().getHeight()) {
            // processBA is used when it is set, otherwise ba itself.
            B4XViewWrapper stub = B4XViewWrapper.XUI.CreatePanel(ba.processBA != null ? ba.processBA : ba,("stub"));
            stub.setColor(color);

            int height=customListView._asview().getHeight() - item.Offset - item.Panel.getHeight() - Common.DipToCurrent(3);
            // On B4J the stub gets 5 extra pixels.
            if (B4XViewWrapper.XUI.getIsB4J()) {
                height+= 5;
            }
            stub.SetLayoutAnimated(0, 0, 0, customListView._asview().getWidth(), height);
            customListView._add(stub, "");
            customListView._sv.setScrollViewContentHeight((int)(customListView._sv.getScrollViewContentHeight() -
                              customListView._getdividersize()));
        }
        return "";
    }
    /**
     * Builds the image view on a 100 by 100 dip panel with a fixed property map: not round, FIT
     * resize mode, a fixed background colour and corner radius 0.
     */
    public static b4ximageview createRoundImageView(BA ba) throws Exception {
        b4ximageview iv = new b4ximageview();
        iv._initialize(ba, Common.Null, "");
        B4XViewWrapper pnl = B4XViewWrapper.XUI.CreatePanel(ba.processBA != null ? ba.processBA : ba,("" ));
        pnl.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(100), Common.DipToCurrent(100));
        iv._designercreateview(pnl.getObject(), AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), Common.Null),
                Common.createMap(new Object[]{"Round",false, "ResizeMode","FIT","BackgroundColor",0xffaaaaaa,"CornersRadius",0}));
        return iv;
    }
    public static B4XViewWrapper createLabelAsView(BA ba) throws Exception {
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(ba,("" ));
        // The new label is returned wrapped as a B4XViewWrapper.
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), lbl.getObject());
    }
    public static String _initialize(BA ba) throws Exception{
// Repeated calls return at once, so the flag is only ever set once.
if (initialized) { return "";}

initialized = true;
 return "";
}
    public static String performHapticFeedback(BA ba, B4XViewWrapper view) throws Exception{
_initialize(ba);

// The method is looked up on the underlying view object by name when the call runs.
anywheresoftware.b4j.object.JavaObject jo = new anywheresoftware.b4j.object.JavaObject();
jo = AbsObjectWrapper.ConvertToWrapper(jo, view.getObject());
// Calls View.performHapticFeedback with VIRTUAL_KEY. The wrapped object must expose that method.
jo.RunMethod("performHapticFeedback",new Object[] {HapticFeedbackConstants.VIRTUAL_KEY});
return "";
}
    public static String _process_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
initialized = false;
return "";
}
    public static String setViewAlpha(BA ba, B4XViewWrapper view,float alpha) throws Exception{

anywheresoftware.b4j.object.JavaObject jo = new anywheresoftware.b4j.object.JavaObject();
jo = AbsObjectWrapper.ConvertToWrapper(jo, view.getObject());
// The float alpha is passed unchanged to the view's setAlpha.
jo.RunMethod("setAlpha",new Object[] {alpha});
return "";
}
    public static String setBitmapFill(BA ba, B4XViewWrapper view, B4XViewWrapper.B4XBitmapWrapper bitmap) throws Exception{

// The bitmap is set first. If the view is not an ImageView, setting the gravity throws after the
// bitmap is already applied.
view.SetBitmap(bitmap.getObject());
anywheresoftware.b4a.objects.ImageViewWrapper iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
iv = AbsObjectWrapper.ConvertToWrapper(iv, view.getObject());
// FILL gravity stretches the bitmap over the view's whole area.
iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
return "";
}
    public static String setText(BA ba, B4XViewWrapper view, Object text) throws Exception{

// Any object is converted to a CharSequence before it is set as the view's text.
view.setText(BA.ObjectToCharSequence(text));
return "";
}
}
