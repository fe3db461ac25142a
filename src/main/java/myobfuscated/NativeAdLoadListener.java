package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SubCategoryActivity;

/** SubCategoryActivity's single Audience Network native ad: once loaded it goes into the list. */
public class NativeAdLoadListener implements com.facebook.ads.NativeAdListener {
    public SubCategoryActivity activity;

    public NativeAdLoadListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        SubCategoryActivity.addFacebookAds(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
