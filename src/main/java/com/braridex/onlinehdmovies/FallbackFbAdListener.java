/*
 * Ends the upoodscers chain that starts with an AdMob banner failure. The Facebook banner's load
 * shows fbBannerContainer and its error hides it. Impressions and clicks are ignored, and no
 * further fallback follows.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FallbackFbAdListener implements AdListener {
    final AdmobBannerListener listener;

    FallbackFbAdListener(AdmobBannerListener admobBannerListener) {
        listener = admobBannerListener;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The activity is taken from the AdmobBannerListener that created this listener.
        listener.activity.fbBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        listener.activity.fbBannerContainer.setVisibility(View.GONE);
    }
}
