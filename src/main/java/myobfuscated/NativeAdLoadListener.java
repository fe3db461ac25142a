package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SubCategoryActivity;

/** SubCategoryActivity's single Audience Network native ad: once loaded it goes into the list. */
public class NativeAdLoadListener extends FbNativeAdListenerBase {
    public SubCategoryActivity activity;

    public NativeAdLoadListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        SubCategoryActivity.addFacebookAds(activity);
    }
}
