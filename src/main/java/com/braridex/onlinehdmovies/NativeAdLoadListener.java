/*
 * Shows a Facebook native ad on upoodsdrop once it loads. Callbacks for any ad other than the
 * activity's current nativeAd are ignored. The layout is made visible, native_ads_layout is
 * inflated into native_ad_container, the ad's texts are bound and the ad is registered for clicks.
 * Errors only log.
 */
package com.braridex.onlinehdmovies;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements NativeAdListener {
    final upoodsdrop activity;

    NativeAdLoadListener(upoodsdrop upoodsdropActivity) {
        activity = upoodsdropActivity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // The identity check ties the log to the current ad, not to an earlier one still
        // reporting.
        if (activity.nativeAd == ad) {
            Log.d("detailmovie", "onMediaDownloaded");
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rejects a load when nativeAd was cleared or replaced since the request, so a stale ad
        // cannot be bound.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            Log.w("detailmovie", "onAdLoaded: native not show");
            return;
        }
        // Removes any earlier view registration so the registerViewForInteraction call at the end
        // starts clean.
        activity.nativeAd.unregisterView();
        activity.lineView.setVisibility(View.VISIBLE);
        activity.nativeLayout.setVisibility(View.VISIBLE);
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        // attachToRoot is false so the inflated view is added exactly once by the addView that
        // follows. Each accepted load inflates and adds another container.
        activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ads_layout, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adContainer);
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The options view is created only while adChoicesView is null, so later loads keep the
        // first one. The container is looked up in the whole activity hierarchy, and it is cleared
        // before the view goes in at index 0.
        if (activity.adChoicesView == null && adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
            adChoicesContainer.removeAllViews();
            activity.adChoicesView = adOptionsView;
            adChoicesContainer.addView(activity.adChoicesView, 0);
        }
        AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action,
        // whereas GONE would collapse it.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // in the container are not reported as ad clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views are given to the SDK, which fills them itself; no image is set
        // by this code.
        activity.nativeAd.registerViewForInteraction(activity.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message matches the one for a rejected load, so the log line alone does not tell the
        // two cases apart.
        Log.w("detailmovie", "onAdLoaded: native not show");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
