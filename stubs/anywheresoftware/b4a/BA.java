// Replacement of the BASIC-to-Android tool's runtime core: the subs map, event raising and WaitFor.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The application context, for the static helpers. */
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA sharedProcessBA;
    public WeakReference<BA> activityBA;
    private final HashMap<String, Method> subs;
    private final HashMap<String, ArrayList<Object[]>> waits;
    private boolean paused;

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        activity = context instanceof Activity ? (Activity) context : null;
        sharedProcessBA = processBA == null ? this : processBA;
        subs = processBA == null ? new HashMap<>() : processBA.subs;
        waits = processBA == null ? new HashMap<>() : processBA.waits;
        applicationContext = context.getApplicationContext();
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return subs.containsKey(sub.toLowerCase(cul));
    }

    /** The activity that this BA, or the process BA's current activity BA, belongs to. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /** Registers sub to be resumed by the next raise of event from sender (null: any sender). */
    public void waitFor(String event, ResumableSub sub, Object sender) {
        waits.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[] {sub, sender});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        // allowDuringPause is never consulted, so events run even while paused. In B4A, an event
        // raised while the activity is paused is dropped unless allowDuringPause is true.
        event = event.toLowerCase(cul);
        ArrayList<Object[]> waiting = waits.get(event);
        if (waiting != null) {
            for (Object[] w : waiting) {
                if (w[1] == null || w[1] == sender) {
                    waiting.remove(w);
                    try {
                        ((ResumableSub) w[0]).resume(this, params);
                    } catch (Exception e) {
                        throw unchecked(e);
                    }
                    return null;
                }
            }
        }
        Method m = subs.get(event);
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        try {
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static RuntimeException unchecked(Throwable t) {
        if (t instanceof Error)
            throw (Error) t;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    /** Runs the sub named by the hook, if there is one; true when it handled the call. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No library registers for activity results here.
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /**
     * Always false in this stub; in B4A it is true when the program runs under the rapid
     * debugger's shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** The tool hides strings this way; this replacement decodes nothing and gives the bytes back as text. */
    public static String __b(byte[] bytes, int notUsed) {
        return new String(bytes);
    }
}
