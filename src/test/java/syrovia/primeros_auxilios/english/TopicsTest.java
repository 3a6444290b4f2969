/*
 * Exercises how pages and keys move between the menu and the web view. It covers topic taps, calls
 * made by page scripts through the "B4A" JavaScript interface, and the back and menu keys.
 */
package syrovia.primeros_auxilios.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

public class TopicsTest extends AppTest {
    @Test
    public void tappingATopicHidesTheMenuAndOpensItsPage() throws Exception {
        start("Maybe later");
        tap("desmayo");
        assertFalse(app.slidingMenu.getVisible());
        WebView web = app.webView.getObject();
        // A fadeOut script runs on the web view as the page is opened.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fadeOut"));
        assertEquals("file:///android_asset/desmayo.html", shadowOf(web).getLastLoadedUrl());
        // Every page named in menuItemsList must exist in the assets and call opn_menu.
        for (int i = 0; i < app.menuItemsList.getSize(); i++) {
            String page = new String(app.getAssets().open(app.menuItemsList.Get(i) + ".html").readAllBytes());
            assertTrue(page, page.contains("B4A.CallSub('opn_menu', true)"));
        }
    }

    @Test
    public void pageControlsOpenTheMenuALinkAndGoBackOnce() {
        start("Maybe later");
        tap("glosario");
        WebView web = app.webView.getObject();
        // The page scripts' interface is the object registered as "B4A"; CallSub invokes main's
        // sub as a page would.
        WebViewExtras.JavascriptInterfaceObject pageCalls =
                (WebViewExtras.JavascriptInterfaceObject) shadowOf(web).getJavascriptInterface("B4A");
        pageCalls.CallSub("opn_menu", true);
        idle(0);
        assertTrue(app.slidingMenu.getVisible());
        pageCalls.CallSub("opn_link", true, "https://example.org/burns");
        idle(0);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/burns", link.getDataString());
        app.slidingMenu.HideMenus();
        // Two history entries give the web view somewhere to go back to.
        shadowOf(web).pushEntryToHistory("file:///android_asset/glosario.html");
        shadowOf(web).pushEntryToHistory("file:///android_asset/glosario.html#terms");
        pageCalls.CallSub("history_back", true);
        idle(0);
        // Across history_back and this back press, the web view goes back once and the menu stays
        // hidden.
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(app.slidingMenu.getVisible());
        // The next back shows the menu instead of going back again.
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(app.slidingMenu.getVisible());
    }

    @Test
    public void backShowsMenuThenFinishesAndMenuKeyToggles() {
        start("Maybe later");
        app.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(app.slidingMenu.getVisible());
        app.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(app.slidingMenu.getVisible());
        app.slidingMenu.HideMenus();
        // With the menu hidden, back shows it; with it shown, back finishes the activity.
        back();
        assertTrue(app.slidingMenu.getVisible());
        assertFalse(app.isFinishing());
        back();
        assertTrue(app.isFinishing());
    }

    private void back() {
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
    }
}
