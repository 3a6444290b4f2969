// Replacement of the tool's keywords (Common): sizes, logging, bitmaps, dialogs, toasts, StartActivity, WaitFor.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static float Density = 1;
    private static ProgressDialog progress;

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getLayoutParams().width);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getLayoutParams().height);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static void LogImpl(String id, String message, int color) {
        // id and color are ignored here, and every message goes to Android's info log, whereas the
        // tool's log shows the colour.
        Log.i("B4A", message);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array)
            list.Add(o);
        return list;
    }

    /** Loads a bitmap from the app's assets (dir File.getDirAssets()) or from a folder. */
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName))) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts the intent from the visible activity, else as a new task. */
    public static void StartActivity(BA ba, Object intent) {
        Activity a = ba.currentActivity();
        // Only an Intent is accepted here, and a module name fails the cast, whereas the tool's
        // StartActivity also starts an activity given that way.
        if (a == null || ba.isActivityPaused())
            BA.applicationContext.startActivity(((Intent) intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        else
            a.startActivity((Intent) intent);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progress = ProgressDialog.show(ba.currentActivity(), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns at once here without waiting for the box to close, unlike the tool's Msgbox,
        // which is modal.
        Msgbox.show(ba, message, title, "OK", "", "", null, null, true, r -> { });
    }

    /** A modal message box: returns the DialogResponse once a button is pressed or the box is cancelled. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        int[] result = new int[1];
        boolean[] done = {false};
        Msgbox.show(ba, message, title, positive, cancel, negative, icon, null, true, r -> {
            result[0] = r;
            done[0] = true;
        });
        Msgbox.waitUntil(done);
        return result[0];
    }

    /** Returns the box at once; the choice raises msgbox_result(result) from it. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog[] box = new AlertDialog[1];
        box[0] = Msgbox.show(ba, message, title, positive, cancel, negative, icon.getObject(), null, cancelable,
                r -> ba.raiseEvent(box[0], "msgbox_result", r));
        return box[0];
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub, senderFilter);
    }
}
