/*
 * Calls the static upoodseat.loadInterstitials each time an AdMob interstitial closes. Load
 * failures do nothing.
 */
package com.braridex.onlinehdmovies;

import com.google.android.gms.ads.AdListener;

final class HomeAdmobCloseListener extends AdListener {
    HomeAdmobCloseListener() {
    }

    @Override
    public void onAdClosed() {
        upoodseat.loadInterstitials();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
