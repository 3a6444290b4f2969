/*
 * Echoes the log to standard output while main starts, so the connectivity check's result shows.
 * Echoing stops once the check answers. The test then prints the menu state, each row's texts, the
 * banner, the loaded page and any open dialog.
 */
package syrovia.primeros_auxilios.english;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

// The start: Robolectric is the host that Android would be. It starts main, answers the "Disable Ads" prompt
// (-Danswer="Yes" or "Maybe later") and prints what the screen shows. Run by the README's start command only.
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Armed before start with printing on, so the pressed dialog is reported; start(null) then
        // arms no second helper.
        answerModal(System.getProperty("answer", "Maybe later"), true);
        start(null);
        waitForJob();
        ShadowLog.stream = null;
        System.out.println("== Screen ==");
        System.out.println("Menu open: " + app.slidingMenu.getVisible() + ", header image: "
                + (app.headerImage.getObject().getDrawable() != null));
        ListView list = app.menuList.getObject();
        for (int i = 0; i < list.getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder("  row " + list.getItemAtPosition(i) + ":");
            // Only TextView children are joined; other children of a row are left out.
            for (int c = 0; c < row.getChildCount(); c++)
                if (row.getChildAt(c) instanceof TextView)
                    text.append(" ").append(((TextView) row.getChildAt(c)).getText());
            System.out.println(text);
        }
        View banner = app.bannerAd.getObject();
        // The banner counts as shown only when attached to a parent, and its text is printed as
        // the placeholder's label.
        System.out.println("Banner at the menu's foot: " + (banner != null && banner.getParent() != null
                ? ((TextView) banner).getText() + " placeholder" : "none"));
        ShadowWebView page = shadowOf(app.webView.getObject());
        System.out.println("Web view: " + page.getLastLoadedUrl());
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Open dialog: " + (d != null && d.isShowing() ? shadowOf(d).getTitle() : "none"));
    }
}
