// Stand-in for the AdMob SDK's MobileAds: the ad service is not rebuilt, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
