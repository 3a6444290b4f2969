// Replacement of the tool's web view wrapper: a page that finishes loading raises eventName_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView create(Context context) {
        // JavaScript stays off here until setJavaScriptEnabled(true), unlike the real WebView,
        // where it is on by default.
        WebView v = new WebView(context);
        v.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(WebViewWrapper.this, eventName + "_pagefinished", url);
            }
        });
        return v;
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getObject().getSettings().setJavaScriptEnabled(enabled);
    }

    public void setZoomEnabled(boolean enabled) {
        getObject().getSettings().setSupportZoom(enabled);
        getObject().getSettings().setBuiltInZoomControls(enabled);
    }

    public void Back() {
        getObject().goBack();
    }
}
