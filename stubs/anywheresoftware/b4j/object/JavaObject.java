// Stand-in for the JavaObject library (not served by any registry): calls a public method of
// the wrapped object, chosen by name and by the arguments given.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    private static final Class<?>[][] BOXES = {{boolean.class, Boolean.class}, {int.class, Integer.class},
            {long.class, Long.class}, {float.class, Float.class}, {double.class, Double.class}};

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] params = args == null ? new Object[0] : args;
        // Only public methods of the wrapped object's runtime class are searched here, so unlike
        // JavaObject, a wrapped Class gives no access to that class's static methods.
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(method) && accepts(m.getParameterTypes(), params)) {
                return m.invoke(getObject(), params);
            }
        }
        throw new NoSuchMethodException(getObject().getClass().getName() + "." + method);
    }

    private static boolean accepts(Class<?>[] types, Object[] params) {
        if (types.length != params.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            for (Class<?>[] box : BOXES) {
                if (type == box[0]) {
                    type = box[1];
                }
            }
            if (params[i] != null && !type.isInstance(params[i])) {
                return false;
            }
        }
        return true;
    }
}
