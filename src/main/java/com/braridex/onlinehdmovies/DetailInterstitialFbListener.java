/*
 * Runs checkAdsLoaded and then playOrOpen on upoodsdrop after the Facebook interstitial is
 * dismissed. That is the same sequence used on AdMob close.
 */
package com.braridex.onlinehdmovies;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class DetailInterstitialFbListener implements InterstitialAdListener {
    final upoodsdrop activity;

    DetailInterstitialFbListener(upoodsdrop upoodsdropActivity) {
        activity = upoodsdropActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.checkAdsLoaded();
        activity.playOrOpen();
    }

    /**
     * Errors do nothing, so playOrOpen is reached from this listener only after a shown
     * interstitial is dismissed.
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
