package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

import kotlin.sequences.MainActivity2;

/** MainActivity2's single Audience Network native ad: once loaded it goes into the list. */
public class FanNativeAdListener extends FbNativeAdListenerBase {
    public MainActivity2 activity;

    public FanNativeAdListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.fanAds.add((NativeAd) ad);
        MainActivity2.addFanAds(activity);
    }
}
