/*
 * Draws a bar whose width is a percentage of a designer base view, with the designer's label
 * centred over it. _designercreateview must run before the other methods: it wraps the base, adds
 * a zero-width bar as child 0 and the label as child 1, and setProgress and _base_resize rely on
 * that order. setProgress keeps the requested percent and sizes the bar from the clamped value and
 * the base's current width. _base_resize stretches the label and reapplies the kept percent, so
 * the bar holds its share.
 */
package com.obtafen.holmes.finds.differences;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * A progress bar custom view. baseView holds child 0, the bar filled to the progress, and child 1,
 * the designer's label, which callers reach with GetView(1).
 */
public class anotherprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the method table loaded by the first instance is handed to every later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obtafen.holmes.finds.differences.anotherprogressbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public B4XViewWrapper baseView = null;
    public B4XViewWrapper bar = null;
    public int progress = 0;

    public String _initialize(BA _ba, Object _module, String _event) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        baseView = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
        bar = B4XViewWrapper.XUI.CreatePanel(ba, "");
        bar.setColor(0xFF4CAF50);
        // Added before the label so the label is child 1 and draws over the bar.
        baseView.AddView(bar.getObject(), 0, 0, 0, baseView.getHeight());
        B4XViewWrapper label = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject());
        label.SetTextAlignment("CENTER", "CENTER");
        baseView.AddView(label.getObject(), 0, 0, baseView.getWidth(), baseView.getHeight());
        return "";
    }

    /** Fills the bar to percent of the base's width. */
    public String setProgress(int percent) throws Exception {
        progress = percent;
        // The percent is clamped to 0..100, so 150 fills the base; e.g. 33 on a 250-pixel base
        // gives 82.5, which the cast cuts to 82.
        bar.SetLayoutAnimated(0, 0, 0, (int) (baseView.getWidth() * Math.max(0, Math.min(100, percent)) / 100.0),
                baseView.getHeight());
        return "";
    }

    public String _base_resize(double _width, double _height) throws Exception {
        baseView.GetView(1).SetLayoutAnimated(0, 0, 0, (int) _width, (int) _height);
        setProgress(progress);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
