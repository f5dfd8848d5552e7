// Stand-in for the B4A runtime (not served by any registry): the keywords. Every member is
// static, since the generated code calls them through null instance fields.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final Colors Colors = null;
    public static final TypefaceWrapper Typeface = null;
    public static final Bit Bit = null;
    public static final Gravity Gravity = null;
    private static final Random random = new Random();

    public static final class Colors {
        public static final int Red = 0xFFFF0000;
        public static final int Transparent = 0;

        public static int ARGB(int alpha, int red, int green, int blue) {
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    public static final class Bit {
        public static int And(int a, int b) {
            return a & b;
        }

        public static int UnsignedShiftRight(int n, int shift) {
            return n >>> shift;
        }
    }

    public static final class Gravity {
        public static final int FILL = android.view.Gravity.FILL;
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    /** Percent of the height of the activity's content. */
    public static float PerYToCurrent(float percent, BA ba) {
        return percent / 100f * ((Activity) ba.context).findViewById(android.R.id.content).getHeight();
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    /** A map of the key, value pairs. */
    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void StartActivity(BA ba, Object activity) {
        ba.context.startActivity((Intent) activity);
    }

    /** Resumes rsub on the main looper after ms milliseconds. */
    public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
        BA.post(() -> BA.resumeSub(rsub, ba, null), ms);
    }

    /** Parks rsub until event is raised by sender; a ResumableSubWrapper stands for its sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        if (sender instanceof ResumableSubWrapper) {
            sender = ((ResumableSubWrapper) sender).getObject();
        }
        if (sender instanceof BA.ResumableSub) {
            ((BA.ResumableSub) sender).waitForBA = ba;
        }
        BA.addWaiter(event, sender, ba, rsub);
    }

    /** Raises complete with the value for the sub waiting on rsub, posted so that it has parked. */
    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        BA.post(() -> {
            if (rsub.waitForBA != null) {
                rsub.waitForBA.raiseEvent2(rsub, true, "complete", false, value);
            }
        }, 0);
    }
}
