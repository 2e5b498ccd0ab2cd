/*
 * Intercepts link taps in a WebView owned by upoodsgrow. A URL containing the terms page path
 * shows the owner's termsContent. A URL containing the index page path, or youtube.com, shows
 * aboutContent. Both are wrapped in locally built HTML with a dark background, yellow links and a
 * font from the app's assets. Every other URL goes to an ACTION_VIEW intent for another app to
 * open. Every path returns true, so the WebView never loads a tapped URL itself.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient2 extends WebViewClient{
    final upoodsgrow owner;

    PrivacyWebViewClient2(upoodsgrow owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both pages are built on every intercepted tap, even when the URL matches neither. The
        // owner's content strings are placed into the body as they are.
        String contentTerm = "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}"+
                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#f8dc06; text-decoration:none; font-weight:bold;}" +
                "</style>" +
                "</head>"+
                "<body>" + owner.termsContent + "</body>" +
                "</html>";
        String contentAbout = "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}"+
                "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818} a{color:#f8dc06; text-decoration:none; font-weight:bold;}" +
                "</style>" +
                "</head>"+
                "<body>" + owner.aboutContent + "</body>" +
                "</html>";
        // contains() matches anywhere in the URL, so these paths on any host, or followed by a
        // query string, still take these branches.
        if(url.contains("/exampleapp/privacy/term.html")) {
            view.loadDataWithBaseURL(null, contentTerm, null, null, null);
        } else if(url.contains("/exampleapp/privacy/index.html")) {
            view.loadDataWithBaseURL(null, contentAbout, null, null, null);
        } else if (url.contains("youtube.com")) {
            view.loadDataWithBaseURL(null, contentAbout, null, null, null);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app can open the URL, the ActivityNotFoundException is only logged
            // and the tap has no visible effect.
            try {
                view.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }
}
