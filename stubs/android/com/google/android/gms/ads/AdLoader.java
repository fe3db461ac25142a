// Stand-in for the Google Mobile Ads SDK: loads placeholder native ads; a non-empty unit id loads, an empty one fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest request, final int count) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // There is no network here, so only an empty unit id fails.
                if (TextUtils.isEmpty(builder.adUnitId)) {
                    loading = false;
                    if (builder.adListener != null) {
                        builder.adListener.onAdFailedToLoad(new LoadAdError());
                    }
                    return;
                }
                // Delivers exactly count ads with no cap; the real SDK returns at most five and
                // may return fewer.
                for (int i = 0; i < count; i++) {
                    // Like the SDK, the loader reports done before the last ad is handed over.
                    loading = i < count - 1;
                    builder.nativeListener.onNativeAdLoaded(new NativeAd());
                }
                loading = false;
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
