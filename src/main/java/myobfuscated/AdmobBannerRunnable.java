package myobfuscated;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import da.social.network.R;

/** Posted to an activity's AdMob banner container: puts an AdMob banner into it and loads it. */
public class AdmobBannerRunnable implements Runnable {
    public Activity activity;

    public AdmobBannerRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FrameLayout container = activity.findViewById(R.id.admob_banner_view_container);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
