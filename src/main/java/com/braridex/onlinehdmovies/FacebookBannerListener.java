/*
 * Drives a banner fallback for upoodskom, with Facebook first. A loaded ad shows
 * fbBannerContainer. An error hides it, asks the activity to load its AdMob banner, and attaches
 * an AdMobBannerVisibilityListener to adMobView so that AdMob's own result then shows or hides
 * adMobBannerContainer. Clicks and impressions are ignored.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerListener implements com.facebook.ads.AdListener {
    final upoodskom activity;

    FacebookBannerListener(upoodskom activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.fbBannerContainer.setVisibility(View.GONE);
        activity.loadAdMobBanner();
        activity.adMobView.setAdListener(new AdMobBannerVisibilityListener(this));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // PROGRAM INI TIDAK MENANGAPI
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
