// Stand-in for the Meta Audience Network SDK: a placeholder native ad with fixed texts and no images; an empty placement id fails.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import java.util.List;

public class NativeAd extends NativeAdBase {
    private final String placementId;
    boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(final NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only an empty placement id fails; the real SDK loads the ad over the network.
                if (TextUtils.isEmpty(placementId)) {
                    config.listener.onError(NativeAd.this, new AdError());
                } else {
                    loaded = true;
                    config.listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
    }

    /**
     * Does nothing here; the real SDK registers these views for clicks and impressions.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickable) {
    }

    public String getAdvertiserName() {
        return "Sample ad";
    }

    public String getAdBodyText() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "Sample";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
