package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * The Facebook banner is tried first. On error fbBannerContainer is hidden and AdMob is loaded,
 * with AdMobSpinnerListener toggling adMobBannerContainer. Nothing further runs if AdMob also
 * fails.
 */
class FacebookPlaybackBannerListener implements com.facebook.ads.AdListener {
    final upoodspra activity;

    FacebookPlaybackBannerListener(upoodspra activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // KETIKA IKLAN GAGAL DIMUAT, LINEAR LAYOUT-nya HILANGKAN
        activity.fbBannerContainer.setVisibility(View.GONE);
        activity.loadAdMobBanner();
        activity.adView.setAdListener(new AdMobSpinnerListener(this));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // KETIKA IKLAN BERHASIL DIMUAT, LINEAR LAYOUT-nya TAMPILKAN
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
