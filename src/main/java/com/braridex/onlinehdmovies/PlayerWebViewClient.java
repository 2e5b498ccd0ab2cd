/*
 * Holds the activity so every finished page can retitle it. shouldOverrideUrlLoading takes over
 * each navigation by loading the same URL in that view.
 */
package com.braridex.onlinehdmovies;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web player's links inside its WebView and shows the page title as the screen title.
 */
class PlayerWebViewClient extends WebViewClient {
    final Activity activity;

    PlayerWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells WebView the navigation is handled here; the loadUrl above performs
        // it.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.setTitle(view.getTitle());
        super.onPageFinished(view, url);
    }
}
