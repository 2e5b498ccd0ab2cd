/*
 * Drives the Facebook banner in upoodscers. A load shows fbBannerContainer; an error hides it,
 * sets up the AdMob banner and hands its events to FallbackBannerAdListener. Impressions and
 * clicks are ignored.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerFbAdListener implements AdListener {
    final upoodscers activity;

    BannerFbAdListener(upoodscers upoodscersActivity) {
        activity = upoodscersActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to the AdMob banner
        activity.fbBannerContainer.setVisibility(View.GONE);
        activity.setupAdMobBanner();
        // FallbackBannerAdListener only toggles adMobBannerContainer, so a second failure hides
        // that banner rather than falling back again.
        activity.adMobBanner.setAdListener(new FallbackBannerAdListener(this));
    }
}
