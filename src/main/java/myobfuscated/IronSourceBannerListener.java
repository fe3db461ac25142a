package myobfuscated;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/** The ironSource banner's listener for every activity; the banner stays as loaded, or empty. */
public class IronSourceBannerListener implements BannerListener {

    public IronSourceBannerListener(Activity activity) {
    }

    @Override
    public void onBannerAdLoaded() {
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
    }
}
