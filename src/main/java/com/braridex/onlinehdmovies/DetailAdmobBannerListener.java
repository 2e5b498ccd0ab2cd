/*
 * Drives the AdMob banner on upoodsdrop. A load shows banner12Layout; a failure hides it,
 * initialises the Facebook banner and passes its events to a DetailFallbackFbListener built from
 * this listener.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class DetailAdmobBannerListener extends AdListener {
    final upoodsdrop activity;

    DetailAdmobBannerListener(upoodsdrop upoodsdropActivity) {
        activity = upoodsdropActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Fall back to the Facebook banner
        activity.banner12Layout.setVisibility(View.GONE);
        activity.initFacebookBanner();
        // DetailFallbackFbListener toggles banner11Layout, not banner12Layout, so the fallback
        // banner's visibility is controlled through that other layout.
        activity.fbAdView.setAdListener(new DetailFallbackFbListener(this));
    }

    @Override
    public void onAdLoaded() {
        activity.banner12Layout.setVisibility(View.VISIBLE);
    }
}
