/*
 * Drives the Facebook banner on upoodsdrop. A load shows banner11Layout; an error hides it,
 * initialises the AdMob banner and hands its events to DetailFallbackAdmobListener. Impressions
 * and clicks are ignored.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class DetailBannerFbListener implements AdListener {
    final upoodsdrop activity;

    DetailBannerFbListener(upoodsdrop upoodsdropActivity) {
        activity = upoodsdropActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.banner11Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to the AdMob banner
        activity.banner11Layout.setVisibility(View.GONE);
        activity.initAdmobBanner();
        // DetailFallbackAdmobListener toggles the same banner11Layout hidden just above, so a
        // successful AdMob load shows it again.
        activity.adView.setAdListener(new DetailFallbackAdmobListener(this));
    }
}
