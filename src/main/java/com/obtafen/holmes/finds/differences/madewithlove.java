/*
 * A custom view that shows "Made with", a red heart glyph and "in B4X", centred in its base panel.
 * _initialize stores the event name and the owning module. _designercreateview then wraps the
 * designer's base panel, tags the panel with this instance, styles the supplied label and adds it
 * to the base. _base_resize later stretches that label to the new size.
 */
package com.obtafen.holmes.finds.differences;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class madewithlove extends B4AClass.ImplB4AClass implements BA.SubDelegator{ 
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obtafen.holmes.finds.differences.madewithlove");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", madewithlove.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _module = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public Object _tag = null;
public b4a.example.dateutils _dateutils = null;
public com.obtafen.holmes.finds.differences.main _main = null;
public com.obtafen.holmes.finds.differences.starter _starter = null;
public com.obtafen.holmes.finds.differences.firebasemessaging _firebasemessaging = null;
public com.obtafen.holmes.finds.differences.b4xpages _b4xpages = null;
public com.obtafen.holmes.finds.differences.b4xcollections _b4xcollections = null;
public com.obtafen.holmes.finds.differences.xuiviewsutils _xuiviewsutils = null;

public String  _base_resize(double _width,double _height) throws Exception{
// Index 0 is the label added in _designercreateview, so that method must have run before any
// resize.
final anywheresoftware.b4a.objects.B4XViewWrapper _xpnl = _base.GetView(0);
_xpnl.SetLayoutAnimated(0,0,0,(int) (_width),(int) (_height));
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_module = new Object();
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tag = new Object();
return "";
}
public String  _designercreateview(Object _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _cslbl = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_base = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base1);
// The base's previous tag is kept in _tag before the tag is replaced by this instance, so code
// holding only the view can reach this object.
_tag = _base.getTag();
_base.setTag(this);
// Wrapping the label as a B4XView gives access to SetTextAlignment and lets it be passed to
// AddView.
_cslbl = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject());
_cs = new anywheresoftware.b4a.objects.CSBuilder();
// "Made with" followed by a red FontAwesome heart
_cs.Initialize().Append(BA.ObjectToCharSequence("Made with ")).Typeface(__c.Typeface.getFONTAWESOME()).Color(__c.Colors.Red).Append(BA.ObjectToCharSequence(__c.Chr(0xf004))).Pop().Pop().Append(BA.ObjectToCharSequence(" in B4X")).PopAll();
// The two Pop calls end the FontAwesome typeface and the red colour, so " in B4X" uses the label's
// normal style; PopAll then closes any style still open.
_cslbl.setText(BA.ObjectToCharSequence(_cs.getObject()));
_cslbl.SetTextAlignment("CENTER","CENTER");
// The label fills the base from its top-left corner, matching the size that _base_resize later
// reapplies.
_base.AddView(_cslbl.getObject(),0,0,_base.getWidth(),_base.getHeight());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _mod,String _event) throws Exception{
innerInitialize(_ba);
// Keeps the event prefix and the module that owns this view.
_eventname = _event;
_module = _mod;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but returns SubNotFound for every name, so this method dispatches no sub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
