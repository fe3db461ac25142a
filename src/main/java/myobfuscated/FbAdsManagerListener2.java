/*
 * Moves the native ads that SearchAllActivity2's NativeAdsManager has loaded into the activity's
 * fbAds list, then has the activity place them among its rows; a load error leaves the list as it
 * is.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SearchAllActivity2;

/** SearchAllActivity2's Audience Network native ads from its NativeAdsManager: once loaded they go into the list. */
public class FbAdsManagerListener2 implements NativeAdsManager.Listener {
    public SearchAllActivity2 activity;

    public FbAdsManagerListener2(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        // The manager's unique-ad count bounds the loop, so each loaded ad is taken once through
        // nextNativeAd.
        int count = activity.fbAdsManager.getUniqueNativeAdCount();
        for (int i = 0; i < count; i++) {
            activity.fbAds.add(activity.fbAdsManager.nextNativeAd());
        }
        SearchAllActivity2.insertFbAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
