package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.MainActivity2;

/** MainActivity2's Audience Network native ads from its NativeAdsManager: once loaded they go into the list. */
public class FanAdsManagerListener implements NativeAdsManager.Listener {
    public MainActivity2 activity;

    public FanAdsManagerListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        int count = activity.fanAdsManager.getUniqueNativeAdCount();
        for (int i = 0; i < count; i++) {
            activity.fanAds.add(activity.fanAdsManager.nextNativeAd());
        }
        MainActivity2.addFanAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
