// Stand-in for the ironSource mediation SDK: placeholder banners and interstitials; loads succeed after init with a non-empty app key, else fail.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public enum AD_UNIT {
        BANNER, INTERSTITIAL
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        // Only the key is kept; the listed ad units are ignored and nothing is set up.
        appKey = key;
    }

    /**
     * Ignored here; the real SDK stores this metadata.
     */
    public static void setMetaData(String key, String value) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Reports to the listener set by the time the main looper runs the answer. */
    public static void loadInterstitial() {
        final String key = appKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = !TextUtils.isEmpty(key);
                if (interstitialListener == null) {
                    return;
                }
                if (interstitialReady) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError());
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        // Opened and closed are reported together at once; the real SDK reports the close only
        // when the user dismisses the ad.
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdOpened();
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placement) {
        final String key = appKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (banner.listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    banner.listener.onBannerAdLoadFailed(new IronSourceError());
                } else {
                    banner.listener.onBannerAdLoaded();
                }
            }
        });
    }
}
