package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import kotlin.sequences.FinalContentActivity;

/** FinalContentActivity's single Audience Network native ad: once loaded it goes into the list. */
public class FbAdListener extends FbNativeAdListenerBase {
    public FinalContentActivity activity;

    public FbAdListener(FinalContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbAds.add((NativeAd) ad);
        FinalContentActivity.insertFbAds(activity);
    }
}
