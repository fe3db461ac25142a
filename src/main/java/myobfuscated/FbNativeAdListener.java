package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import kotlin.sequences.SearchAllActivity2;

/** SearchAllActivity2's single Audience Network native ad: once loaded it goes into the list. */
public class FbNativeAdListener extends FbNativeAdListenerBase {
    public SearchAllActivity2 activity;

    public FbNativeAdListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbAds.add((NativeAd) ad);
        SearchAllActivity2.insertFbAds(activity);
    }
}
