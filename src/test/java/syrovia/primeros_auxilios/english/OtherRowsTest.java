/*
 * Taps the menu rows keyed by integers and checks the activity each one starts, read back from
 * Robolectric's started-activity queue. It also checks the donation dialog built from its layout.
 */
package syrovia.primeros_auxilios.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class OtherRowsTest extends AppTest {
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void otherAppRowsLaunchTheInstalledAppElseItsStorePage() {
        start("Maybe later");
        ComponentName crowd = new ComponentName("syrovia.soundboard.crowd", "syrovia.soundboard.crowd.main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registering a launcher activity for the package makes it count as installed, so its
        // launch intent resolves.
        packages.addActivityIfNotPresent(crowd);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(crowd, launcher);
        tap(2);
        assertEquals(crowd, started().getComponent());
        // Launching the installed app leaves the menu open, while the store fallback below hides
        // it.
        assertTrue(app.slidingMenu.getVisible());
        tap(4);
        assertFalse(app.slidingMenu.getVisible());
        assertEquals("market://details?id=syrovia.tts", started().getDataString());
    }

    @Test
    public void studioRateShareAndWebsiteRowsStartTheirIntents() {
        start("Maybe later");
        tap(6);
        assertEquals("http://social.studio.example", started().getDataString());
        tap(7);
        assertEquals("market://details?id=syrovia.primeros_auxilios.english", started().getDataString());
        tap(8);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share: First Aid", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=syrovia.primeros_auxilios.english"));
        tap(9);
        assertEquals("http://studio.example", started().getDataString());
    }

    @Test
    public void donationDialogLoadsItsLayoutAndItsButtonsWork() {
        start("Maybe later");
        tap(11);
        assertEquals("Make a donation!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Donate 1", app._d1.getObject().getText().toString());
        assertTrue(app._ppicon.IsInitialized());
        // _d1's great-grandparent is the scroll view, so the layout sits inside the scroll view's
        // inner panel, and that panel has been given a height.
        assertEquals(app._scrollview1.getObject().getParent(), app._d1.getObject().getParent().getParent().getParent());
        assertTrue(app._scrollview1.getHeight() > 0);
        // The menu is hidden first, so the check after _d1's click shows that the click brings the
        // menu back.
        app.slidingMenu.HideMenus();
        app._d1.getObject().performClick();
        idle(0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(app.slidingMenu.getVisible());
        tap(11);
        // _dp's click closes the dialog and opens a browser link.
        app._dp.getObject().performClick();
        idle(0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("https://www.paypal.me/examplestudio/0", started().getDataString());
        tap(11);
        // Later only closes the dialog.
        press("Later");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
