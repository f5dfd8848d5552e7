// Stand-in for the B4A runtime (not served by any registry): events, resumable subs and the
// conversions that the generated code calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** Resumable subs parked by Common.WaitFor, until their (event, sender) is raised. */
    private static final ArrayList<Object[]> waiters = new ArrayList<>();

    /** The activity or application that views and dialogs are made with. */
    public final Context context;
    public final BA processBA;
    public final Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    private Exception lastException;

    public BA(Context context, Object eventsTarget, String className) {
        this.context = context;
        this.processBA = null;
        this.eventsTarget = eventsTarget;
        this.className = className;
        this.htSubs = new HashMap<>();
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.eventsTarget = eventsTarget;
        this.className = className;
        this.htSubs = htSubs;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        /** The BA of the sub that waits for this one to complete. */
        public BA waitForBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** Posts the runnable on the main looper after delay ms. */
    public static void post(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void resumeSub(ResumableSub rsub, BA ba, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public static void addWaiter(String event, Object sender, BA ba, ResumableSub rsub) {
        waiters.add(new Object[]{event.toLowerCase(Locale.ROOT), sender, ba, rsub});
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().toLowerCase(Locale.ROOT), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase(Locale.ROOT));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored in this stub. The real B4A runtime skips an event raised while
     * its activity is paused unless this flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
                              Object... params) {
        String name = event.toLowerCase(Locale.ROOT);
        for (Iterator<Object[]> it = waiters.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            if (w[0].equals(name) && w[1] == sender) {
                it.remove();
                resumeSub((ResumableSub) w[3], (BA) w[2], params);
                return null;
            }
        }
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
                if (r != SubDelegator.SubNotFound) {
                    return r;
                }
            }
            Method m = htSubs == null ? null : htSubs.get("_" + name);
            if (m == null) {
                if (throwErrorIfMissing) {
                    throw new RuntimeException("Sub " + name + " was not found.");
                }
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A fixed false in this stub. The real B4A method reports whether the code is running in the
     * rapid debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    /** The index of the first option equal to o, or -1. */
    public static int switchObjectToInt(Object o, Object... options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(o)) {
                return i;
            }
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean isB4XObject) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append("]").toString();
    }
}
