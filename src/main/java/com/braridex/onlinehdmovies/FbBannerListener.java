/*
 * Toggles the Facebook banner container of the activity reached through owner.owner: it becomes
 * visible once the ad loads and is gone after an error.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FbBannerListener implements AdListener {
    final AdMobListener owner;

    FbBannerListener(AdMobListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.owner.fbBannerContainer.setVisibility(View.GONE);

    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.owner.fbBannerContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Clicks and impressions need no change to the layout.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
