// Replacement of the web view extras library: a JavaScript interface that raises the app's subs, and running a script.
package uk.co.martinpearman.b4a.webviewextras;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewExtras {
    /** What a page calls as name.CallSub(sub, callUIThread[, arg]): raises the sub on the main thread. */
    public static class JavascriptInterfaceObject {
        private final BA ba;

        JavascriptInterfaceObject(BA ba) {
            this.ba = ba;
        }

        @JavascriptInterface
        public void CallSub(String sub, boolean callUIThread) {
            // callUIThread is ignored here; the library runs the sub off the main thread when it
            // is false.
            ba.raiseEventFromUI(null, sub);
        }

        @JavascriptInterface
        public void CallSub(String sub, boolean callUIThread, String arg) {
            ba.raiseEventFromUI(null, sub, arg);
        }
    }

    public static void addJavascriptInterface(BA ba, WebView webView, String name) {
        webView.addJavascriptInterface(new JavascriptInterfaceObject(ba), name);
    }

    public static void executeJavascript(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
