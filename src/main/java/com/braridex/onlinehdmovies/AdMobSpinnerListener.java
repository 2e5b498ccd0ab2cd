package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Fallback stage for upoodspra. After the Facebook banner fails, this shows or hides
 * adMobBannerContainer based on the AdMob result.
 */
class AdMobSpinnerListener extends AdListener {
    final FacebookPlaybackBannerListener owner;

    AdMobSpinnerListener(FacebookPlaybackBannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // KETIKA IKLAN BERHASIL DIMUAT, LINEAR LAYOUT-nya TAMPILKAN
        owner.activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // KETIKA IKLAN GAGAL DIMUAT, LINEAR LAYOUT-nya HILANGKAN
        owner.activity.adMobBannerContainer.setVisibility(View.GONE);
    }
}
