/*
 * Drives the locked topics through the rewarded-ad flow. A tap on a locked row asks to unlock, and
 * "Watch video" shows a loading dialog. The ad stub's dialog then grants the unlock, which
 * persists in a data file, or cancels it. The interstitial after a page load is also timed. Clock
 * steps through idle decide when loads, retries and ads happen.
 */
package syrovia.primeros_auxilios.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

public class LockedTopicsTest extends AppTest {
    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Leaves the loading dialog up; the caller's idle lets the ad load.
     */
    private void askToWatch(String topic) {
        tap(topic);
        assertEquals("Unlock", title());
        assertTrue(button("Later") != null);
        press("Watch video");
        assertEquals("Loading..", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void watchingTheVideoUnlocksForGood() throws Exception {
        start("Maybe later");
        askToWatch("terremoto");
        // One second lets the rewarded ad finish loading and show its dialog.
        idle(1000);
        assertEquals("Ad", title());
        press("Watch to the end");
        assertEquals("Unlocked", title());
        assertTrue(new File(main.dataDir, "datab.txt").exists());
        assertEquals("Earthquakes", rowText("terremoto"));
        press("OK");
        tap("terremoto");
        assertEquals("file:///android_asset/terremoto.html", shadowOf(app.webView.getObject()).getLastLoadedUrl());
        // Clearing the statics forces the restart to read the unlock back from datab.txt.
        resetApp();
        start("Maybe later");
        assertEquals(1, main.unlockB);
        assertEquals(0, main.unlockA);
        assertEquals("Earthquakes", rowText("terremoto"));
    }

    @Test
    public void laterOrCancelKeepsItLocked() {
        start("Maybe later");
        tap("botiquin");
        // Later, like cancelling the dialog below, brings the menu back without unlocking.
        press("Later");
        assertEquals(0, main.unlockA);
        assertTrue(app.slidingMenu.getVisible());
        tap("botiquin");
        // The tap hides the menu before the dialog shows.
        assertFalse(app.slidingMenu.getVisible());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertEquals(0, main.unlockA);
        assertTrue(app.slidingMenu.getVisible());
        assertFalse(new File(main.dataDir, "dataa.txt").exists());
    }

    @Test
    public void closingTheVideoCancelsAndFailingLoadsGiveUpAfterFifteenRetries() {
        start("Maybe later");
        askToWatch("botiquin");
        idle(1000);
        press("Close");
        assertEquals("Cancelled", title());
        assertTrue(app.slidingMenu.getVisible());
        assertFalse(new File(main.dataDir, "dataa.txt").exists());
        press("OK");
        AdViewWrapper.failure = "no fill";
        askToWatch("botiquin");
        // With every load failing, fifteen seconds give fifteen retries, one a second, while the
        // loading dialog stays up; the next second ends the attempts.
        idle(15 * 1000);
        assertEquals(15, main.rewardRetries);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(1000);
        assertEquals("No ads available", title());
        assertFalse(loading.isShowing());
    }

    @Test
    public void aPageFinishedShowsTheInterstitialAfterTwentySecondsAndLoadsTheNext() {
        start("Maybe later");
        idle(1000);
        assertTrue(app.interstitialAd.getReady());
        WebView web = app.webView.getObject();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/asfixia.html");
        // At 19 s the newest dialog is still the one from before; the interstitial's dialog comes
        // at 20 s.
        idle(19000);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        idle(1000);
        assertTrue(before != ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Ad", title());
        press("Close");
        // Closing uses up the loaded ad, and a second later the next one is ready.
        assertFalse(app.interstitialAd.getReady());
        idle(1000);
        assertTrue(app.interstitialAd.getReady());
    }
}
