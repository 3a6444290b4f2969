// Replacement of the JavaObject library: runs a public method of the wrapped object by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class JavaObject {
    private Object object;

    /** Wraps the current activity. */
    public void InitializeContext(BA ba) {
        object = ba.currentActivity();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Matches by name and argument count only; the JavaObject library also matches argument types.
     */
    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Method m : object.getClass().getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length)
                return m.invoke(object, args);
        throw new NoSuchMethodException(name);
    }
}
