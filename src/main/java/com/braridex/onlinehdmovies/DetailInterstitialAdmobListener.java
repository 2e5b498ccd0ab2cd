/*
 * Once the AdMob interstitial on upoodsdrop is closed, calls checkAdsLoaded and then playOrOpen. A
 * failed load is ignored here.
 */
package com.braridex.onlinehdmovies;

import com.google.android.gms.ads.AdListener;

class DetailInterstitialAdmobListener extends AdListener {
    final upoodsdrop activity;

    DetailInterstitialAdmobListener(upoodsdrop upoodsdropActivity) {
        activity = upoodsdropActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        activity.checkAdsLoaded();
        activity.playOrOpen();
    }
}
