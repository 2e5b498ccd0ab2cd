// Stand-in for the Audience Network SDK's AudienceNetworkAds: the ad service is not rebuilt, so
// initializing does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which starts initializing Audience Network.
     */
    public static void initialize(Context context) {
    }
}
