/*
 * Ends the upoodsdrop chain that starts with an AdMob failure. The Facebook banner's load shows
 * banner11Layout and its error hides it. Impressions and clicks are ignored, and nothing falls
 * back further.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class DetailFallbackFbListener implements AdListener {
    /**
     * Used only to reach the upoodsdrop activity.
     */
    final DetailAdmobBannerListener listener;

    DetailFallbackFbListener(DetailAdmobBannerListener detailAdmobBannerListener) {
        listener = detailAdmobBannerListener;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        listener.activity.banner11Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.activity.banner11Layout.setVisibility(View.GONE);
    }
}
