// Stand-in for the B4A runtime (not served by any registry): loads a layout from the assets.
// A layout file (<name lower-cased>.bal) has one view a line, in z-order:
//   name type parent [key=value ...]
// type is Panel, Label, Button, CheckBox, ImageView or a custom view's class in the app's
// package; parent is "root" or an earlier view; keys: left, top, width, height (dip), text
// ('_' stands for a space), textsize (sp), color, textcolor (#AARRGGBB), typeface (a font file
// in the assets) and visible.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int parentWidth;
    private static int parentHeight;

    public static class ViewWrapperAndAnchor {
        public final ConcreteViewWrapper vw;

        public ViewWrapperAndAnchor(View view) {
            vw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view);
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The designer's auto-scale: 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        float density = BA.applicationContext.getResources().getDisplayMetrics().density;
        double scale = 1 + scaleRate * ((parentWidth + parentHeight) / (750 * density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.SetLayoutAnimated(0, (int) (v.vw.getLeft() * scale), (int) (v.vw.getTop() * scale),
                    (int) (v.vw.getWidth() * scale), (int) (v.vw.getHeight() * scale));
            if (v.vw.getObject() instanceof TextView) {
                TextView tv = (TextView) v.vw.getObject();
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context context = ba.context;
        float density = context.getResources().getDisplayMetrics().density;
        String appPackage = ba.className.substring(0, ba.className.lastIndexOf('.'));
        ConcreteViewWrapper parentWrapper = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), parent);
        parentWidth = parentWrapper.getWidth();
        parentHeight = parentWrapper.getHeight();
        HashMap<String, View> byName = new HashMap<>();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        ArrayList<Object[]> customViews = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                File.OpenInput(File.getDirAssets(), name.toLowerCase() + ".bal"), "UTF-8"))) {
            // This stub parses its own text lines. The real B4A loader reads the binary layout
            // files that the visual designer saves.
            for (String line; (line = reader.readLine()) != null; ) {
                String[] tokens = line.trim().split("\\s+");
                if (tokens.length < 3 || tokens[0].startsWith("#")) {
                    continue;
                }
                HashMap<String, String> props = new HashMap<>();
                for (int i = 3; i < tokens.length; i++) {
                    String[] kv = tokens[i].split("=", 2);
                    props.put(kv[0], kv[1].replace('_', ' '));
                }
                View view;
                TextView text = null;
                switch (tokens[1]) {
                    case "Panel": view = new BALayout(context); break;
                    case "Label": view = text = new TextView(context); break;
                    case "Button": view = text = new Button(context); break;
                    case "CheckBox": view = text = new CheckBox(context); break;
                    case "ImageView": view = new ImageView(context); break;
                    default: view = new BALayout(context); text = new TextView(context);
                }
                if (props.containsKey("color")) {
                    view.setBackgroundColor(Color.parseColor(props.get("color")));
                }
                if ("false".equals(props.get("visible"))) {
                    view.setVisibility(View.GONE);
                }
                if (text != null) {
                    text.setText(props.getOrDefault("text", ""));
                    if (props.containsKey("textsize")) {
                        text.setTextSize(Float.parseFloat(props.get("textsize")));
                    }
                    if (props.containsKey("textcolor")) {
                        text.setTextColor(Color.parseColor(props.get("textcolor")));
                    }
                    if (props.containsKey("typeface")) {
                        text.setTypeface(TypefaceWrapper.LoadFromAssets(props.get("typeface")));
                    }
                }
                ViewGroup into = tokens[2].equals("root") ? parent : (ViewGroup) byName.get(tokens[2]);
                into.addView(view, new BALayout.LayoutParams(dip(props, "left", density), dip(props, "top", density),
                        dip(props, "width", density), dip(props, "height", density)));
                byName.put(tokens[0], view);
                views.put(tokens[0], new ViewWrapperAndAnchor(view));
                Object stored = null;
                if (view.getClass() == BALayout.class && text != null) {
                    Class<?> cls = Class.forName(appPackage + "." + tokens[1]);
                    stored = cls.getDeclaredConstructor().newInstance();
                    cls.getMethod("_initialize", BA.class, Object.class, String.class).invoke(stored, ba, ba.eventsTarget, tokens[0]);
                    Map designerProps = new Map();
                    designerProps.Initialize();
                    for (java.util.Map.Entry<String, String> e : props.entrySet()) {
                        designerProps.Put(e.getKey(), e.getValue());
                    }
                    cls.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(stored, view,
                            AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), text), designerProps);
                    customViews.add(new Object[]{stored, view});
                } else {
                    ViewWrapper.wireEvents(ba, view, tokens[0]);
                }
                storeField(ba.eventsTarget, "_" + tokens[0].toLowerCase(), view, stored);
            }
        }
        Class.forName(appPackage + ".designerscripts.LS_" + name.toLowerCase())
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
                        int.class, int.class, float.class)
                .invoke(null, ba, parent, new LayoutValues(), new HashMap<String, Object>(), views, parentWidth, parentHeight,
                        density);
        for (Object[] custom : customViews) {
            View base = (View) custom[1];
            ((B4AClass) custom[0]).getBA().raiseEvent(null, "base_resize",
                    (double) base.getLayoutParams().width, (double) base.getLayoutParams().height);
        }
    }

    private static int dip(HashMap<String, String> props, String key, float density) {
        return Math.round(Float.parseFloat(props.getOrDefault(key, "0")) * density);
    }

    /** Puts the view (or the custom view's instance) into the target's field of that name, if any. */
    private static void storeField(Object target, String fieldName, View view, Object custom) throws Exception {
        Field field;
        try {
            field = target.getClass().getField(fieldName);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (custom != null) {
            field.set(target, custom);
        } else if (AbsObjectWrapper.class.isAssignableFrom(field.getType())) {
            field.set(target, AbsObjectWrapper.ConvertToWrapper(field.getType().getDeclaredConstructor().newInstance(), view));
        }
    }
}
