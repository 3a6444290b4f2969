// Replacement of the tool's dialog manager: shows the message boxes, waits on a modal one, closes them on pause.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.IntConsumer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<AlertDialog> open = new ArrayList<>();

    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (AlertDialog d : new ArrayList<>(open))
            d.dismiss();
        if (includeProgress)
            Common.ProgressDialogHide();
    }

    /**
     * Shows a dialog with the buttons that have text (cancel is the neutral one); once it is gone, done gets
     * the DialogResponse of the button pressed, or CANCEL.
     */
    public static AlertDialog show(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, View view, boolean cancelable, IntConsumer done) {
        int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
                .setView(view).setCancelable(cancelable);
        if (!positive.isEmpty())
            b.setPositiveButton(positive, click);
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, click);
        if (!negative.isEmpty())
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> {
            open.remove(dialog);
            done.accept(result[0]);
        });
        open.add(dialog);
        dialog.show();
        return dialog;
    }

    /** Runs the main thread's messages until done[0] is set: a modal dialog waits this way. */
    public static void waitUntil(boolean[] done) {
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            next.setAccessible(true);
            recycle.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!done[0]) {
                Message m = (Message) next.invoke(queue);
                m.getTarget().dispatchMessage(m);
                recycle.invoke(m);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
