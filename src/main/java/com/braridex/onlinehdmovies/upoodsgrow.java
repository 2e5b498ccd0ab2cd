/*
 * Takes the terms and privacy texts from the launcher's first featured entry. When that list is
 * null or empty, both fall back to the term string resource. The privacy text is then loaded as
 * HTML into the WebView.
 */
package com.braridex.onlinehdmovies;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.movie.model.FeaturedItem;

/**
 * About screen: the privacy (about) text in a WebView, whose terms and privacy links
 * PrivacyWebViewClient2 shows in place.
 */
public class upoodsgrow extends AppCompatActivity {

    String termsContent, aboutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvieigt);

        if (upoodsgro.featuredItems != null && !upoodsgro.featuredItems.isEmpty()) {
            FeaturedItem item = upoodsgro.featuredItems.get(0);
            termsContent = item.getTermsText();
            aboutContent = item.getPrivacyText();
        } else {
            termsContent = getString(R.string.term);
            aboutContent = getString(R.string.term);
        }

        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PrivacyWebViewClient2(this));
        // With a null base URL the page has no origin of its own; the string is read as UTF-8
        // HTML.
        webView.loadDataWithBaseURL(null, aboutContent, "text/html", "utf-8", null);
    }
}
