/*
 * Hides the activity's ironSource banner container when the banner fails to load, so no empty
 * space is left; a loaded banner needs no further step.
 */
package myobfuscated;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import da.social.network.R;

/** The ironSource banner's listener for every activity; a failed banner hides its container. */
public class IronSourceBannerListener implements BannerListener {
    public Activity activity;

    public IronSourceBannerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerAdLoaded() {
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        // The activity's layout must hold a view with id ironsource_banner, or findViewById
        // returns null here.
        activity.findViewById(R.id.ironsource_banner).setVisibility(View.GONE);
    }
}
