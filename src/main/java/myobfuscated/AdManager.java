/*
 * Keeps the given context and, when init() is called, initializes the AdMob and Audience Network
 * SDKs with it.
 */
package myobfuscated;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

/** Starts the ad SDKs. */
public class AdManager {
    public Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public void init() {
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
    }
}
