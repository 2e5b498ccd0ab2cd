/*
 * Intercepts link taps in the WebView on upoodseat. Links whose text contains the terms path, the
 * privacy path or "youtube.com" are replaced by local HTML built from termsText, privacyText or
 * gdprContent. Those pages use the same inline style and a font from the app's assets. Any other
 * link is sent to an external ACTION_VIEW activity.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final upoodseat activity;

    PrivacyWebViewClient(upoodseat upoodseatActivity) {
        activity = upoodseatActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.contains("/appvendor/privacy/term.html")) {
            webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#f8dc06; text-decoration:none; font-weight:bold;</style></head><body>" + activity.termsText + "</body></html>", null, null, null);
        } else if (url.contains("/appvendor/privacy/index.html")) {
            webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#f8dc06; text-decoration:none; font-weight:bold;</style></head><body>" + activity.privacyText + "</body></html>", null, null, null);
        } else if (url.contains("youtube.com")) {
            // Any address containing "youtube.com" shows the GDPR text rather than loading that
            // page.
            webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#f8dc06; text-decoration:none; font-weight:bold;</style></head><body>" + activity.gdprContent + "</body></html>", null, null, null);
        } else {
            // Other links open outside the app
            try {
                // The WebView's own context starts the activity, and Uri.parse leaves the scheme
                // to decide which app handles it.
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // When no app can open the link, the failure is only printed and the WebView stays
                // on its current page.
                e.printStackTrace();
            }
            // Returning true tells the WebView not to load the link itself, since it was handed to
            // another app.
            return true;
        }
        // The local text is shown in place of the link, so the WebView does not load it either.
        return true;
    }
}
