// Stand-in for the B4A runtime (not served by any registry): typefaces. FONTAWESOME and
// MATERIALICONS are B4A's icon fonts, loaded from the assets: copies of Debian's FontAwesome 4.7
// (fonts-font-awesome) and Material Icons (fonts-material-design-icons-iconfont).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static Typeface getFONTAWESOME() {
        return LoadFromAssets("fontawesome-webfont.ttf");
    }

    public static Typeface getMATERIALICONS() {
        return LoadFromAssets("MaterialIcons-Regular.ttf");
    }

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }
}
