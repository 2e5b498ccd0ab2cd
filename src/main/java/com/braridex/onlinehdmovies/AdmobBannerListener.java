/*
 * Drives the AdMob banner in upoodscers. A successful load shows adMobBannerContainer; a failure
 * hides it, sets up the Facebook banner and routes that banner's events to a FallbackFbAdListener
 * built from this listener.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {
    final upoodscers activity;

    AdmobBannerListener(upoodscers upoodscersActivity) {
        activity = upoodscersActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Fall back to the Facebook banner
        activity.adMobBannerContainer.setVisibility(View.GONE);
        activity.setupFacebookBanner();
        // FallbackFbAdListener only shows or hides fbBannerContainer, so the chain ends there and
        // a Facebook failure does not come back to AdMob.
        activity.facebookBanner.setAdListener(new FallbackFbAdListener(this));
    }

    @Override
    public void onAdLoaded() {
        activity.adMobBannerContainer.setVisibility(View.VISIBLE);
    }
}
