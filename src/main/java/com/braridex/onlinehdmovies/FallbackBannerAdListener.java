/*
 * Ends the upoodscers chain that starts with a Facebook banner error. The AdMob result shows or
 * hides adMobBannerContainer, with no further fallback.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FallbackBannerAdListener extends AdListener {
    /**
     * Used only to reach the upoodscers activity.
     */
    final BannerFbAdListener listener;

    FallbackBannerAdListener(BannerFbAdListener bannerFbAdListener) {
        listener = bannerFbAdListener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.activity.adMobBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        listener.activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }
}
