/*
 * Calls the static upoodseat.loadInterstitials once a Facebook interstitial is dismissed. Every
 * other callback, including errors, is left empty.
 */
package com.braridex.onlinehdmovies;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class HomeInterstitialListener implements InterstitialAdListener {
    HomeInterstitialListener() {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        upoodseat.loadInterstitials();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * An error triggers no reload; only a dismissal reaches loadInterstitials.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
