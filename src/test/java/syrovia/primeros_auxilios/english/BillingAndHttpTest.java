/*
 * Checks how purchases, the purchase report, the connectivity job and the storage-permission
 * result change main's state. It uses the billing stub's owned set and sells switch and the
 * loopback server from AppTest.
 */
package syrovia.primeros_auxilios.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.inappbilling3.BillingManager3;

public class BillingAndHttpTest extends AppTest {
    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void ownedNoAdsTurnsAdsOffAndUnlocksBothTopics() {
        // Owned before start, so the prompt never appears and the test ends with no dialog at all.
        BillingManager3.owned.add("noads");
        start("Maybe later");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", main.adStatus);
        assertEquals(1, main.unlockA);
        assertEquals(1, main.unlockB);
        assertEquals("Earthquakes", rowText("terremoto"));
        assertFalse(app.bannerAd.IsInitialized());
    }

    @Test
    public void completedPurchasesThankAndReportNoAdsOrConsumeTheRest() throws Exception {
        String[] report = new String[1];
        // The report's request line is expected in absolute form, the way a client writes it to a
        // proxy, so the one-shot server listens at the proxy port.
        System.setProperty("http.proxyPort", String.valueOf(serveOnce(200, report)));
        try {
            // With sells on, answering Yes completes the no-ads purchase, which brings the thanks
            // dialog and the report.
            BillingManager3.sells = true;
            start("Yes");
            assertEquals("Eres fant\u00e1stico!", title());
            assertEquals("0", main.adStatus);
            waitUntil(() -> report[0] != null);
            assertTrue(report[0], report[0].startsWith("GET http://app.studio.example/mailer/sendmail.php?time="));
            assertTrue(report[0], report[0].contains("&app=First+Aid+&") && report[0].contains("&PID=noads&"));
            press("OK");
            // Row 11 opens the donation dialog; _d1's click completes a second purchase, thanked
            // in English this time.
            tap(11);
            app._d1.getObject().performClick();
            idle(0);
            assertEquals("You are fantastic!", title());
            assertFalse(BillingManager3.owned.contains(""));
        } finally {
            // Set back in finally, so later tests never reach this server's closed port.
            System.setProperty("http.proxyPort", "9");
        }
    }

    @Test
    public void connectivityCheckFollowsTheJobsOutcome() throws Exception {
        start("Maybe later");
        waitForJob();
        assertFalse(main.internetOn);
        String[] request = new String[1];
        // The same 200-then-404 round runs under two job names, and internetOn follows _success
        // both times.
        for (String name : new String[] {"Job1", "Success"}) {
            app.httpJob._initialize(main.processBA, name, main.getObject());
            app.httpJob._download("http://127.0.0.1:" + serveOnce(200, request) + "/robots.txt");
            waitUntil(() -> main.internetOn);
            assertEquals("GET /robots.txt HTTP/1.1", request[0]);
            // A 404 makes getInputStream throw, so the job fails and internetOn turns false.
            app.httpJob._download("http://127.0.0.1:" + serveOnce(404, request) + "/robots.txt");
            waitUntil(() -> !main.internetOn);
            assertFalse(name, main.internetOn);
        }
    }

    @Test
    public void permissionResultToastsWhenStorageIsDenied() {
        start("Maybe later");
        // Grant result 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. Only a denied
        // WRITE_EXTERNAL_STORAGE brings the toast.
        app.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0});
        app.onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        idle(0);
        assertNull(ShadowToast.getLatestToast());
        app.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {-1});
        idle(0);
        assertEquals("Active los permisos Espacio de almacenamiento.", ShadowToast.getTextOfLatestToast());
    }
}
