// Stand-in for the B4A runtime (not served by any registry): typefaces. FONTAWESOME and
// MATERIALICONS stand for B4A's bundled icon fonts, which are not here: the default typeface.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }

    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }
}
