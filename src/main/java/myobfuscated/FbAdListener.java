package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import kotlin.sequences.FinalContentActivity;

/** FinalContentActivity's single Audience Network native ad: once loaded it goes into the list. */
public class FbAdListener implements com.facebook.ads.NativeAdListener {
    public FinalContentActivity activity;

    public FbAdListener(FinalContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbAds.add((NativeAd) ad);
        FinalContentActivity.insertFbAds(activity);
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
