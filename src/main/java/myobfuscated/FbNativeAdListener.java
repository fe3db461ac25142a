package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SearchAllActivity2;

/** SearchAllActivity2's single Audience Network native ad: once loaded it goes into the list. */
public class FbNativeAdListener implements com.facebook.ads.NativeAdListener {
    public SearchAllActivity2 activity;

    public FbNativeAdListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbAds.add((NativeAd) ad);
        SearchAllActivity2.insertFbAds(activity);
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
