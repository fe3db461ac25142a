package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.MainActivity;

/** MainActivity's Audience Network native ads from its NativeAdsManager: once loaded they go into the list. */
public class FbAdsManagerListener3 implements NativeAdsManager.Listener {
    public MainActivity activity;

    public FbAdsManagerListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        int count = activity.fbAdsManager.getUniqueNativeAdCount();
        for (int i = 0; i < count; i++) {
            activity.fbNativeAds.add(activity.fbAdsManager.nextNativeAd());
        }
        MainActivity.addFbAdsToList(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
