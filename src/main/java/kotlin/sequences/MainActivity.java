/*
 * Main screen of a category browser built on a SQLite database that arrives as a zip file. When
 * appSettings says no database is present, onCreate asks the API for a download URL, and
 * DatabaseDownloadTask fetches and unpacks the zip, copies saved favorites into the new database
 * and restarts the activity. When a database is present, CategorySearchTask reads main_category
 * rows into listItems and binds a new CategoryAdapter; typed text is debounced through a
 * CountDownTimer and reruns that task with the lowercased query held in searchQuery. Native ads
 * from the network named in adNetwork are mixed into listItems and shown in the exit dialog, and
 * database flags choose the banner and interstitial sources. Rx observers collect in disposables
 * until onDestroy, and databaseHelper is assigned only once a database exists, so most code that
 * reads it first checks appSettings.isDatabaseDownloaded().
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import myobfuscated.FavoritesDatabase;
import myobfuscated.AdManager;
import myobfuscated.AdsCallback;
import myobfuscated.AdsResponse;
import myobfuscated.AdmobNativeListener2;
import myobfuscated.ApiResponse;
import myobfuscated.ApiService;
import myobfuscated.AppDatabase;
import myobfuscated.AppDialog;
import myobfuscated.AppItem;
import myobfuscated.BackgroundSchedulers;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.CategoryItem;
import myobfuscated.CategoryResponse;
import myobfuscated.CategoryAdapter;
import myobfuscated.CategoryCallback;
import myobfuscated.MoreAppItem;
import myobfuscated.DatabaseInfoCallback;
import myobfuscated.DisposableBag;
import myobfuscated.DrawerToggleHelper;
import myobfuscated.FavoriteResponse;
import myobfuscated.FbAdListener2;
import myobfuscated.FbAdsManagerListener3;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.MainThreadSchedulers;
import myobfuscated.Observable;
import myobfuscated.FavoriteCallback;
import myobfuscated.ResultObserver;
import myobfuscated.Scheduler;
import myobfuscated.ServiceFactory;
import myobfuscated.StringUtils;
import myobfuscated.UpdateCancelListener;
import myobfuscated.UpdateConfirmListener;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.ZipUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, CategoryAdapter.ItemClickListener, SearchView.OnQueryTextListener, CategoryAdapter.ItemActionListener {

    /**
     * Index 0. It picks the first ad, the first cursor column and the first list slot, and it is
     * the start value for ad and loop indexes.
     */
    public static final int defaultIndex = 0;
    /**
     * File name inside the app's database directory. DatabaseDownloadTask downloads to it, looks
     * for a partial copy under it, extracts from it and then removes it.
     */
    public String databaseName = "database.zip";
    public ZipUtils zipExtractor = new ZipUtils();
    /**
     * Assigned and opened only when a database exists: in onCreate's downloaded branch and at the
     * end of a successful download.
     */
    public AppDatabase databaseHelper;
    /**
     * Opened in onCreate whether or not the main database exists, because the download task reads
     * saved favorites from it.
     */
    public FavoritesDatabase favoritesHelper;
    /**
     * Holds every Rx observer subscribed in this activity; onDestroy disposes them all at once.
     */
    public DisposableBag disposables = new DisposableBag();
    public CategoryAdapter adapter;
    public DrawerLayout drawerLayout;
    public ImageView changeViewButton, moreAppsButton;
    public RecyclerView recyclerView;
    public Button downloadButton;
    /**
     * Rows handed to the adapter: CategoryItem rows from CategorySearchTask, plus the native ad
     * objects placed by addFbAdsToList and addAdmobAdsToList.
     */
    public ArrayList<Object> listItems = new ArrayList<>();
    public Button atozButton;
    /**
     * Lowercased search text. Empty means the full category list is shown. CategorySearchTask
     * copies it when its background work starts.
     */
    public String searchQuery = "";
    public AdManager adManager;
    public TextView searchResultsView;
    public SearchView searchView;
    public ApiService apiService;
    public File databaseFile;
    /**
     * Pending debounce timer; each text change cancels it and starts a new one, so only the latest
     * query runs.
     */
    public CountDownTimer searchTimer;
    /**
     * House-ad rows read from getOwnAds() after a full load and appended to the adapter's items.
     */
    public ArrayList<MoreAppItem> contentItems = new ArrayList<>();
    /**
     * Checked by the delete and update dialogs: while this task has not finished, they cancel it
     * and keep the current database.
     */
    public MoreAppsSaveTask saveTask;
    /**
     * Base64 icon text, one per entry of moreAppItems and in the same order.
     */
    public ArrayList<String> moreAppIcons = new ArrayList<>();
    public ArrayList<MoreAppItem> moreAppItems = new ArrayList<>();


    /**
     * Used when CategorySearchTask requests two or more FB native ads at once.
     */
    public NativeAdsManager fbAdsManager;
    public String fbPlacementId;
    public int pageIndex = 0;
    public String admobUnitId;
    public AdLoader adLoader;
    /**
     * Cleared before each AdMob native request; read by addAdmobAdsToList and by the exit dialog,
     * which shows the first entry.
     */
    public List<NativeAd> admobNativeAds = new ArrayList<>();
    /**
     * Cleared before each FB native request in CategorySearchTask; the exit dialog binds only the
     * first entry.
     */
    public ArrayList<com.facebook.ads.NativeAd> fbNativeAds = new ArrayList<>();
    /**
     * "FB", "ADMOB" or empty, set in onCreate. It picks which native ads go into the list and into
     * the exit dialog; empty means none.
     */
    public String adNetwork = "";
    public AdView fbAdView;
    public FrameLayout admobBannerContainer;
    public com.google.android.gms.ads.AdView admobAdView;
    public LinearLayout ownBannerLayout;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle;
    public TextView ownBannerDescription;

    /**
     * Shows the database-update layout as a dialog that back press and outside taps cannot close,
     * so only its two buttons dismiss it; each button listener receives the activity and the
     * dialog to act on.
     */
    public static void showDbUpdatePrompt(MainActivity activity) {
        View view = LayoutInflater.from(activity).inflate(da.social.network.R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        Button btnYes = (Button) view.findViewById(da.social.network.R.id.BtnYes);
        btnYes.setOnClickListener(new UpdateConfirmListener(activity, dialog));
        Button btnNo = (Button) view.findViewById(da.social.network.R.id.BtnNo);
        btnNo.setOnClickListener(new UpdateCancelListener(activity, dialog));
    }

    /**
     * Visits positions 6, 13, 20, ... and hands each one to StringUtils.insertFacebookAd with the next ad
     * index. The loop bound is read again on every pass, so a list that grows while the loop runs
     * is scanned to its new end. A list of six entries or fewer instead gets the first ad appended
     * at the end.
     */
    public static void addFbAdsToList(MainActivity activity) {
        // Halts any running scroll before rows are changed and the adapter is told to redraw.
        activity.recyclerView.stopScroll();
        int adIndex = defaultIndex;
        // With no FB ads loaded, the list is left as it is and the adapter is not notified.
        if (activity.fbNativeAds.size() > 0) {
            if (activity.listItems.size() <= 6) {
                activity.listItems.add(activity.listItems.size(), activity.fbNativeAds.get(defaultIndex));
            } else {
                for (int index = 6; index <= activity.listItems.size(); index += 6 + 1) {
                    // The helper's return value becomes the next ad index; when it equals the ad
                    // count, the check below wraps it back to 0, so a long list reuses the same
                    // ads in turn.
                    adIndex = StringUtils.insertFacebookAd(activity.fbNativeAds, adIndex, activity.listItems, index, adIndex, 1);
                    if (adIndex == activity.fbNativeAds.size()) {
                        adIndex = defaultIndex;
                    }
                }
            }
            // The whole data set is refreshed because rows after each ad slot have moved.
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same placement for AdMob ads with stricter bounds: a list below six rows gets the first ad
     * appended, and the loop visits 6, 13, 20, ... only while the position is below the current
     * size. The step of 6 + 1 counts the ad slot itself plus six rows.
     */
    public static void addAdmobAdsToList(MainActivity activity) {
        activity.recyclerView.stopScroll();
        int adIndex = defaultIndex;
        if (activity.admobNativeAds.size() > 0) {
            if (activity.listItems.size() < 6) {
                activity.listItems.add(activity.listItems.size(), activity.admobNativeAds.get(defaultIndex));
            } else {
                for (int index = 6; index < activity.listItems.size(); index += 6 + 1) {
                    adIndex = StringUtils.insertAdmobAd(activity.admobNativeAds, adIndex, activity.listItems, index, adIndex, 1);
                    if (adIndex == activity.admobNativeAds.size()) {
                        adIndex = defaultIndex;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests a batch of AdMob native ads sized to the list, one per six rows, clamped to 1..5.
     * Example: 40 rows give 6, capped to 5; 13 rows give 2; 4 rows give 0, raised to 1.
     */
    public static void loadAdmobNativeAds(MainActivity activity) {

        int nativeAdCount = activity.listItems.size() / 6;
        if (nativeAdCount >= 5) {
            nativeAdCount = 5;
        } else if (nativeAdCount == 0) {
            nativeAdCount = 1;
        }
        // Old ads are dropped first, so the list holds only ads from this request.
        activity.admobNativeAds.clear();
        activity.adLoader = new AdLoader.Builder(activity, activity.admobUnitId)
                .forNativeAd(new AdmobNativeListener2(activity))
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAds with a count asks for that many ads in one request; each loaded ad is delivered
        // to the AdmobNativeListener2 registered through forNativeAd.
        activity.adLoader.loadAds(adRequest, nativeAdCount);
    }

    /**
     * Deletes a file or a whole directory tree depth first and returns true only if everything was
     * removed. It stops at the first child it cannot delete, returns false and leaves the rest in
     * place; null, or a path that is neither a file nor a directory, such as one that does not
     * exist, returns false.
     */
    public static boolean deleteRecursively(File file) {
        boolean success;
        if (file != null && file.isDirectory()) {

            for (String filePath : file.list()) {

                File fileToDelete = new File(file, filePath);
                success = deleteRecursively(fileToDelete);

                if (!success) {
                    return false;
                }
            }

            // A directory can only be deleted once it is empty, so this runs after all of its
            // children are gone.
            success = file.delete();

            return success;
        } else if (file != null && file.isFile()) {
            success = file.delete();
            return success;
        } else {
            return false;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.params.mTitle = "Delete Database";
        Drawable drawable = getResources().getDrawable(da.social.network.R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.params;
        params.mIcon = drawable;
        DialogInterface.OnClickListener onClickListenerOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isNetworkAvailable()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                            saveTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Order matters here: the open database is closed before its file is
                            // deleted, and the downloaded flag is cleared before the new download
                            // starts.
                            recyclerView.removeAllViews();
                            databaseHelper.closeDatabase();
                            deleteDatabase("database.db");
                            Toast.makeText(appSettings, "Database deleted", Toast.LENGTH_SHORT).show();
                            appSettings.setDatabaseDownloaded(false);
                            downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                // Runs on every path, including offline and after the task was cancelled.
                dialogInterface.dismiss();
            }
        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = onClickListenerOk;
        DialogInterface.OnClickListener onClickListenerNo = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = onClickListenerNo;
        // The two-argument fromHtml exists from API 24; older releases use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.params.mMessage = Html.fromHtml(getString(da.social.network.R.string.database_delete_msg), Html.FROM_HTML_MODE_COMPACT);
        } else {
            builder.params.mMessage = Html.fromHtml(getString(da.social.network.R.string.database_delete_msg));
        }
        builder.show();
    }

    /**
     * Shows a random entry from databaseHelper.getOwnAds() as a house banner. It is skipped when
     * offline, when the publisher flag is "0", or when there are no rows.
     */
    public final void showOwnBanner() {
        if (isNetworkAvailable()) {
            if (!databaseHelper.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = databaseHelper.getOwnAds();
                if (cursor.getCount() > 0) {
                    Random random = new Random();
                    // Picks one row at random: with 4 rows, nextInt(4) gives 0 to 3.
                    cursor.moveToPosition(random.nextInt(cursor.getCount()));
                    ownBannerLayout = (LinearLayout) findViewById(da.social.network.R.id.Own_Banner);
                    ownBannerImage = (ImageView) findViewById(da.social.network.R.id.Banner_Image);
                    ownBannerTitle = (TextView) findViewById(da.social.network.R.id.BannerTitle);
                    ownBannerDescription = (TextView) findViewById(da.social.network.R.id.BannerDescription);
                    boolean isInstall = false;
                    // Column 5 holds the package name being promoted; getPackageInfo throws
                    // NameNotFoundException when that package is not installed.
                    String identifier = cursor.getString(5);
                    PackageManager packageManager = this.getPackageManager();
                    try {
                        packageManager.getPackageInfo(identifier, PackageManager.GET_ACTIVITIES);
                        isInstall = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // An app that is already installed is not advertised, so the banner stays
                    // hidden.
                    if (isInstall) {
                        ownBannerLayout.setVisibility(View.GONE);
                        databaseHelper.getAppIdString().length();
                        cursor.close();
                    } else {
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        // Column 4 holds the icon as Base64 text, decoded to bytes and then to a
                        // bitmap; columns 2 and 6 give the title and the description.
                        byte[] decodedString = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        ownBannerImage.setImageBitmap(decodedByte);
                        ownBannerTitle.setText(cursor.getString(2));
                        // Marquee scrolling runs only when the view is single-line and selected,
                        // hence the next two calls.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);
                        ownBannerDescription.setText(cursor.getString(6));
                        // The cursor stays open in this branch because the click listener reads
                        // column 5 from it when the banner is tapped.
                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Opens the Play Store app; when no app handles market: URIs,
                                    // the web store page is opened instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.buildStoreUri(cursor, 5, StringUtils.startBuilder("http://play.google.com/store/apps/details?id="))));
                                }
                            }
                        });
                    }
                } else {
                    cursor.close();
                }
            } else {
                databaseHelper.getAppIdString().length();
            }

        }
    }

    /**
     * Builds the exit dialog and, when a database is present, fills its ad area with a native ad:
     * FB ads through bindFbNativeAd, AdMob through the first loaded ad, and bindFbNativeAd again
     * when AdMob has none. The dialog cannot be cancelled, so one of its three buttons must close
     * it.
     */
    public final void showExitDialog() {
        AlertDialog mAlertDialog;
        AlertDialog.Builder builder;
        View view = LayoutInflater.from(this).inflate(da.social.network.R.layout.dialog_exit, null, false);

        if (appSettings.isDatabaseDownloaded()) {
            if (adNetwork.equals("FB")) {
                bindFbNativeAd(view);
            } else if (adNetwork.equals("ADMOB")) {
                if (admobNativeAds.size() > 0) {
                    RelativeLayout relativeLayout = view.findViewById(da.social.network.R.id.msg);
                    // The plain message is hidden so the ad takes its place.
                    relativeLayout.setVisibility(View.GONE);

                    FrameLayout frameLayout = (view.findViewById(da.social.network.R.id.fl_adplaceholder));
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(da.social.network.R.layout.ad_unified_for_dialog, null);
                    // Removes any earlier ad view before adding this one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // Each asset view is registered with the NativeAdView before setNativeAd runs,
                    // so the SDK can tie clicks and impressions to them.
                    adView.setMediaView((MediaView) adView.findViewById(da.social.network.R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(da.social.network.R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(da.social.network.R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(da.social.network.R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(da.social.network.R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(da.social.network.R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(da.social.network.R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(da.social.network.R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(da.social.network.R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(admobNativeAds.get(0).getHeadline());
                    adView.getMediaView().setMediaContent(admobNativeAds.get(0).getMediaContent());
                    // Optional assets may be null, and a missing one is hidden. INVISIBLE keeps
                    // its space in the layout; GONE removes it.
                    if (admobNativeAds.get(defaultIndex).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(admobNativeAds.get(defaultIndex).getBody());
                    }

                    if (admobNativeAds.get(defaultIndex).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(admobNativeAds.get(defaultIndex).getCallToAction());
                    }

                    if (admobNativeAds.get(defaultIndex).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                (admobNativeAds.get(defaultIndex).getIcon()).getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (admobNativeAds.get(0).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(admobNativeAds.get(defaultIndex).getPrice());
                    }

                    if (admobNativeAds.get(0).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(admobNativeAds.get(defaultIndex).getStore());
                    }

                    if (admobNativeAds.get(0).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(admobNativeAds.get(defaultIndex).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (admobNativeAds.get(0).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(admobNativeAds.get(defaultIndex).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Called after every asset is filled; this hands the ad to the view.
                    adView.setNativeAd(admobNativeAds.get(defaultIndex));

                    // Video callbacks are attached only when the media holds video content.
                    VideoController vc = admobNativeAds.get(defaultIndex).getMediaContent().getVideoController();
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
                    }
                } else {
                    bindFbNativeAd(view);
                }
            }
        }

        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);

        TextView textView = view.findViewById(da.social.network.R.id.ExitConfirm);
        Button button1 = (Button) view.findViewById(da.social.network.R.id.BtnYes);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                // The activity finishes first and the cache directory is cleared after; any error
                // while deleting is ignored, so a failed delete does not stop the exit.
                finish();
                Context applicationContext = getApplicationContext();
                try {
                    MainActivity.deleteRecursively(applicationContext.getCacheDir());

                } catch (Exception e) {
                }
            }
        });
        Button button12 = (Button) view.findViewById(da.social.network.R.id.BtnRate);
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Points the store at this app's own package, using the http form when no
                    // store app is installed.
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.startBuilder("http://play.google.com/store/apps/details?id=").append(MainActivity.this.getPackageName()).toString())));
                }
                mAlertDialog.dismiss();
            }
        });
        Button button2 = (Button) view.findViewById(da.social.network.R.id.BtnNo);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Asks the API for the database location and starts DatabaseDownloadTask with it. The action
     * is DOWNLOAD or UPDATE and only changes the toast shown on success. The request runs on the
     * io scheduler, and its result arrives on the main thread, where the task is started.
     */
    public final void downloadDatabase(final String action) {
        Observable<ApiResponse> mObservable = apiService.fetchDatabaseInfo(apiKey)
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadSchedulers.mainThread());
        ResultObserver fetchDatabase = new ResultObserver() {
            @Override
            public void onError(Throwable throwable) {
                downloadButton.setVisibility(View.VISIBLE);
                // After a failed request, the download button is shown again so the user can
                // retry.
                Toast.makeText(appSettings, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                ApiResponse m = (ApiResponse) result;
                // Only a status of "true" starts a download, using the first item's URL; any other
                // status leaves the screen unchanged.
                if (m.getStatus().equals("true")) {
                    AppItem item = m.getItems().get(0);
                    DatabaseDownloadTask task = new DatabaseDownloadTask();
                    // Runs on the thread pool rather than the serial executor, so it does not
                    // queue behind a CategorySearchTask.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getDownloadUrl(), action);
                }
            }
        };
        mObservable.subscribe(fetchDatabase);
        // Tracked so that onDestroy can dispose it if the activity goes away first.
        disposables.add(fetchDatabase);
    }

    /**
     * Counts launches in the appRater preferences and, from the sixth call on, promotes the app
     * named in more_info when that app is not installed. Column 7 holds its package, column 2 an
     * on/off flag, column 6 the title and column 8 an HTML description. Both Install and Remind Me
     * reset the count to zero, so the next prompt waits for the count to pass five again.
     */
    public final void showRatePrompt() {
        Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM more_info", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            PackageManager packageManager = getPackageManager();
            try {
                packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            SharedPreferences prefs = getSharedPreferences("appRater", Context.MODE_PRIVATE);
            if (prefs.getBoolean("dontShowAgain", false)) {
                cursor.close();
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();

            // Example: a stored count of 5 becomes 6 here, which passes the check below; a fresh
            // install starts at 1.
            Long launchCount = prefs.getLong("launchCount", 0) + 1;
            editor.putLong("launchCount", launchCount);
            Long dateFirstLaunch = prefs.getLong("dateFirstLaunch", 0);
            // Zero means no first-launch time has been stored yet, so the current time is saved
            // once.
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", dateFirstLaunch);
            }

            if (launchCount > 5) {
                try {
                    // A missing launch intent is turned into NameNotFoundException, so the catch
                    // block handles every not-installed case in one place.
                    if (packageManager.getLaunchIntentForPackage(cursor.getString(7)) == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // A value of "0" in column 2 turns the prompt off.
                    if (!cursor.getString(2).equals("0")) {
                        View view = LayoutInflater.from(this).inflate(da.social.network.R.layout.dialog_own_ads, null, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        TextView appTitle = (TextView) view.findViewById(da.social.network.R.id.Ads_AppName);
                        appTitle.setText(cursor.getString(6));
                        WebView appDescriptionWebView = (WebView) view.findViewById(da.social.network.R.id.Ads_AppDes);
                        appDescriptionWebView.getSettings().setSupportZoom(true);
                        appDescriptionWebView.getSettings().setBuiltInZoomControls(true);
                        appDescriptionWebView.getSettings().setDomStorageEnabled(true);
                        appDescriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        // The description is wrapped in a justified div and loaded as HTML with no
                        // base URL.
                        final String description = "<div style=\"text-align: justify\">" + cursor.getString(8) + "</div>";
                        appDescriptionWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                        Button install = (Button) view.findViewById(da.social.network.R.id.buttonOk);
                        install.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The cursor is still open here, so its column 7 gives the
                                    // package when the button is tapped.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(7))));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.buildStoreUri(cursor, 7, StringUtils.startBuilder("http://play.google.com/store/apps/details?id="))));
                                }
                                editor.putLong("launchCount", 0);
                                editor.apply();
                                dialog.dismiss();
                            }
                        });
                        Button remindMe = (Button) view.findViewById(da.social.network.R.id.RemindBtn);
                        remindMe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editor.putLong("launchCount", 0);
                                editor.apply();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
            // Commits the incremented count on every path except dontShowAgain, whether or not a
            // dialog appeared.
            editor.apply();
        }
    }

    /**
     * Opens SubCategoryActivity when main_id has sub-categories, and otherwise goes straight to
     * FinalContentActivity with SUB_ID "1". The cursor is used only for its row count and is
     * closed after the intent is sent.
     */
    public final void openCategory(String main_id, String main_title) {
        Cursor cursor = databaseHelper.getSubCategories(main_id, "");
        if (cursor.getCount() > 0) {
            startActivity(new Intent(this, SubCategoryActivity.class)
                    .putExtra("MAIN_ID", main_id)
                    .putExtra("MAIN_TITLE", main_title));
        } else {
            startActivity(new Intent(this, FinalContentActivity.class)
                    .putExtra("MAIN_ID", main_id)
                    .putExtra("MAIN_TITLE", main_title)
                    .putExtra("SUB_ID", "1"));
        }
        cursor.close();
    }

    /**
     * Shows a no-internet notice that cannot be cancelled. The settings button opens the system
     * settings and leaves the dialog up; the close button only dismisses the dialog and does not
     * finish the activity.
     */
    public final void showNoInternetDialog() {
        View view = LayoutInflater.from(this).inflate(da.social.network.R.layout.dialog_no_internet_, null, false);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(view);
        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
        TextView database_AppName = (TextView) view.findViewById(da.social.network.R.id.Database_AppName);
        database_AppName.setText(Html.fromHtml(StringUtils.startBuilder("<b><u>").append(getString(da.social.network.R.string.app_name)).append("</b></u>").toString()));
        TextView starting_notice = view.findViewById(da.social.network.R.id.Starting_Notice);
        starting_notice.setText(Html.fromHtml(getResources().getString(da.social.network.R.string.noInternetMsg)));
        Button internet_setting_btn = view.findViewById(da.social.network.R.id.Open_Internet);
        internet_setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        Button exit_btn = view.findViewById(da.social.network.R.id.Close_App);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {
        final AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.params.mTitle = "Update Database";
        Drawable drawable = getDrawable(da.social.network.R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.params;
        params.mIcon = drawable;
        DialogInterface.OnClickListener onClickListenerOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isNetworkAvailable()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                            saveTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            databaseHelper.closeDatabase();
                            deleteDatabase("database.db");
                            appSettings.setDatabaseDownloaded(false);
                            downloadDatabase("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialogInterface.dismiss();
            }
        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = onClickListenerOk;
        DialogInterface.OnClickListener onClickListenerNo = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = onClickListenerNo;

        String dialogMessage = getString(da.social.network.R.string.update_database_msg);
        builder.params.mMessage = dialogMessage;
        builder.show();
    }

    /**
     * Loads an Audience Network banner when Facebook ads are enabled and falls back to an
     * ironSource banner if that fails; with Facebook ads off, the house banner is shown instead.
     */
    public final void loadFanBanner() {
        if (databaseHelper.isFacebookEnabled()) {
            fbAdView = new AdView(this, databaseHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = (LinearLayout) findViewById(da.social.network.R.id.fan_banner_view_container);
            adContainer.addView(fbAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The empty container is hidden so it takes no space.
                    adContainer.setVisibility(View.GONE);

                    // fall back to an ironSource banner when the Facebook banner fails
                    IronSource.init(MainActivity.this, databaseHelper.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    FrameLayout container = findViewById(da.social.network.R.id.ironsource_banner);
                    IronSourceBannerLayout banner = IronSource.createBanner(MainActivity.this, ISBannerSize.BANNER);
                    // Inserted at index 0 with full width and wrapped height.
                    container.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(MainActivity.this));

                    IronSource.loadBanner(banner, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only once an ad has loaded.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fbAdView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            fbAdView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }

    /**
     * Fills the dialog's native ad area from the first FB native ad. Nothing happens when the list
     * is empty; when the first ad has not loaded, only the message area is hidden. The ad is
     * unregistered first, so an ad already bound to an earlier dialog can be bound to this new
     * layout.
     */
    public final void bindFbNativeAd(View view) {
        if (fbNativeAds.size() > 0) {
            RelativeLayout relativeLayout = view.findViewById(da.social.network.R.id.msg);
            relativeLayout.setVisibility(View.GONE);
            if (fbNativeAds.get(defaultIndex).isAdLoaded()) {
                fbNativeAds.get(defaultIndex).unregisterView();
                NativeAdLayout adView = (NativeAdLayout) view.findViewById(da.social.network.R.id.native_ad_container);
                adView.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout adContainer = (LinearLayout) inflater.inflate(da.social.network.R.layout.fb_native_ad_for_dialog, adView, false);
                adView.addView(adContainer);

                LinearLayout adChoicesContainer = adContainer.findViewById(da.social.network.R.id.ad_choices_container);
                // AdOptionsView shows the ad choices control for this ad and replaces whatever the
                // container held.
                AdOptionsView adOptionsView = new AdOptionsView(this, fbNativeAds.get(defaultIndex), adView);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, defaultIndex);

                com.facebook.ads.MediaView nativeAdIcon = adContainer.findViewById(da.social.network.R.id.native_ad_icon);
                TextView nativeAdTitle = adContainer.findViewById(da.social.network.R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adContainer.findViewById(da.social.network.R.id.native_ad_media);
                TextView nativeAdSocialContext = adContainer.findViewById(da.social.network.R.id.native_ad_social_context);
                TextView nativeAdBody = adContainer.findViewById(da.social.network.R.id.native_ad_body);
                TextView sponsoredLabel = adContainer.findViewById(da.social.network.R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adContainer.findViewById(da.social.network.R.id.native_ad_call_to_action);
                nativeAdTitle.setText(fbNativeAds.get(defaultIndex).getAdvertiserName());
                nativeAdBody.setText(fbNativeAds.get(defaultIndex).getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAds.get(defaultIndex).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fbNativeAds.get(defaultIndex).hasCallToAction() ? View.VISIBLE
                        : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.get(defaultIndex).getAdCallToAction());
                sponsoredLabel.setText(fbNativeAds.get(defaultIndex).getSponsoredTranslation());
                // The title and sponsored label are left out of this list, so taps on them do not
                // open the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);

                fbNativeAds.get(defaultIndex).registerViewForInteraction(adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (menuItem.getItemId()) {
            case da.social.network.R.id.favorite:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, FavoriteActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            case da.social.network.R.id.setting_menu:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case da.social.network.R.id.more_application:
                if (appSettings.isDatabaseDownloaded()) {
                    // A house-ads flag other than "0" opens a store search for the developer's
                    // apps; "0" opens MoreApplicationActivity.
                    if (!databaseHelper.getOwnAdsStatus().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:" + databaseHelper.getDeveloperName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(StringUtils.startBuilder("http://play.google.com/store/search?q=").append(databaseHelper.getDeveloperName()).toString())));
                        }
                    } else {
                        startActivity(new Intent(this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            case da.social.network.R.id.update_apps:
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(StringUtils.startBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                break;
            case da.social.network.R.id.about_apps:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            case da.social.network.R.id.share_apps:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.startBuilder("App Name : ").append(getString(da.social.network.R.string.app_name)).append("\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;

            case da.social.network.R.id.exit_apps:
                showExitDialog();
                break;

            case da.social.network.R.id.privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html")));
                break;

            case da.social.network.R.id.delete_app_database:
                showDeleteDatabaseDialog();
                break;
            case da.social.network.R.id.update_app_database:
                if (isNetworkAvailable()) {
                    showUpdateDatabaseDialog();
                } else {
                    showNoInternetDialog();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Empty text starts nothing; the full list returns when the search view detaches, as set
        // up in onCreateOptionsMenu.
        if (appSettings.isDatabaseDownloaded() && !query.equals("")) {
            // Example: typing "abc" quickly cancels the timers for "a" and "ab", so only "abc" is
            // searched, one second after the last key.
            if (searchTimer != null) {
                searchTimer.cancel();
            }
            // debounce: run the search one second after the last change
            searchTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Stored lowercased to match the LOWER() comparisons in CategorySearchTask.
                    searchQuery = query.toLowerCase();
                    recyclerView.removeAllViews();
                    // The list and adapter are emptied before the task runs, so that no old rows
                    // show while it searches.
                    listItems.clear();
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    atozButton.setVisibility(View.GONE);
                    searchResultsView.setVisibility(View.VISIBLE);
                    CategorySearchTask task = new CategorySearchTask();
                    // SEARCH tells the task to place the native ads already loaded instead of
                    // requesting new ones.
                    task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "SEARCH");
                }
            }.start();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        drawerLayout = findViewById(da.social.network.R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == da.social.network.R.id.changeView) {

            if (appSettings.isDatabaseDownloaded()) {
                // Switches between LIST and GRID in settings, then restarts the activity, because
                // the layout manager is chosen only in onCreate.
                if (appSettings.getViewMode().equals("LIST")) {
                    appSettings.setViewMode("GRID");
                } else {
                    appSettings.setViewMode("LIST");
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(da.social.network.R.anim.slide_in_right, da.social.network.R.anim.slide_out_left);
            } else {
                Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == da.social.network.R.id.moreApps) {
            if (appSettings.isDatabaseDownloaded()) {
                if (!databaseHelper.getOwnAdsStatus().equals("0")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:" + databaseHelper.getDeveloperName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(StringUtils.startBuilder("http://play.google.com/store/search?q=").append(databaseHelper.getDeveloperName()).toString())));
                    }
                } else {
                    startActivity(new Intent(this, MoreApplicationActivity.class));
                }
            } else {
                Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == da.social.network.R.id.downloadDatabaseBtn) {
            // Offline, the no-internet dialog appears and the button stays as it is.
            if (isNetworkAvailable()) {
                downloadDatabase("DOWNLOAD");

            } else {
                showNoInternetDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window flag is set before the layout is built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        setContentView(da.social.network.R.layout.activity_main);

        LinearLayout llView = findViewById(da.social.network.R.id.llView);
        // Colors are stored in settings as the text form of a color resource id and parsed back to
        // an int before lookup.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));

        Toolbar toolbar = findViewById(da.social.network.R.id.toolbar);
        toolbar.setTitle(da.social.network.R.string.app_name);
        setSupportActionBar(toolbar);

        LinearLayout firstLayout = (LinearLayout) findViewById(da.social.network.R.id.Function_Layout);
        firstLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));

        atozButton = (Button) findViewById(da.social.network.R.id.AtoZ_Data);
        atozButton.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));
        atozButton.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));
        atozButton.setTextSize(appSettings.getTextSize());

        atozButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity.this, SearchAllActivity2.class));
                } else {
                    Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchResultsView = (TextView) findViewById(da.social.network.R.id.Search_Results);
        searchResultsView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));
        StringUtils.applyFont(appSettings, getResources(), searchResultsView);
        searchResultsView.setTextSize(appSettings.getTextSize());

        View appViewDivider = (View) findViewById(da.social.network.R.id.all_divider);
        appViewDivider.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));

        ImageView fbLike = (ImageView) findViewById(da.social.network.R.id.FB_Like);
        fbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default page URI used until a database exists; after that, the page id comes
                // from the database.
                String fbUrl = "fb://page/YOUR_FACEBOOK_PAGE_ID";
                if (appSettings.isDatabaseDownloaded()) {
                    fbUrl = StringUtils.startBuilder("fb://").append(databaseHelper.getFacebookPageId()).toString();
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl)));
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        adManager = new AdManager(this);
        adManager.init();
        getApplicationContext();

        apiService = ServiceFactory
                .getInstance()
                .create(ApiService.class);

        drawerLayout = findViewById(da.social.network.R.id.drawer_layout);
        DrawerToggleHelper toggle = new DrawerToggleHelper(
                this, drawerLayout, toolbar, da.social.network.R.string.navigation_drawer_open, da.social.network.R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(da.social.network.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        LinearLayout linearLayout = (LinearLayout) navigationView.getHeaderView(0)
                .findViewById(da.social.network.R.id.llNavHeader);
        linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getSecondaryColorRes())));

        recyclerView = (RecyclerView) findViewById(da.social.network.R.id.reView);
        // The layout manager stays fixed for the activity's lifetime; GRID uses two columns and
        // puts the secondary color behind the list.
        if (appSettings.getViewMode().equals("LIST")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            llView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getSecondaryColorRes())));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        changeViewButton = (ImageView) findViewById(da.social.network.R.id.changeView);
        changeViewButton.setOnClickListener(this);
        moreAppsButton = (ImageView) findViewById(da.social.network.R.id.moreApps);
        moreAppsButton.setOnClickListener(this);
        downloadButton = (Button) findViewById(da.social.network.R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);
        favoritesHelper = FavoritesDatabase.getInstance(this);
        favoritesHelper.open();

        if (appSettings.isDatabaseDownloaded()) {
            databaseHelper = AppDatabase.getInstance(this);
            databaseHelper.open();
            // An empty action marks a full load, which requests native ads and appends house ads.
            CategorySearchTask task = new CategorySearchTask();
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");

            // Runs on every onCreate, so each launch and each view-mode restart counts toward the
            // rate prompt.
            showRatePrompt();

            // The serial task's onPostExecute runs on the main thread after onCreate returns, so
            // these ids are set before it requests native ads.
            admobUnitId = databaseHelper.getAdmobNativeId();
            fbPlacementId = databaseHelper.getFacebookNativeId();

            if (isNetworkAvailable()) {
                // Four separate requests share the io scheduler for their work and deliver results
                // on the main thread; each callback receives this activity.
                Scheduler ioScheduler = BackgroundSchedulers.io;
                Observable<AdsResponse> source = apiService.fetchAds(apiKey)
                        .subscribeOn(ioScheduler)
                        .observeOn(MainThreadSchedulers.mainThread());
                AdsCallback callback = new AdsCallback(this);
                source.subscribe(callback);
                disposables.add(callback);

                Observable<CategoryResponse> categories = apiService.fetchCategories(apiKey)
                        .subscribeOn(ioScheduler)
                        .observeOn(MainThreadSchedulers.mainThread());
                CategoryCallback categoryCallback = new CategoryCallback(this);
                categories.subscribe(categoryCallback);
                disposables.add(categoryCallback);

                Observable<FavoriteResponse> favorites = apiService.fetchFavorites(apiKey)
                        .subscribeOn(ioScheduler)
                        .observeOn(MainThreadSchedulers.mainThread());
                FavoriteCallback favoriteCallback = new FavoriteCallback(this);
                favorites.subscribe(favoriteCallback);
                disposables.add(favoriteCallback);

                Observable<ApiResponse> databaseInfo = apiService.fetchDatabaseInfo(apiKey)
                        .subscribeOn(ioScheduler)
                        .observeOn(MainThreadSchedulers.mainThread());
                DatabaseInfoCallback observer = new DatabaseInfoCallback(this);
                databaseInfo.subscribe(observer);
                disposables.add(observer);

                // The AdMob banner takes priority. With AdMob off, the Facebook flag picks the FAN
                // banner, and otherwise the house banner is shown.
                if (databaseHelper.isAdmobEnabled()) {
                    if (databaseHelper.isAdmobEnabled()) {
                        admobBannerContainer = findViewById(da.social.network.R.id.admob_banner_view_container);
                        // post queues the banner setup on the main thread to run after the current
                        // work, including this method, completes.
                        admobBannerContainer.post(new AdmobBannerRunnable(this));
                    }
                } else if (!databaseHelper.isFacebookEnabled()) {
                    showOwnBanner();
                } else {
                    loadFanBanner();
                }

                if (databaseHelper.getAppIdString().length() > 0) {
                    Integer.parseInt(databaseHelper.getAppIdString());
                }
                RelativeLayout startappBannerLayout = findViewById(da.social.network.R.id.startapp_banner_view_container);
                AudienceNetworkAds.initialize(this);
            }

            fbInterstitialId = databaseHelper.getFacebookInterstitialId();
            // FB wins for native ads when both networks are enabled, while the interstitial below
            // prefers AdMob. With both on, the list shows FB native ads and the interstitial comes
            // from AdMob.
            if (databaseHelper.isFacebookEnabled()) {
                adNetwork = "FB";
            } else if (databaseHelper.isAdmobEnabled()) {
                adNetwork = "ADMOB";
            }

            if (databaseHelper.isAdmobEnabled()) {
                loadAdmobInterstitial(databaseHelper.getAdmobInterstitialId());
            } else if (databaseHelper.isFacebookEnabled()) {
                // With only Facebook enabled, ironSource interstitials are also initialized and
                // loaded, and the listener is set after the load call.
                loadFacebookInterstitial(databaseHelper.getFacebookInterstitialId());
                IronSource.init(this, databaseHelper.getIronSourceAppKey());
                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                IronSource.loadInterstitial();

                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
            }
        } else {
            // No database yet: the download starts at once when online.
            if (isNetworkAvailable()) {
                downloadDatabase("DOWNLOAD");

            } else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(da.social.network.R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(da.social.network.R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                if (appSettings.isDatabaseDownloaded()) {
                    searchQuery = "";
                    recyclerView.removeAllViews();
                    listItems.clear();
                    atozButton.setVisibility(View.VISIBLE);
                    searchResultsView.setVisibility(View.GONE);
                    CategorySearchTask task = new CategorySearchTask();
                    // An empty action makes this a full load, so native ads are requested again
                    // and house ads are appended.
                    task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops pending API results from reaching this activity after it is destroyed.
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == da.social.network.R.id.action_update_database) {
            if (isNetworkAvailable()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }

        } else if (item.getItemId() == da.social.network.R.id.action_setting) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            }

        } else if (item.getItemId() == da.social.network.R.id.delte_database) {
            showDeleteDatabaseDialog();
        } else if (item.getItemId() == da.social.network.R.id.favorite_menu) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else {
                Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }

        } else if (item.getItemId() == da.social.network.R.id.about_apps) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else {
                Toast.makeText(appSettings, getString(da.social.network.R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    /**
     * Downloads the database zip into the database directory, resuming a partial file with an HTTP
     * Range request, extracts it, reopens AppDatabase and copies saved favorites into it. params
     * are the URL and the action string. The result is false when the download, the entry check or
     * the extraction throws.
     */
    @SuppressLint("StaticFieldLeak")
    public class DatabaseDownloadTask extends AsyncTask<String, String, Boolean> {
        /**
         * Bytes written so far, including any resumed part; this drives the progress percentage.
         */
        public long bytesDownloaded;
        /**
         * DOWNLOAD or UPDATE. It is set in doInBackground and read in onPostExecute, which
         * AsyncTask runs after the background work completes.
         */
        public String action;

        public DatabaseDownloadTask() {
            bytesDownloaded = 0;
            action = "";
        }

        @Override
        public Boolean doInBackground(String... params) {
            final String databaseUrl = params[0];
            try {
                URL url = new URL(databaseUrl);
                action = params[(1)];
                // The target path is databaseName inside the app's database directory.
                databaseFile = new File(getDatabasePath(databaseName).getAbsolutePath());
                boolean fileExists = databaseFile.exists();
                URLConnection connection = url.openConnection();
                long byteCount = 0;
                BufferedOutputStream outputStream = null;
                // resume a partial download if a file is already there
                if (fileExists) {
                    byteCount = databaseFile.length();
                    // Example: with 4096 bytes on disk, the request asks for "bytes=4096-" and the
                    // file is opened for appending.
                    connection.setRequestProperty("Range", "bytes=" + byteCount + "-");
                    outputStream = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else {
                    outputStream = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }
                connection.connect();
                // The partial file is resumed only when the server sends the rest of it. When it
                // sends the whole file, or has nothing left to send, the download starts afresh.
                if (byteCount > 0 && !String.valueOf(connection.getHeaderField("Content-Range")).startsWith("bytes " + byteCount + "-")) {
                    outputStream.close();
                    databaseFile.delete();
                    return doInBackground(params);
                }
                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                byte data[] = new byte[8192];
                int count;
                // The total size is the bytes still to come plus those already on disk. Example:
                // 4096 kept and 5904 sent gives 10000, so after the next 904 bytes the progress is
                // 5000 * 100 / 10000 = 50.
                int dbSize = (int) (connection.getContentLength() + byteCount);
                bytesDownloaded = byteCount;
                while ((count = inputStream.read(data)) != -1) {
                    bytesDownloaded += count;
                    // Progress is published as text and parsed back in onProgressUpdate.
                    publishProgress("" + (int) ((bytesDownloaded * 100L) / dbSize));
                    outputStream.write(data, 0, count);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                // The zip is extracted into the same database directory it was downloaded to.
                String extractDir = getDatabasePath(databaseName).getParent() + "/";
                try {
                    // Every entry is checked before extraction begins, so a rejected zip is not
                    // partly extracted.
                    checkZipEntries(getDatabasePath(databaseName).getAbsolutePath(), extractDir);
                    ZipUtils.extract(getDatabasePath(databaseName).getAbsolutePath(), extractDir, "");
                } finally {
                    // The whole zip is removed, extracted or refused, so a later download starts
                    // fresh rather than resuming; only an interrupted download is resumed.
                    deleteDatabase("database.zip");
                }
            } catch (Exception e) {
                // Any failure in the download, the check or the extraction ends here with false;
                // when it happened during checking or extraction, the finally block has already
                // removed the zip.
                return false;
            }

            // The helper is opened again on the worker thread once extraction has finished.
            databaseHelper = AppDatabase.getInstance(MainActivity.this);
            databaseHelper.open();
            Cursor cursor;
            // restore favorites into the new database
            cursor = favoritesHelper.database.rawQuery("SELECT final_id FROM favorite", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Each saved final_id is marked with "1" in the new database, so favorites
                    // survive a download or an update.
                    databaseHelper.setFavorite("1", cursor.getString(defaultIndex));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download: it shows progress, marks the database
            // as missing and empties the list, so a failure leaves the not-downloaded state.
            progressDialog.show();
            appSettings.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            listItems.clear();
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Receives the percentage text sent by publishProgress.
            progressDialog.setProgress(Integer.parseInt(values[defaultIndex]));
        }

        /**
         * Resolves each entry name against destDir to a canonical path and throws if the result
         * lands outside it; an entry naming destDir itself is allowed. Example: an entry "../x"
         * resolves to the parent of destDir, fails both tests and aborts the download.
         */
        private void checkZipEntries(String zipPath, String destDir) throws IOException {
            String basePath = new File(destDir).getCanonicalPath();
            // The separator is appended so that a sibling such as "databases2" does not pass as a
            // child of "databases".
            String basePrefix = basePath + File.separator;
            try (ZipFile zipFile = new ZipFile(zipPath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String entryPath = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                        throw new IOException("Zip entry outside of target directory");
                    }
                }
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            // On success, the activity restarts itself so onCreate takes the downloaded branch and
            // loads the new database.
            if (success) {
                if (action.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                appSettings.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                MainActivity.this.progressDialog.dismiss();
                MainActivity.this.startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();

            } else {
                // On failure, the download button comes back so the user can try again.
                appSettings.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                MainActivity.this.progressDialog.dismiss();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Loads main_category rows off the main thread, all of them or only those matching
     * searchQuery. Back on the main thread it replaces listItems, adds native ads and installs a
     * new CategoryAdapter. The action is "SEARCH" for a typed query and empty for a full load; it
     * decides whether new native ads are requested and whether house ads are appended.
     */
    @SuppressLint("StaticFieldLeak")
    public class CategorySearchTask extends AsyncTask<String, Object, Boolean> {
        public String action = "";
        /**
         * Filled on the worker thread and moved into listItems only in onPostExecute.
         */
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        public Boolean doInBackground(String... strings) {
            Boolean hasData;
            action = strings[defaultIndex];
            // Copied once, so a change to searchQuery during this run does not affect it.
            String query = searchQuery;
            Cursor cursor;
            if (query.equals("")) {
                cursor = databaseHelper.database.rawQuery("SELECT * FROM main_category ORDER BY main_manual_id ASC", null);
            } else {
                // Case-insensitive substring search: the query was lowercased on entry, and each
                // column goes through LOWER. Each argument is built from "%", the query and "%",
                // so "net" matches a title of "Social Network". The pattern is bound as an
                // argument rather than written into the SQL text.
                cursor = databaseHelper.database.rawQuery("SELECT * FROM main_category where LOWER(main_title) LIKE ? OR LOWER(main_description) LIKE ? OR LOWER(main_header) LIKE ? ORDER BY main_manual_id ASC",
                        new String[]{StringUtils.joinStrings("%", query, "%"), StringUtils.joinStrings("%", query, "%"), StringUtils.joinStrings("%", query, "%")});
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    // Columns 0 to 5 map in order to the CategoryItem constructor.
                    CategoryItem categoryItem = new CategoryItem(cursor.getString(defaultIndex), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5));
                    rows.add(categoryItem);
                } while (cursor.moveToNext());
                hasData = true;
            } else {
                hasData = false;
            }
            cursor.close();
            return hasData;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showLoading here pairs with hideLoading near the end of onPostExecute.
            showLoading();

            recyclerView.removeAllViews();
        }

        @Override
        public void onPostExecute(Boolean hasData) {
            super.onPostExecute(hasData);
            if (hasData) {
                // The rows read in the background replace the list here, on the main thread.
                listItems.clear();
                listItems.addAll(rows);
                // A search reuses the native ads already loaded for the full list and places them
                // among the results.
                if (action.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        addFbAdsToList(MainActivity.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAdsToList(MainActivity.this);
                    }
                } else {
                    if (isNetworkAvailable()) {
                        if (adNetwork.equals("FB")) {
                            // one native ad per six items, at least one and at most ten
                            int adCount = listItems.size() / 6;
                            if (adCount >= 10) {
                                adCount = 10;
                            } else if (adCount == 0) {
                                adCount = 1;
                            }
                            fbNativeAds.clear();
                            // A single ad loads directly through NativeAd, and two or more go
                            // through NativeAdsManager. Example: 30 rows give 5 ads through the
                            // manager; 70 rows give 11, capped at 10.
                            if (adCount == 1) {
                                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(MainActivity.this, fbPlacementId);
                                FbAdListener2 listener = new FbAdListener2(MainActivity.this);
                                StringUtils.loadFbNativeAd(nativeAd.buildLoadAdConfig().withAdListener(listener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
                            } else {
                                fbAdsManager = new NativeAdsManager(MainActivity.this, fbPlacementId, adCount);
                                fbAdsManager.setListener(new FbAdsManagerListener3(MainActivity.this));
                                fbAdsManager.loadAds();
                            }
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobNativeAds(MainActivity.this);
                        }
                    }
                }
                // A fresh adapter is built every time, so it picks up the current view mode.
                adapter = new CategoryAdapter(MainActivity.this, appSettings.getViewMode(), listItems, MainActivity.this, MainActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                // With no rows, the previous adapter stays in place and a toast is shown.
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
            // After the initial load only, contentItems is rebuilt from getOwnAds() columns 0 to
            // 7, and its house ads are added after the adapter's items.
            if (!action.equals("SEARCH")) {
                recyclerView.stopScroll();
                contentItems.clear();
                Cursor cursor = databaseHelper.getOwnAds();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MoreAppItem item = new MoreAppItem();
                        item.setId(cursor.getString(defaultIndex));
                        item.setName(cursor.getString(1));
                        item.setTitle(cursor.getString(2));
                        item.setType(cursor.getString(3));
                        item.setIconPath(cursor.getString(4));
                        item.setPackageName(cursor.getString(5));
                        item.setDescription(cursor.getString(6));
                        item.setStatus(cursor.getString(7));
                        contentItems.add(item);
                    } while (cursor.moveToNext());
                    // Appended to adapter.items, after the categories and any ads already there.
                    adapter.items.addAll(contentItems);
                    adapter.notifyDataSetChanged();
                }
                cursor.close();
            }
        }
    }

    /**
     * Downloads an icon for each entry of moreAppItems as Base64 text and writes the entries, with
     * those icons, into the more_apps table. The pre- and post-execute steps only call the base
     * methods, and the result is always true.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoreAppsSaveTask extends AsyncTask<String, Object, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {

            // moreAppIcons is filled in the same order as moreAppItems, so index i in one matches
            // index i in the other during the insert loop.
            moreAppIcons.clear();
            for (int index = defaultIndex; index < moreAppItems.size(); index++) {
                // One download per item, in list order, on the worker thread.
                moreAppIcons.add(downloadImageAsBase64(moreAppItems.get(index).getUrl()));
            }
            AppDatabase databaseHelper = MainActivity.this.databaseHelper;
            Cursor cursor = databaseHelper.getOwnAds();
            // Existing more_apps rows are deleted only when getOwnAds() returns rows. Otherwise
            // the new items are added to whatever the table holds.
            if (cursor.getCount() > 0) {
                databaseHelper.database.delete("more_apps", null, null);
            }
            cursor.close();
            for (int index = defaultIndex; index < moreAppIcons.size(); index++) {
                MoreAppItem contentItem = moreAppItems.get(index);
                contentItem.setIconPath(moreAppIcons.get(index));
                // Each item gets its own downloaded icon before it is inserted.
                MainActivity.this.databaseHelper.insertMoreApp(contentItem);
            }
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

        }
    }
}
