// Stand-in for the Reflection library (not served by any registry): calls a method of Target
// by name and parameter types.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** Types are class names; "java.lang.int" and "java.lang.float" are primitives. */
    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = primitive(types[i]);
        }
        Method m = Target.getClass().getMethod(method, classes);
        return m.invoke(Target, args);
    }

    private static Class<?> primitive(String type) throws ClassNotFoundException {
        switch (type) {
            case "java.lang.int": return int.class;
            case "java.lang.float": return float.class;
            default: return Class.forName(type);
        }
    }
}
