// Stand-in for the Audience Network SDK's AdView: an empty banner view that keeps its placement
// id, size and listener but never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only drops the listener here; the SDK's destroy also releases the ad.
     */
    public void destroy() {
        adListener = null;
    }
}
