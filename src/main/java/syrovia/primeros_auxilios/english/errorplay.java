/*
 * Keeps main's handle on this activity in a static field; its process globals set nothing and give
 * an empty string.
 */
package syrovia.primeros_auxilios.english;

import android.app.Activity;

// An activity module of the app; main uses only its current instance and its process globals.
public class errorplay extends Activity {
    public static errorplay mostCurrent;

    public static String _process_globals() throws Exception {
        return "";
    }
}
