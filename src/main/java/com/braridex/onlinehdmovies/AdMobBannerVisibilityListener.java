package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Second stage of the banner fallback. After the Facebook banner fails, this shows or hides the
 * AdMob container based on the result.
 */
class AdMobBannerVisibilityListener extends AdListener {
    final FacebookBannerListener owner;

    AdMobBannerVisibilityListener(FacebookBannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // KETIKA IKLAN GAGAL DIMUAT, LINEAR LAYOUT-nya HILANGKAN
        owner.activity.adMobBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // KETIKA IKLAN BERHASIL DIMUAT, LINEAR LAYOUT-nya TAMPILKAN
        owner.activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }
}
