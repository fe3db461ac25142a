/*
 * Shows the subcategories of one main category, named by the MAIN_ID and MAIN_TITLE intent extras,
 * as a vertical RecyclerView list read from the local database by a background DataTask. Native
 * ads from the network picked in onCreate are mixed into that list, and rows of in-house promoted
 * apps are added at the end after a full load. Typing in the search box restarts a one-second
 * timer that reloads the list with the typed filter, and closing the search view reloads the full
 * list. onCreate also sets up an interstitial and a banner, trying AdMob, then Facebook with an
 * IronSource fallback, and otherwise a randomly chosen promoted app. DataTasks run on the serial
 * executor, so a reload started during another one waits for it to finish.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.social.network.R;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.ItemAdapter;
import myobfuscated.AppDatabase;
import myobfuscated.MoreAppItem;
import myobfuscated.SubCategoryItem;
import myobfuscated.NativeAdListener;
import myobfuscated.NativeAdLoadListener;
import myobfuscated.NativeAdsManagerListener;
import myobfuscated.StringUtils;

/**
 * Passes itself to ItemAdapter as both the click and the long-click listener, and to the
 * SearchView as its query listener.
 */
public class SubCategoryActivity extends BaseActivity implements ItemAdapter.ItemClickListener, ItemAdapter.ItemLongClickListener, SearchView.OnQueryTextListener {
    /**
     * Starting position in the loaded native-ad list when ads are spread through the rows, and the
     * value that position wraps back to once every loaded ad has been placed.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Holds Object because subcategory rows, native ads of either network and promoted-app rows
     * all end up in this one list.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ItemAdapter adapter;
    /**
     * mainId and mainTitle come from the intent extras and are forwarded by openFinalContent;
     * searchQuery is the lower-cased filter passed to the subcategory query and is reset to empty
     * when the search view closes.
     */
    public String mainId = "", mainTitle = "", searchQuery = "";
    public AppDatabase appDataManager;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Kept so that each new keystroke can cancel the search still waiting from the previous one.
     */
    public CountDownTimer searchTimer;

    //New Ads
    public ArrayList<MoreAppItem> contentList = new ArrayList<>();
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle, bannerDescription;
    public int adsId = 0;
    /**
     * adNetwork is "FB", "ADMOB" or empty, and decides which native-ad list DataTask loads and
     * inserts.
     */
    public String admobUnitId, fbPlacementId, adNetwork = "";
    /**
     * Cleared before every AdMob request; addAdmobAds reads the ads it holds.
     */
    public List<NativeAd> admobNativeAds = new ArrayList<>();
    public AdLoader adLoader;
    /**
     * Cleared before every Facebook request; addFacebookAds reads the ads it holds.
     */
    public ArrayList<com.facebook.ads.NativeAd> fbNativeAds = new ArrayList<>();
    public NativeAdsManager nativeAdsManager;
    public com.google.android.gms.ads.AdView admobBannerView;
    public FrameLayout admobBannerContainer;

    //Banner
    public AdView fbBannerView;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same back handling as the system back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The handler leaves the screen in place of the default back handling.
        backPressHandler.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_category);

        // The database is opened before any of the queries below, including the ones DataTask
        // runs.
        appDataManager = AppDatabase.getInstance(this);
        appDataManager.open();

        if (appDataManager.getAppIdString().length() > 0) {
            Integer.parseInt(appDataManager.getAppIdString());
        }

        RelativeLayout startAppContainer = (RelativeLayout) findViewById(R.id.startapp_banner_view_container);

        // The Facebook SDK is initialized before any Facebook native or banner object is created
        // later on this screen.
        AudienceNetworkAds.initialize(this);
        admobUnitId = appDataManager.getAdmobNativeId();
        fbPlacementId = appDataManager.getFacebookNativeId();

        LinearLayout llView = (LinearLayout) findViewById(R.id.llView);
        // The setting holds a color resource id as a string, so it is parsed to an int before
        // getColor resolves it.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));

        // With no extras, mainId and mainTitle keep their empty-string defaults.
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mainTitle);
        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The list is only loaded once the database download has finished; otherwise the recycler
        // stays empty. The empty task type marks a full load, which requests native ads.
        if (appSettings.isDatabaseDownloaded()) {
            new DataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
        }

        fbInterstitialId = appDataManager.getFacebookInterstitialId();
        // For native ads Facebook is chosen when both networks are enabled, while the interstitial
        // block below checks AdMob first.
        if (appDataManager.isFacebookEnabled()) {
            adNetwork = "FB";
        } else if (appDataManager.isAdmobEnabled()) {
            adNetwork = "ADMOB";
        }

        //Interstitial
        if (appDataManager.isAdmobEnabled()) {

            loadAdmobInterstitial(appDataManager.getAdmobInterstitialId());

        } else if (appDataManager.isFacebookEnabled()) {

            // IronSource is initialized and an interstitial is requested only in this Facebook
            // branch, next to the Facebook interstitial.
            loadFacebookInterstitial(appDataManager.getFacebookInterstitialId());

            IronSource.init(this, appDataManager.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(SubCategoryActivity.this));

        }

        //Banner
        if (isNetworkAvailable()) {
            if (appDataManager.isAdmobEnabled()) {
                if (appDataManager.isAdmobEnabled()) {
                    admobBannerContainer = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    // The banner work is posted to the container, so the runnable runs later on
                    // the main thread instead of inside onCreate.
                    admobBannerContainer.post(new AdmobBannerRunnable(SubCategoryActivity.this));
                }
            } else if (appDataManager.isFacebookEnabled()) {
                showFanBanner();
            } else {
                // The promoted-app banner is used only when neither ad network is enabled.
                showOwnBanner();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sub_category, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        // Ties the search view to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);

        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            // Closing the search view removes it from the window; the filter is then emptied and
            // the full list reloaded as a non-search task, so native ads are requested again.
            @Override
            public void onViewDetachedFromWindow(View v) {
                searchQuery = "";
                recyclerView.removeAllViews();
                items.clear();
                new DataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
            }
        });
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public class DataTask extends AsyncTask<Object, String, Object> {
        /**
         * "SEARCH" for searches and empty for full loads; set from the single execute argument.
         */
        public String taskType = "";
        /**
         * Filled only inside doInBackground and read only in onPostExecute, which runs after it,
         * so the two threads do not touch it at the same time.
         */
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Boolean result;
            // The first execute argument must be a String, or this cast throws.
            taskType = (String) objects[0];
            Cursor cursor = appDataManager.getSubCategories(mainId, searchQuery);
            // An empty cursor yields false, so onPostExecute shows a toast and leaves items as it
            // was.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Columns 0 to 6 of the query are passed to SubCategoryItem in that order.
                    SubCategoryItem contentItems = new SubCategoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                    rows.add(contentItems);
                } while (cursor.moveToNext());
                result = true;
            } else {
                result = false;
            }
            // Closed in both branches, after all rows are copied out.
            cursor.close();
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);

            if ((Boolean) result) {
                // The rows read in the background replace the list here, on the main thread.
                items.clear();
                items.addAll(rows);
                // A search inserts the native ads kept from the last full load straight away,
                // while a full load only requests new ads here and inserts none itself.
                if (taskType.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        addFacebookAds(SubCategoryActivity.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAds(SubCategoryActivity.this);
                    }
                } else {
                    if (isNetworkAvailable()) {
                        if (adNetwork.equals("FB")) {
                            loadFacebookNativeAds();
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobNativeAds(SubCategoryActivity.this);
                        }
                    }

                }
                // A new adapter is built on each successful load, so any earlier adapter is
                // dropped along with the ads placed in it.
                adapter = new ItemAdapter(SubCategoryActivity.this, items, SubCategoryActivity.this, SubCategoryActivity.this);
                recyclerView.setAdapter(adapter);

            } else {

                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();

            }
            hideLoading();

            // Promoted apps are added only on full loads, after the subcategory rows and any ads
            // placed above.
            if (!taskType.equals("SEARCH")) {
                //Own banner
                contentList.clear();
                Cursor cursor = appDataManager.getOwnAds();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MoreAppItem contentItems = new MoreAppItem();

                        //Setting Base Attributes
                        contentItems.setId(cursor.getString(0));
                        contentItems.setName(cursor.getString(1));
                        contentItems.setTitle(cursor.getString(2));
                        contentItems.setType(cursor.getString(3));
                        contentItems.setIconPath(cursor.getString(4));
                        contentItems.setPackageName(cursor.getString(5));
                        contentItems.setDescription(cursor.getString(6));
                        contentItems.setStatus(cursor.getString(7));

                        contentList.add(contentItems);

                    } while (cursor.moveToNext());
                }
                cursor.close();

                // When the first load finds no rows there is no adapter yet, so the promoted apps
                // are read but not shown.
                if (adapter != null) {
                    adapter.items.addAll(contentList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    //Ads Part Start
    public static void addFacebookAds(SubCategoryActivity activity) {

        // Stops any fling before the list changes under it.
        activity.recyclerView.stopScroll();
        if (activity.fbNativeAds.size() > 0) {
            int index = INITIAL_INDEX;
            // A list of six or fewer entries gets the first loaded ad added at its end; for
            // example, 4 rows become 5 with the ad last.
            if (activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.fbNativeAds.get(0));
            } else {
                // Longer lists get an ad slot at position 6 and every seventh position after it.
                // The loop bound is read again on each pass, so the list growing during the loop
                // adds passes: with 20 entries and nothing added, i runs 6, 13 and 20.
                for (int i = 6; i <= activity.items.size(); i += 7) {
                    index = StringUtils.insertFacebookAd(activity.fbNativeAds, index, activity.items, i, index, 1);

                    // The returned position is the next ad to use; once it reaches the number of
                    // loaded ads it wraps to the start, so ads repeat when there are more slots
                    // than ads.
                    if (index == activity.fbNativeAds.size()) {
                        index = INITIAL_INDEX;
                    }
                }
            }
            // A full refresh is used because inserting shifts every later position.
            activity.adapter.notifyDataSetChanged();
        }

    }

    public static void addAdmobAds(SubCategoryActivity activity) {

        activity.recyclerView.stopScroll();
        if (activity.admobNativeAds.size() > 0) {
            int index = INITIAL_INDEX;
            // Here the single-ad case covers fewer than six entries; a list of exactly six takes
            // the loop, which handles position 6 only while it is below the size.
            if (activity.items.size() < 6) {
                activity.items.add(activity.items.size(), activity.admobNativeAds.get(0));
            } else {
                // With 20 entries the loop visits 6 and 13, because the bound is strictly less
                // than the list size.
                for (int i = 6; i < activity.items.size(); i += 7) {
                    index = StringUtils.insertAdmobAd(activity.admobNativeAds, index, activity.items, i, index, 1);
                    if (index == activity.admobNativeAds.size()) {
                        index = INITIAL_INDEX;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }

    }

    public static void loadAdmobNativeAds(SubCategoryActivity activity) {

        // Requests one ad per six rows, kept between 1 and 5: 4 rows give 0 and become 1, 20 rows
        // give 3, and 40 rows give 6 and are capped at 5.
        int totalAdNeeded = activity.items.size() / 6;
        totalAdNeeded = totalAdNeeded >= 5 ? 5 : totalAdNeeded == 0 ? 1 : totalAdNeeded;

        activity.admobNativeAds.clear();
        // The listener receives the activity, so loaded ads are handled by it rather than here.
        activity.adLoader = new AdLoader.Builder(activity, activity.admobUnitId).forNativeAd(new NativeAdListener(activity)).build();
        activity.adLoader.loadAds(new AdRequest.Builder().build(), totalAdNeeded);

    }

    private void loadFacebookNativeAds() {

        int adToLoad = items.size() / 6;

        // Same one-per-six rule with a cap of 10: 70 rows give 11 and become 10, and fewer than 12
        // rows give 1.
        adToLoad = adToLoad >= 10 ? 10 : adToLoad == 0 ? 1 : adToLoad;

        fbNativeAds.clear();

        // A single ad is loaded on its own with no media caching; more than one goes through a
        // NativeAdsManager request for that many.
        if (adToLoad == 1) {
            final com.facebook.ads.NativeAd facebookNativeAd = new com.facebook.ads.NativeAd(this, fbPlacementId);
            NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(SubCategoryActivity.this);
            facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdLoadListener)
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());
        } else {
            nativeAdsManager = new NativeAdsManager(this, fbPlacementId, adToLoad);
            NativeAdsManagerListener nativeAdsManagerListener = new NativeAdsManagerListener(SubCategoryActivity.this);
            nativeAdsManager.setListener(nativeAdsManagerListener);
            // Load ads into Native Ads Manager
            nativeAdsManager.loadAds();
        }

    }
    //Ads Part End

    //Own Banner Start
    public final void showOwnBanner() {
        if (isNetworkAvailable()) {
            // A status of "0" switches the promoted-app banner off.
            if (!appDataManager.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = appDataManager.getOwnAds();
                if (cursor.getCount() > 0) {
                    // nextInt(count) returns 0 to count minus 1, so any row can be chosen and the
                    // move stays inside the cursor.
                    cursor.moveToPosition(new Random().nextInt(cursor.getCount()));

                    ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                    bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                    bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                    bannerDescription = (TextView) findViewById(R.id.BannerDescription);

                    // Check whether the promoted app is already installed
                    boolean isAppInstalled = false;
                    final String packageName = cursor.getString(5);
                    PackageManager packageManager = getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which is how the catch marks it missing.
                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }

                    // An app that is already installed is not promoted; the banner is hidden
                    // instead.
                    if (isAppInstalled) {
                        ownBannerLayout.setVisibility(View.GONE);
                        appDataManager.getAppIdString().length();
                    } else {
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        String encodedImage = cursor.getString(4);
                        // Column 4 holds the icon as Base64 text, which is decoded to bytes and
                        // then to a bitmap.
                        byte[] decodedData = Base64.decode(encodedImage, Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(decodedData, 0, decodedData.length);
                        bannerImage.setImageBitmap(bmp);

                        bannerTitle.setText(cursor.getString(2));
                        // Marquee scrolling of the single-line title only runs while the view is
                        // selected.
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);
                        bannerDescription.setText(cursor.getString(6));

                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The market scheme opens the store app; if nothing handles
                                    // it, the web store page is opened instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            } else {
                appDataManager.getAppIdString().length();
            }
        }
    }
    //Own Banner End

    public final void showFanBanner() {
        if (appDataManager.isFacebookEnabled()) {

            // A 50dp Facebook banner is placed in its container before loading, and the container
            // is shown once the ad loads.
            fbBannerView = new AdView(this, appDataManager.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);

            // Add the ad view to your activity layout
            adContainer.addView(fbBannerView);

            final LinearLayout finalAdContainer = adContainer;
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // When the Facebook banner fails, its container is hidden and an IronSource
                    // banner is loaded in its place.
                    finalAdContainer.setVisibility(View.GONE);

                    // IronSource is initialized here for the banner unit only, separate from the
                    // interstitial setup in onCreate.
                    IronSource.init(SubCategoryActivity.this, appDataManager.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    FrameLayout container = (FrameLayout) findViewById(R.id.ironsource_banner);

                    IronSourceBannerLayout ironSourceBannerLayout = IronSource.createBanner(SubCategoryActivity.this, ISBannerSize.BANNER);

                    // Add IronSourceBanner to your container
                    container.addView(ironSourceBannerLayout, 0, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

                    ironSourceBannerLayout.setBannerListener(new IronSourceBannerListener(SubCategoryActivity.this));

                    IronSource.loadBanner(ironSourceBannerLayout, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    finalAdContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Build the config from the listener and start loading the ad
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(adListener).build();
            fbBannerView.loadAd(loadAdConfig);

        } else {
            // Falls back to the promoted-app banner when Facebook is disabled.
            showOwnBanner();
        }
    }
    //Fan Banner End

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The lower-cased text is stored even when blank, but only non-blank text starts a search,
        // so clearing the box keeps the current list until the search view closes.
        this.searchQuery = newText.toLowerCase();
        if (!newText.trim().equals("")) {
            if (searchTimer != null)
                searchTimer.cancel();

            // Wait a second before running the search
            searchTimer = new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Both items and the adapter's list are cleared before the search, so old rows
                    // do not stay on screen while it runs.
                    recyclerView.removeAllViews();
                    items.clear();
                    if (adapter != null) {
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // The "SEARCH" type makes the task reuse the ads already loaded instead of
                    // requesting new ones.
                    new DataTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "SEARCH");
                }
            }.start();
        }
        return true;
    }

    /**
     * Opens FinalContentActivity for the chosen subcategory, passing this screen's main id and
     * title with the sub id.
     */
    public final void openFinalContent(String contentId) {
        Intent intent = new Intent(SubCategoryActivity.this, FinalContentActivity.class);
        intent.putExtra("MAIN_ID", mainId);
        intent.putExtra("MAIN_TITLE", mainTitle);
        intent.putExtra("SUB_ID", contentId);
        startActivity(intent);
    }
}
