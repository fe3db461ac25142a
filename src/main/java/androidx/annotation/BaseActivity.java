/*
 * Shared base for the app's screens. onCreate() reads the application as AppSettings, loads the
 * API key from resources and prepares a percent-style progress dialog that cannot be cancelled, so
 * subclasses must call super.onCreate() before they use these fields. Subclasses send back presses
 * through backPressHandler and toggle the progress view and the banner container by id. They also
 * load interstitials whose listeners load a new ad after each one is dismissed, and the two "Due"
 * checks tell callers when an ad is ready.
 */
package androidx.annotation;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import da.social.network.R;
import myobfuscated.AppSettings;

/**
 * The base of every screen: the settings, the API key, the download's progress dialog, the
 * loading indicator, the network check and the interstitials.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public AppSettings appSettings;
    public String apiKey;
    public ProgressDialog progressDialog;
    public String fbInterstitialId;
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd fullscreenAd;
    /**
     * Subclasses' onBackPressed() call this instead of the platform default, so back always ends
     * in finish().
     */
    public final BackPressHandler backPressHandler = new BackPressHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the manifest's application class is AppSettings.
        appSettings = (AppSettings) getApplication();
        apiKey = getString(R.string.api_key);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading database...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 lets callers pass download progress as a percentage.
        progressDialog.setMax(100);
        // Not cancelable, so the dialog stays until code dismisses it.
        progressDialog.setCancelable(false);
    }

    /** The default back behaviour: leave the screen. */
    public class BackPressHandler {
        public void handleBackPress() {
            // finish() belongs to the enclosing activity, because this is an inner class.
            finish();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Null when there is no active network, which reads as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading() {
        // Layouts without a progress view are skipped rather than failing.
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            // INVISIBLE rather than GONE, so the layout keeps its space and the content does not
            // shift.
            progress.setVisibility(View.INVISIBLE);
        }
    }

    public void loadAdmobInterstitial(String adUnitId) {
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored so isAdmobInterstitialDue() turns true.
                interstitialAd = ad;
                // An interstitial is shown once: after it, the next one is loaded.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before reloading, so the ad just shown is not offered again
                        // while the next one loads.
                        interstitialAd = null;
                        loadAdmobInterstitial(adUnitId);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load leaves no ad, and nothing here retries.
                interstitialAd = null;
            }
        });
    }

    public void loadFacebookInterstitial(String placementId) {
        // Each call makes a new ad object and replaces the previous one.
        fullscreenAd = new com.facebook.ads.InterstitialAd(this, placementId);
        fullscreenAd.loadAd(fullscreenAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads with the same placement, which swaps in a fresh ad object.
                loadFacebookInterstitial(placementId);
            }

            // Errors are ignored: isFacebookInterstitialDue() stays false and nothing reloads.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /** Due means loaded and ready to show. */
    public boolean isAdmobInterstitialDue() {
        return interstitialAd != null;
    }

    public boolean isFacebookInterstitialDue() {
        // Both checks are needed: the object exists only after a load was started, and the SDK
        // reports whether that load finished.
        return fullscreenAd != null && fullscreenAd.isAdLoaded();
    }

    /** Shows the banner area once the screen's content is in place, if it holds a banner. */
    public void showBannerAd() {
        ViewGroup banner = findViewById(R.id.admob_banner_view_container);
        // An empty container is left as it is, so a failed or absent banner shows no blank strip.
        if (banner != null && banner.getChildCount() > 0) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    /** Fetches an image and returns it as Base64 text; runs on the caller's background thread. */
    public String downloadImageAsBase64(String url) {
        // The try-with-resources closes the stream on every path.
        try (InputStream input = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // NO_WRAP gives a single line of Base64 with no line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a network error or a bad URL, returns an empty string; an empty
            // body does too, so callers cannot tell these cases apart.
            return "";
        }
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        // The cast needs a LinearLayoutManager (GridLayoutManager is one); the result is -1 when
        // no item is visible.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Empty here, so subclasses that register the activity as a click listener override it.
     */
    @Override
    public void onClick(View view) {
    }
}
