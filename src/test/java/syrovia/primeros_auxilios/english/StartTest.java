/*
 * One start with the prompt declined. The connectivity check is awaited at the end, because its
 * answer arrives after start returns.
 */
package syrovia.primeros_auxilios.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {
    @Test
    public void startShowsMenuFirstPageAndDisableAdsPrompt() throws Exception {
        start("Maybe later");
        assertEquals("Disable Ads", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(app.slidingMenu.getVisible());
        assertTrue(app.headerImage.getObject().getDrawable() != null);
        assertEquals(21, app.menuList.getObject().getCount());
        // Locked topics carry a lock sign before their title until unlocked.
        assertEquals("\ud83d\udd12 Earthquakes", rowText("terremoto"));
        assertEquals("Donate", rowText(11));
        assertSame(app.slidingMenu.getMenu().getObject(), app.bannerAd.getObject().getParent());
        assertEquals("file:///android_asset/asfixia.html", shadowOf(app.webView.getObject()).getLastLoadedUrl());
        waitForJob();
        // Nothing answers the check's request in this run, so it ends with internetOn false.
        assertFalse(main.internetOn);
    }
}
