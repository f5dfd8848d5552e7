/*
 * Applies the scale rate of 0.3 and scales every view in the map, with no per-view bounds, so each
 * view keeps its scaled size and position.
 */
package com.obtafen.holmes.finds.differences.designerscripts;

public class LS_searchtemplate {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map NewVals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
