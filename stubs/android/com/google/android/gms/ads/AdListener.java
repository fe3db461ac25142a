// Stand-in for the Google Mobile Ads SDK: banner and native-ad load events (no network).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
