/*
 * One listener serves two screens: the constructor used decides which field is set, and each
 * loaded ad is appended to that screen's list.
 */
package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity2;

/** Collects MainActivity2's or FinalContentActivity's AdMob native ads; once the loader is done they go into the list. */
public class AdmobNativeListener implements NativeAd.OnNativeAdLoadedListener {
    public MainActivity2 mainActivity2;
    public FinalContentActivity finalContentActivity;

    public AdmobNativeListener(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    public AdmobNativeListener(FinalContentActivity activity) {
        finalContentActivity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Once the loader reports it is no longer loading, the collected ads are inserted; an
        // instance made by the other constructor takes the else branch.
        if (mainActivity2 != null) {
            mainActivity2.admobAds.add(ad);
            if (!mainActivity2.admobLoader.isLoading()) {
                MainActivity2.addAdmobAds(mainActivity2);
            }
        } else {
            finalContentActivity.admobAds.add(ad);
            if (!finalContentActivity.admobLoader.isLoading()) {
                FinalContentActivity.insertAdmobAds(finalContentActivity);
            }
        }
    }
}
