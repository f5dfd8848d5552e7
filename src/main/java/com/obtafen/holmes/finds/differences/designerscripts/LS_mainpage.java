/*
 * Lays out the views of one screen by setting each named view's bounds as fractions of the Width
 * and Height it is given. It first scales every view in the map, then overwrites the bounds of the
 * listed entries one by one. The views form several groups: a full-size panel1 with a top row, a
 * label row and two stacked image slots, three centred panels at 80 percent of the screen with
 * stacked contents, a full-size panel20 with a square image pushed half off the top, and a
 * full-size panel50. Every key used here must be in the map, because a missing key makes get
 * return null and the call throw.
 */
package com.obtafen.holmes.finds.differences.designerscripts;

public class LS_mainpage {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map NewVals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
// Scaling runs before the explicit bounds, so the listed views end up with the values below, while
// any view not listed keeps only its scaled bounds.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The int casts below truncate, so with Width 1000 a value of 0.17*Width gives 170.
views.get("panel1").vw.setWidth(Width);
views.get("panel1").vw.setHeight(Height);
views.get("panel1").vw.setLeft(0);
views.get("panel1").vw.setTop(0);
// Top row, with Width 1000: button2 covers 20 to 160, the progress bar 170 to 820 and button1 840
// to 980, leaving a 20 margin on each side.
views.get("anotherprogressbar1").vw.setHeight((int) (0.05*Height));
views.get("anotherprogressbar1").vw.setWidth((int) (0.65*Width));
views.get("anotherprogressbar1").vw.setTop((int) (0.02*Height));
views.get("anotherprogressbar1").vw.setLeft((int) (0.17*Width));
// button1 is placed at the right edge of the top row; button2 below mirrors it at the left edge.
views.get("button1").vw.setHeight((int) (0.05*Height));
views.get("button1").vw.setWidth((int) (0.14*Width));
views.get("button1").vw.setTop((int) (0.02*Height));
views.get("button1").vw.setLeft((int) (0.84*Width));
views.get("button2").vw.setHeight((int) (0.05*Height));
views.get("button2").vw.setWidth((int) (0.14*Width));
views.get("button2").vw.setTop((int) (0.02*Height));
views.get("button2").vw.setLeft((int) (0.02*Width));
views.get("label1").vw.setHeight((int) (0.05*Height));
views.get("label1").vw.setWidth((int) (0.8*Width));
views.get("label1").vw.setTop((int) (0.09*Height));
views.get("label1").vw.setLeft((int) (0.02*Width));
views.get("label2").vw.setHeight((int) (0.05*Height));
views.get("label2").vw.setWidth((int) (0.14*Width));
views.get("label2").vw.setTop((int) (0.09*Height));
views.get("label2").vw.setLeft((int) (0.84*Width));
// imageview2 and panel2 get identical bounds, 0.16 to 0.51 of the height, so they overlap exactly;
// imageview3 and panel3 do the same from 0.53 to 0.88.
views.get("imageview2").vw.setHeight((int) (0.35*Height));
views.get("imageview2").vw.setWidth((int) (0.96*Width));
views.get("imageview2").vw.setLeft((int) (0.02*Width));
views.get("imageview2").vw.setTop((int) (0.16*Height));
views.get("panel2").vw.setHeight((int) (0.35*Height));
views.get("panel2").vw.setWidth((int) (0.96*Width));
views.get("panel2").vw.setLeft((int) (0.02*Width));
views.get("panel2").vw.setTop((int) (0.16*Height));
views.get("imageview3").vw.setHeight((int) (0.35*Height));
views.get("imageview3").vw.setWidth((int) (0.96*Width));
views.get("imageview3").vw.setLeft((int) (0.02*Width));
views.get("imageview3").vw.setTop((int) (0.53*Height));
views.get("panel3").vw.setHeight((int) (0.35*Height));
views.get("panel3").vw.setWidth((int) (0.96*Width));
views.get("panel3").vw.setLeft((int) (0.02*Width));
views.get("panel3").vw.setTop((int) (0.53*Height));
// panel10, panel30 and panel40 share the same centred box, 0.1 to 0.9 of each dimension.
views.get("panel10").vw.setWidth((int) (0.8*Width));
views.get("panel10").vw.setHeight((int) (0.8*Height));
views.get("panel10").vw.setLeft((int) (0.1*Width));
views.get("panel10").vw.setTop((int) (0.1*Height));
views.get("label10").vw.setWidth((int) (0.8*Width));
views.get("label10").vw.setHeight((int) (0.1*Height));
views.get("label10").vw.setLeft(0);
views.get("label10").vw.setTop(0);
// Checkboxes and buttons step down by 0.14 of the height and are each 0.1 tall, leaving 0.04 gaps;
// the last one ends at 0.8, the height of panel10.
views.get("checkbox1").vw.setWidth((int) (0.6*Width));
views.get("checkbox1").vw.setHeight((int) (0.1*Height));
views.get("checkbox1").vw.setLeft((int) (0.1*Width));
views.get("checkbox1").vw.setTop((int) (0.14*Height));
views.get("checkbox2").vw.setWidth((int) (0.6*Width));
views.get("checkbox2").vw.setHeight((int) (0.1*Height));
views.get("checkbox2").vw.setLeft((int) (0.1*Width));
views.get("checkbox2").vw.setTop((int) (0.28*Height));
views.get("checkbox3").vw.setWidth((int) (0.6*Width));
views.get("checkbox3").vw.setHeight((int) (0.1*Height));
views.get("checkbox3").vw.setLeft((int) (0.1*Width));
views.get("checkbox3").vw.setTop((int) (0.42*Height));
// A left of 0.1*Width with a width of 0.6*Width centres these items inside a box 0.8*Width wide.
views.get("button10").vw.setWidth((int) (0.6*Width));
views.get("button10").vw.setHeight((int) (0.1*Height));
views.get("button10").vw.setLeft((int) (0.1*Width));
views.get("button10").vw.setTop((int) (0.56*Height));
views.get("button11").vw.setWidth((int) (0.6*Width));
views.get("button11").vw.setHeight((int) (0.1*Height));
views.get("button11").vw.setLeft((int) (0.1*Width));
views.get("button11").vw.setTop((int) (0.7*Height));
// panel20, like panel1 and panel50, fills the whole Width by Height area.
views.get("panel20").vw.setWidth(Width);
views.get("panel20").vw.setHeight(Height);
views.get("panel20").vw.setLeft(0);
views.get("panel20").vw.setTop(0);
// The image is square, Width by Width, and its top is -0.5*Width, so only its lower half lies
// below the top edge; with Width 1000 it spans -500 to 500.
views.get("imageview20").vw.setWidth(Width);
views.get("imageview20").vw.setHeight(Width);
views.get("imageview20").vw.setLeft(0);
views.get("imageview20").vw.setTop((int) (0-(0.5*Width)));
// label20's top is 0.5*Width-0.1*Height and its height is 0.2*Height, which centres it on the
// image's bottom edge; with Width 1000 and Height 2000 it spans 300 to 700 around 500.
views.get("label20").vw.setWidth(Width);
views.get("label20").vw.setHeight((int) (0.2*Height));
views.get("label20").vw.setLeft(0);
views.get("label20").vw.setTop((int) (0.5*Width-0.1*Height));
views.get("button20").vw.setWidth((int) (0.6*Width));
views.get("button20").vw.setHeight((int) (0.1*Height));
views.get("button20").vw.setLeft((int) (0.2*Width));
views.get("button20").vw.setTop((int) (0.8*Height));
// Both top buttons are sized from Width only: button21 is a square in the top-right corner and
// button22 is twice as wide at the top-left.
views.get("button21").vw.setWidth((int) (0.2*Width));
views.get("button21").vw.setHeight((int) (0.2*Width));
views.get("button21").vw.setLeft((int) (0.8*Width));
views.get("button21").vw.setTop(0);
views.get("button22").vw.setWidth((int) (0.4*Width));
views.get("button22").vw.setHeight((int) (0.2*Width));
views.get("button22").vw.setLeft(0);
views.get("button22").vw.setTop(0);
views.get("panel30").vw.setWidth((int) (0.8*Width));
views.get("panel30").vw.setHeight((int) (0.8*Height));
views.get("panel30").vw.setLeft((int) (0.1*Width));
views.get("panel30").vw.setTop((int) (0.1*Height));
views.get("label30").vw.setWidth((int) (0.8*Width));
views.get("label30").vw.setHeight((int) (0.1*Height));
views.get("label30").vw.setLeft(0);
views.get("label30").vw.setTop(0);
// label31 runs from 0.1 to 0.56 of the height, ending exactly where button30 begins.
views.get("label31").vw.setWidth((int) (0.8*Width));
views.get("label31").vw.setHeight((int) (0.46*Height));
views.get("label31").vw.setLeft(0);
views.get("label31").vw.setTop((int) (0.1*Height));
views.get("button30").vw.setWidth((int) (0.6*Width));
views.get("button30").vw.setHeight((int) (0.1*Height));
views.get("button30").vw.setLeft((int) (0.1*Width));
views.get("button30").vw.setTop((int) (0.56*Height));
views.get("button31").vw.setWidth((int) (0.6*Width));
views.get("button31").vw.setHeight((int) (0.1*Height));
views.get("button31").vw.setLeft((int) (0.1*Width));
views.get("button31").vw.setTop((int) (0.7*Height));
views.get("panel40").vw.setWidth((int) (0.8*Width));
views.get("panel40").vw.setHeight((int) (0.8*Height));
views.get("panel40").vw.setLeft((int) (0.1*Width));
views.get("panel40").vw.setTop((int) (0.1*Height));
views.get("label40").vw.setWidth((int) (0.8*Width));
views.get("label40").vw.setHeight((int) (0.1*Height));
views.get("label40").vw.setLeft(0);
views.get("label40").vw.setTop(0);
views.get("label41").vw.setWidth((int) (0.8*Width));
views.get("label41").vw.setHeight((int) (0.1*Height));
views.get("label41").vw.setLeft(0);
views.get("label41").vw.setTop((int) (0.1*Height));
// imageview40 and label42 share the same bounds, 0.2 to 0.66, so the label sits over the image;
// button40 starts at 0.66, where they end.
views.get("imageview40").vw.setWidth((int) (0.8*Width));
views.get("imageview40").vw.setHeight((int) (0.46*Height));
views.get("imageview40").vw.setLeft(0);
views.get("imageview40").vw.setTop((int) (0.2*Height));
views.get("label42").vw.setWidth((int) (0.8*Width));
views.get("label42").vw.setHeight((int) (0.46*Height));
views.get("label42").vw.setLeft(0);
views.get("label42").vw.setTop((int) (0.2*Height));
views.get("button40").vw.setWidth((int) (0.6*Width));
views.get("button40").vw.setHeight((int) (0.1*Height));
views.get("button40").vw.setLeft((int) (0.1*Width));
views.get("button40").vw.setTop((int) (0.66*Height));
// panel50 is given the full area and is set last, after all the other bounds.
views.get("panel50").vw.setWidth(Width);
views.get("panel50").vw.setHeight(Height);
views.get("panel50").vw.setLeft(0);
views.get("panel50").vw.setTop(0);

}
}
