// Replacement of the dialogs library: a dialog that holds a panel for a layout of the caller's.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    public static class CustomLayoutDialog {
        private AlertDialog dialog;

        /** Shows the dialog; dialog_ready(panel) is then raised from the returned sender, the panel sized. */
        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon,
                boolean cancelable) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "");
            BALayout holder = new BALayout(ba.context);
            holder.addView(panel.getObject(), new BALayout.LayoutParams(0, 0, ba.vg.getLayoutParams().width * 85 / 100,
                    ba.vg.getLayoutParams().height * 60 / 100));
            // The buttons only close the dialog here and no dialog_result is raised, unlike the
            // library, which reports the pressed button's result.
            dialog = Msgbox.show(ba, null, title, positive, cancel, negative, icon, holder, cancelable, r -> { });
            AlertDialog sender = dialog;
            BA.handler.post(() -> ba.raiseEvent(sender, "dialog_ready", panel));
            return sender;
        }

        public void CloseDialog(BA ba, int result) {
            dialog.dismiss();
        }
    }
}
