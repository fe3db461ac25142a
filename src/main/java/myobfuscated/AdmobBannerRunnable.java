package myobfuscated;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import da.social.network.R;

/**
 * Posted to an activity's AdMob banner container: puts an AdMob banner with the unit id of the ad
 * settings into it and loads it; a failed load takes it out and hides the container.
 */
public class AdmobBannerRunnable implements Runnable {
    public Activity activity;

    public AdmobBannerRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final FrameLayout container = activity.findViewById(R.id.admob_banner_view_container);
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppDatabase.getInstance(activity).getAdmobBannerId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.removeView(adView);
                container.setVisibility(View.GONE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
