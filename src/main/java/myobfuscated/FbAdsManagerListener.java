/*
 * Moves the native ads that FinalContentActivity's NativeAdsManager has loaded into the activity's
 * fbAds list, then has the activity place them among its rows; a load error leaves the list as it
 * is.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.FinalContentActivity;

/** FinalContentActivity's Audience Network native ads from its NativeAdsManager: once loaded they go into the list. */
public class FbAdsManagerListener implements NativeAdsManager.Listener {
    public FinalContentActivity activity;

    public FbAdsManagerListener(FinalContentActivity activity) {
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
        FinalContentActivity.insertFbAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
