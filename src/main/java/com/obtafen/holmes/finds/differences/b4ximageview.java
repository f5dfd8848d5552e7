/*
 * Fills a designer base with one ImageView. It reads the designer properties, paints the base with
 * the background colour and adds the ImageView at the base's size at creation. The scale type
 * comes from the ResizeMode string, while round and cornersRadius are only stored in fields. This
 * class has no resize handler, so the ImageView keeps its first size.
 */
package com.obtafen.holmes.finds.differences;

import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * An image view custom view: an ImageView filling its base at its creation size, with the
 * designer's ResizeMode and BackgroundColor. Round and CornersRadius are kept, not drawn.
 */
public class b4ximageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obtafen.holmes.finds.differences.b4ximageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public B4XViewWrapper baseView = null;
    public ImageViewWrapper imageView = null;
    public boolean round = false;
    public String resizeMode = "";
    public int cornersRadius = 0;

    public String _initialize(BA _ba, Object _module, String _event) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        baseView = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
        // Unboxing needs Round in the map as a Boolean; a missing key throws here.
        round = (Boolean) _props.Get("Round");
        resizeMode = BA.ObjectToString(_props.Get("ResizeMode"));
        cornersRadius = (int) BA.ObjectToNumber(_props.Get("CornersRadius"));
        baseView.setColor((int) BA.ObjectToNumber(_props.Get("BackgroundColor")));
        imageView = new ImageViewWrapper();
        imageView.setObject(new ImageView(ba.context));
        // FIT keeps the aspect ratio inside the view, FILL stretches to the view's bounds, and any
        // other mode crops to fill, centred.
        imageView.getObject().setScaleType(resizeMode.equals("FIT") ? ImageView.ScaleType.FIT_CENTER
                : resizeMode.equals("FILL") ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        baseView.AddView(imageView.getObject(), 0, 0, baseView.getWidth(), baseView.getHeight());
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and answers SubNotFound for every name; this class handles no sub
        // here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
