package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity;

/** Collects MainActivity's AdMob native ads; once the loader is done they go into the list. */
public class AdmobNativeListener2 implements NativeAd.OnNativeAdLoadedListener {
    public MainActivity activity;

    public AdmobNativeListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.admobNativeAds.add(ad);
        if (!activity.adLoader.isLoading()) {
            MainActivity.addAdmobAdsToList(activity);
        }
    }
}
