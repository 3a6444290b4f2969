// Replacement of the tool's File keywords.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

public class File {
    /** Stands for the app's assets, where a folder is asked for. */
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    /** Creates (or empties) the file; the callers here write it with RandomAccessFile, so the stream is closed. */
    public static void OpenOutput(String dir, String fileName, boolean append) throws IOException {
        // Returns nothing, unlike the tool's File.OpenOutput, which returns the open output
        // stream.
        new FileOutputStream(new java.io.File(dir, fileName), append).close();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
