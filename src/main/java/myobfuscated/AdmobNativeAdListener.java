package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.SearchAllActivity2;

/** Collects SearchAllActivity2's AdMob native ads; once the loader is done they go into the list. */
public class AdmobNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public SearchAllActivity2 activity;

    public AdmobNativeAdListener(SearchAllActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.admobAds.add(ad);
        if (!activity.adLoader.isLoading()) {
            SearchAllActivity2.insertAdmobAds(activity);
        }
    }
}
