// Stand-in for the AdMob SDK's AdListener: callbacks the app overrides; no ad ever calls them here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
