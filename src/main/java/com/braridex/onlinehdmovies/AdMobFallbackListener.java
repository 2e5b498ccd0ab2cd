/*
 * Reacts to an AdMob banner's result on a upoodskom screen. A loaded ad shows
 * adMobBannerContainer. A failure hides that container, has the activity load its Facebook banner,
 * and gives fbAdView a FacebookFallbackListener that holds this listener as its owner, so the
 * Facebook result then toggles fbBannerContainer.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdMobFallbackListener extends AdListener {
    final upoodskom activity;

    AdMobFallbackListener(upoodskom activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // KETIKA IKLAN BERHASIL DIMUAT, LINEAR LAYOUT-nya TAMPILKAN
        activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // KETIKA IKLAN GAGAL DIMUAT, LINEAR LAYOUT-nya HILANGKAN
        activity.adMobBannerContainer.setVisibility(View.GONE);
        activity.loadFbBanner();
        activity.fbAdView.setAdListener(new FacebookFallbackListener(this));
    }
}
