package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.SubCategoryActivity;

/** Collects SubCategoryActivity's AdMob native ads; once the loader is done they go into the list. */
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public SubCategoryActivity activity;

    public NativeAdListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.admobNativeAds.add(ad);
        if (!activity.adLoader.isLoading()) {
            SubCategoryActivity.addAdmobAds(activity);
        }
    }
}
