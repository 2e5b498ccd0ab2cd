// Stand-in for the Audience Network SDK's AdOptionsView: the ad options view for a native ad;
// nothing loads, so it stays empty.
package com.facebook.ads;

import android.content.Context;

public class AdOptionsView extends AdChoicesView {
    /**
     * Ignores the ad and layout here, unlike the SDK.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
