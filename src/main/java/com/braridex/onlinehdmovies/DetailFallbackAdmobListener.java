/*
 * Ends the upoodsdrop chain that starts with a Facebook banner error. The AdMob result sets
 * banner11Layout visible on load or gone on failure. There is no further fallback.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class DetailFallbackAdmobListener extends AdListener {
    /**
     * The activity is reached through this listener's activity field.
     */
    final DetailBannerFbListener listener;

    DetailFallbackAdmobListener(DetailBannerFbListener detailBannerFbListener) {
        listener = detailBannerFbListener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.activity.banner11Layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        listener.activity.banner11Layout.setVisibility(View.VISIBLE);
    }
}
