/*
 * Full-screen player that opens the url intent extra in a WebView with JavaScript, DOM storage,
 * pop-up windows and cache-first loading enabled, and with a user agent that lacks the WebView
 * marker. A nested chrome client moves full-screen video requested by the page onto the window's
 * decor view, then restores the earlier system UI flags and orientation when it ends. Page
 * navigation goes through PlayerWebViewClient, which replaces the plain WebViewClient that is set
 * first.
 */
package com.braridex.onlinehdmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class upoodsters extends Activity {
    private WebView webView;
    private String url;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_FULLSCREEN hides the status bar for the whole screen, not only during video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mouvieigt);


        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        String useragent = webView.getSettings().getUserAgentString();
        // Drops the "; wv" token that Android WebView adds to its user agent string.
        String newUserAgent = useragent.replace("; wv", "");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUserAgentString(newUserAgent);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when no copy exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        // Pages loaded from file URLs may not read other file URLs or content from any other
        // origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);


        // Both clients are installed before loadUrl, so the first page already uses them.
        webView.setWebChromeClient(new CustomViewChromeClient());
        webView.setWebViewClient(new PlayerWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    private class CustomViewChromeClient extends WebChromeClient {
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * The orientation and system UI flags are saved in onShowCustomView and put back in
         * onHideCustomView.
         */
        private int originalOrientation;
        private int originalSystemUiVisibility;

        CustomViewChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A play-icon poster is returned only while a custom view is shown; null otherwise
            // leaves the poster to WebView.
            return this.customView == null ? null : BitmapFactory.decodeResource(upoodsters.this.getApplicationContext().getResources(), R.drawable.ic_media_btn_play);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) upoodsters.this.getWindow().getDecorView()).removeView(this.customView);
            // The view is removed first, then the flags and orientation are restored, and only
            // then is WebView told through the callback, which is cleared last.
            this.customView = null;
            upoodsters.this.getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            upoodsters.this.setRequestedOrientation(this.originalOrientation);
            // Tells WebView that the full-screen view is gone, so playback returns to the page.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one view is up ends the current one instead of stacking
            // a new view.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // These are saved before any change, so onHideCustomView can restore the exact
            // previous state.
            this.originalSystemUiVisibility = upoodsters.this.getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = upoodsters.this.getRequestedOrientation();
            this.customViewCallback = callback;
            ((FrameLayout) upoodsters.this.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The immersive flags hide the status and navigation bars over the video, and
            // SYSTEM_UI_FLAG_IMMERSIVE keeps them hidden until the user swipes from an edge.
            upoodsters.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
