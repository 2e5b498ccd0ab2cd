package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Last stage after AdMob has failed. It only toggles the Facebook container and starts no further
 * fallback, so a second failure leaves both containers hidden.
 */
class FacebookFallbackListener implements com.facebook.ads.AdListener {
    final AdMobFallbackListener owner;

    FacebookFallbackListener(AdMobFallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // KETIKA IKLAN GAGAL DIMUAT, LINEAR LAYOUT-nya HILANGKAN
        owner.activity.fbBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // KETIKA IKLAN BERHASIL DIMUAT, LINEAR LAYOUT-nya TAMPILKAN
        owner.activity.fbBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // PROGRAM INI TIDAK MENANGAPI
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
