/*
 * Shows the AdMob banner container when its ad loads; on failure it hides that container and
 * switches to a Facebook banner.
 */
package com.braridex.onlinehdmovies;

import android.view.View;

import com.google.android.gms.ads.AdListener;

 class AdMobListener extends AdListener {
    final upoodspra owner;

     AdMobListener(upoodspra owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {

        owner.adMobBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        owner.adMobBannerContainer.setVisibility(View.GONE);
        owner.loadFacebookBanner();
        // This runs after loadFacebookBanner, which creates fbAdView.
        owner.fbAdView.setAdListener(new FbBannerListener(this));
    }
}
