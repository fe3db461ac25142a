/*
 * Keeps an ironSource interstitial on hand: each time one is closed the next is requested, so a
 * later show finds one ready. The ready, failed and opened events do nothing.
 */
package myobfuscated;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/** The ironSource interstitial's listener for every activity: a closed interstitial loads the next one. */
public class IronSourceInterstitialListener implements InterstitialListener {

    public IronSourceInterstitialListener(Activity activity) {
    }

    @Override
    public void onInterstitialAdClosed() {
        // The load is a static SDK call and is not tied to the activity passed to the constructor.
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdReady() {
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
    }

    @Override
    public void onInterstitialAdOpened() {
    }
}
