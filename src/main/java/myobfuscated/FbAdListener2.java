package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import kotlin.sequences.MainActivity;

/** MainActivity's single Audience Network native ad: once loaded it goes into the list. */
public class FbAdListener2 extends FbNativeAdListenerBase {
    public MainActivity activity;

    public FbAdListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        MainActivity.addFbAdsToList(activity);
    }
}
