package myobfuscated;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/** The Audience Network native-ad callbacks that the app's single-ad listeners leave empty. */
public abstract class FbNativeAdListenerBase implements com.facebook.ads.NativeAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
