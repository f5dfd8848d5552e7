/*
 * Animates fireworks on a canvas laid over a given view. _initialize builds the rocket list and a
 * 16 ms timer whose "timer1" event runs _timer1_tick. Once _starttimer has run, each tick moves
 * every rocket and its fragments, explodes rockets whose growing gravity has cancelled their
 * launch speed, and relaunches rockets that leave the area, then calls _draw to repaint. Rockets
 * and fragments use the same nested _particle type, and the fragments of one rocket hold the same
 * grav array as that rocket. _stoptimer halts the animation, and ticks also do nothing while the
 * parent view is hidden.
 */
package com.obtafen.holmes.finds.differences;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fireworks extends B4AClass.ImplB4AClass implements BA.SubDelegator{ 
    /**
     * Sub lookup table, static so it is loaded by reflection once and then reused by the BA of
     * every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance; later calls only rerun the globals setup
        // below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obtafen.holmes.finds.differences.fireworks");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fireworks.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
public anywheresoftware.b4a.objects.collections.List _fireworks_list = null;
/**
 * Serves both rockets and explosion fragments; a fragment's explosion list stays empty and its
 * grav refers to the parent rocket's array.
 */
public static class _particle{
public boolean IsInitialized;
public float x;
public float y;
public double[] vel;
public double[] acc;
public int color;
public double[] grav;
public boolean exploded;
public anywheresoftware.b4a.objects.collections.List explosion;
public void Initialize() {
IsInitialized = true;
x = 0f;
y = 0f;
vel = new double[2];
acc = new double[2];
color = 0;
grav = new double[2];
exploded = false;
explosion = new anywheresoftware.b4a.objects.collections.List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Only index 1 is read, as the amount added to each rocket's grav[1] on every tick.
 */
public double[] _gravity = null;
public int _explosionsize = 0;
public int _framecount = 0;
public int _width = 0;
public int _height = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _parentview = null;
public b4a.example.dateutils _dateutils = null;
public com.obtafen.holmes.finds.differences.main _main = null;
public com.obtafen.holmes.finds.differences.starter _starter = null;
public com.obtafen.holmes.finds.differences.firebasemessaging _firebasemessaging = null;
public com.obtafen.holmes.finds.differences.b4xpages _b4xpages = null;
public com.obtafen.holmes.finds.differences.b4xcollections _b4xcollections = null;
public com.obtafen.holmes.finds.differences.xuiviewsutils _xuiviewsutils = null;

public String  _class_globals() throws Exception{
_timer = new anywheresoftware.b4a.objects.Timer();
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_fireworks_list = new anywheresoftware.b4a.objects.collections.List();
_gravity = new double[2];
_explosionsize = 0;
_framecount = 0;
_width = 0;
_height = 0;
_parentview = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public String  _draw() throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
com.obtafen.holmes.finds.differences.fireworks._particle _particle = null;
com.obtafen.holmes.finds.differences.fireworks._particle _tp = null;
int _alpha = 0;
int[] _col = null;
int _i = 0;
int _j = 0;
int _lspeed = 0;
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_r.Initialize(0,0,_width,_height);
// Fills the whole view with Transparent before the new frame is drawn.
_canvas.DrawRect(_r,__c.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,0);
{
final int step4 = 1;
final int limit4 = _fireworks_list.getSize()-1;
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_particle = (com.obtafen.holmes.finds.differences.fireworks._particle)(_fireworks_list.Get(_i));
if (_particle.exploded) { 
// draw the explosion particles
{
final int step8 = 1;
final int limit8 = _particle.explosion.getSize()-1;
_j = 0 ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_tp = (com.obtafen.holmes.finds.differences.fireworks._particle)(_particle.explosion.Get(_j));
// Fragments fade as the shared gravity grows: with grav[1] at 15 the alpha is floor(255/3) = 85,
// and at 30 it is 42; Min caps it at 255 while grav[1] is small.
_alpha = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Floor(255/(_particle.grav[1]*0.2)),255));
_col = _argbcomponents(_alpha,_particle.color);
_canvas.DrawCircle(_tp.x,_tp.y,anywheresoftware.b4a.keywords.Common.DipToCurrent(5),__c.Colors.ARGB(_col[0],_col[1],_col[2],_col[3]),anywheresoftware.b4a.keywords.Common.True,0);
 }
};
 }else {
// draw the rising rocket with a fading trail
_lspeed = (int) ((_particle.grav[1]*-1)/2);
_canvas.DrawCircle(_particle.x,_particle.y,anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_particle.color,anywheresoftware.b4a.keywords.Common.True,0);
{
// _lspeed is minus half of grav[1], so the trail sits below the rocket and lengthens as it slows:
// grav[1] of 6 gives -3 and dots at y+3 through y+24, their alpha 100/j falling from 100 to 12 as
// the radius grows by half a pixel per step.
final int step22 = 1;
final int limit22 = 8;
_j = 1 ;
for (;_j <= limit22 ;_j = _j + step22 ) {
_alpha = (int) (100/(double)_j);
_col = _argbcomponents(_alpha,_particle.color);
_canvas.DrawCircle(_particle.x,_particle.y-_lspeed*_j,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(2)+_j*0.5),__c.Colors.ARGB(_col[0],_col[1],_col[2],_col[3]),anywheresoftware.b4a.keywords.Common.True,0);
 }
};
 };
 }
};
// Asks the view to repaint so this frame appears.
_canvas.Invalidate();
return "";
}
// Returns the given alpha with the red, green and blue components of the color
public int[] _argbcomponents(int _alpha,int _color) throws Exception{
int[] _col = null;
_col = new int[4];
_col[0] = _alpha;
// Masking and shifting pulls out each 8-bit channel: 0xFF336699 gives 0x33, 0x66 and 0x99, and the
// colour's own alpha byte is replaced by _alpha.
_col[1] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_color,0xff0000),16);
_col[2] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_color,0xff00),8);
_col[3] = __c.Bit.And(_color,0xff);
return _col;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _basepanel,int _fireworksperplayer,int _explosionsiz) throws Exception{
// Must come first, because it creates the timer, canvas and list that this method initializes.
innerInitialize(_ba);
int _i = 0;
com.obtafen.holmes.finds.differences.fireworks._particle _p = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
// Only initialized here, not enabled; _starttimer enables it, and the "timer1" event name sends
// each tick to _timer1_tick.
_timer.Initialize(ba,"timer1",16);
_width = _basepanel.getWidth();
_height = _basepanel.getHeight();
_parentview = _basepanel;
_canvas.Initialize(_basepanel);
_fireworks_list.Initialize();
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_r.Initialize(0,0,_basepanel.getWidth(),_basepanel.getHeight());
_canvas.DrawRect(_r,__c.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,0);
_gravity[0] = 0.002;
_gravity[1] = 0.2;
_explosionsize = _explosionsiz;
{
final int step19 = 1;
final int limit19 = _fireworksperplayer;
_i = 0 ;
// The bound is inclusive, so a _fireworksperplayer of 3 creates 4 rockets.
for (;_i <= limit19 ;_i = _i + step19 ) {
_p = new com.obtafen.holmes.finds.differences.fireworks._particle();
_p.Initialize();
_p.explosion.Initialize();
_p.x = __c.Rnd(0,_width);
// Rockets start up to 200 pixels below the bottom edge and climb because vel[1] is negative:
// Rnd(10,18) times -1.5 gives -15 to -25.5 pixels per tick.
_p.y = __c.Rnd(_height,_height+200);
_p.vel = new double[]{2,__c.Rnd(10,18)*-1.5};
_p.acc = new double[]{0,0};
_p.grav = new double[]{0,0};
_p.color = __c.Colors.ARGB(255,__c.Rnd(0,255),__c.Rnd(0,255),__c.Rnd(0,255));
_p.exploded = __c.False;
_fireworks_list.Add(_p);
 }
};
return "";
}
public String  _starttimer() throws Exception{
_timer.setEnabled(__c.True);
return "";
}
public String  _stoptimer() throws Exception{
_timer.setEnabled(__c.False);
return "";
}
public String  _timer1_tick() throws Exception{
int _i = 0;
com.obtafen.holmes.finds.differences.fireworks._particle _p = null;
int _j = 0;
com.obtafen.holmes.finds.differences.fireworks._particle _tp = null;
// Returns early while the parent is hidden or the list is empty, so _framecount does not advance
// in those cases.
if (_parentview.getVisible()==__c.False) { 
if (true) return "";};
if (_fireworks_list.getSize()==0) { 
if (true) return "";};
_framecount = _framecount+1;
{
final int step3 = 1;
final int limit3 = _fireworks_list.getSize()-1;
_i = 0 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_p = (com.obtafen.holmes.finds.differences.fireworks._particle)(_fireworks_list.Get(_i));
// grav[1] grows by 0.2 per tick and is added to the negative vel[1], so each rocket slows, stops
// and then falls.
_p.grav[1] = _p.grav[1]+_gravity[1];
_p.y = (float) (_p.y+_p.vel[1]+_p.grav[1]);
if (_p.exploded) { 
{
final int step13 = 1;
final int limit13 = _p.explosion.getSize()-1;
_j = 0 ;
for (;_j <= limit13 ;_j = _j + step13 ) {
_tp = (com.obtafen.holmes.finds.differences.fireworks._particle)(_p.explosion.Get(_j));
// Fragments move only by their own vel; the shared grav is read by _draw to set their fade.
_tp.grav = _p.grav;
_tp.x = (float) (_tp.x+_tp.vel[0]);
_tp.y = (float) (_tp.y+_tp.vel[1]);
 }
};
 };
// explode once gravity has cancelled the upward speed
if (__c.Abs(_p.grav[1])>=__c.Abs(_p.vel[1]) && _p.exploded==__c.False) { 
// With vel[1] at -15, grav[1] reaches 15 after about 75 ticks, roughly 1.2 s at 16 ms. The check
// runs after this tick's move, so new fragments first move on the next tick.
_p.exploded = __c.True;
{
final int step34 = 1;
final int limit34 = _explosionsize;
_j = 0 ;
// The inclusive bound gives _explosionsize + 1 fragments, each starting at the rocket's position.
for (;_j <= limit34 ;_j = _j + step34 ) {
_tp = new com.obtafen.holmes.finds.differences.fireworks._particle();
_tp.Initialize();
_tp.x = _p.x;
_tp.y = _p.y;
_tp.vel[0] = __c.Rnd(1,5);
_tp.vel[1] = __c.Rnd(1,8);
// Even-numbered fragments head left at -2 to -8, and subtracting 2 to 5 from their vel[1] of 1 to
// 7 can send them upward, so the burst spreads both ways.
if (_j%2==0) { 
_tp.vel[0] = _tp.vel[0]*-2;
_tp.vel[1] = _tp.vel[1]-__c.Rnd(2,6);
 };
_tp.color = _p.color;
// This is the same array reference as the rocket's, so later gravity updates reach every fragment.
_tp.grav = _p.grav;
_p.explosion.Add(_tp);
 }
};
 };
// relaunch a firework that left the visible area
if (_p.y<0 || _p.y>_height+400) { 
// An exploded rocket keeps falling until y passes _height+400. Clearing its fragments and
// resetting each field reuses the record as a fresh launch with a new grav array.
_p.explosion.Clear();
_p.x = __c.Rnd(0,_width);
_p.y = __c.Rnd(_height,_height+200);
_p.vel = new double[]{2,__c.Rnd(10,18)*-1.5};
_p.acc = new double[]{0,0};
_p.grav = new double[]{0,0};
_p.color = __c.Colors.ARGB(255,__c.Rnd(0,255),__c.Rnd(0,255),__c.Rnd(0,255));
_p.exploded = __c.False;
 };
 }
};
_draw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but returns SubNotFound for every name, so this method dispatches no sub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
