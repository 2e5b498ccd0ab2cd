// Stand-in for the Audience Network SDK's NativeAd: never loads, so its texts are empty and it has
// no call to action; it keeps the views registered for it until they are unregistered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private View adView;
    private MediaView mediaView;
    private AdIconView iconView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * These getters return fixed empty text in this stub; the SDK returns the loaded ad's fields.
     */
    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    /**
     * Always false here, whatever the SDK's ad would offer.
     */
    public boolean hasCallToAction() {
        return false;
    }

    /**
     * Only stores the views; the SDK wires click and impression tracking to them.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
        this.adView = adView;
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.clickableViews = clickableViews;
    }

    public void unregisterView() {
        adView = null;
        mediaView = null;
        iconView = null;
        clickableViews = null;
    }

    public void destroy() {
        unregisterView();
        adListener = null;
    }
}
