// Stand-in for the Meta Audience Network SDK: loads the requested number of placeholder native ads; an empty placement id fails.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import java.util.ArrayList;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdError(new AdError());
                    return;
                }
                // Always yields exactly count ads here; the real SDK may return fewer than were
                // requested.
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.loaded = true;
                    ads.add(ad);
                }
                listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn, from the first again after the last. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
