// Replacement of the reflection library: fields and methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object GetField(String name) throws ReflectiveOperationException {
        Field f = Target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Target);
    }

    /** Runs the method with one argument given as text, of the named type ("java.lang.int" is int). */
    public Object RunMethod2(String method, String arg, String type) throws ReflectiveOperationException {
        // Only java.lang.int is parsed here, and any other type gets the text unchanged, whereas
        // the library also converts its other primitive type names.
        Object value = type.equals("java.lang.int") ? (Object) Integer.parseInt(arg) : arg;
        return RunMethod4(method, new Object[] {value}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws ReflectiveOperationException {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = types[i].equals("java.lang.int") ? int.class : Class.forName(types[i]);
        Method m = Target.getClass().getMethod(method, classes);
        return m.invoke(Target, args);
    }
}
