// Replacement of the tool's runtime permissions object: the app's safe folder.
package anywheresoftware.b4a.objects;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** The app's external files folder (or its files folder when there is none), with subFolder inside. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        Context c = BA.applicationContext;
        java.io.File dir = c.getExternalFilesDir(null);
        dir = new java.io.File(dir == null ? c.getFilesDir() : dir, subFolder);
        dir.mkdirs();
        return dir.getPath();
    }
}
