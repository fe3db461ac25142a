/*
 * Moves the native ads that SubCategoryActivity's NativeAdsManager has loaded into the activity's
 * fbNativeAds list, then has the activity place them among its rows; a load error leaves the list
 * as it is.
 */
package myobfuscated;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.SubCategoryActivity;

/** SubCategoryActivity's Audience Network native ads from its NativeAdsManager: once loaded they go into the list. */
public class NativeAdsManagerListener implements NativeAdsManager.Listener {
    public SubCategoryActivity activity;

    public NativeAdsManagerListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsLoaded() {
        // The manager's unique-ad count bounds the loop, so each loaded ad is taken once through
        // nextNativeAd.
        int count = activity.nativeAdsManager.getUniqueNativeAdCount();
        for (int i = 0; i < count; i++) {
            activity.fbNativeAds.add(activity.nativeAdsManager.nextNativeAd());
        }
        SubCategoryActivity.addFacebookAds(activity);
    }

    @Override
    public void onAdError(AdError error) {
    }
}
