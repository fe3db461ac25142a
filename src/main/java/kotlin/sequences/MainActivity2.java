/*
 * Runs the app's main list screen, which shows content rows from a downloaded local database mixed
 * with native ads. When the database is present, onCreate opens it, starts ItemLoader for the
 * first page, requests remote configuration through observers, and picks banner and interstitial
 * networks. Otherwise fetchDatabase asks the API for a download URL and hands it to
 * DatabaseDownloader, which restarts the activity when it succeeds. The loaders, the scroll
 * listener, search and the dialogs all share items, pendingItems, pageOffset, pageSize, adCount
 * and searchQuery. Both loaders run on the serial executor, so pages load one after another.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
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
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.social.network.R;

import myobfuscated.FavoritesDatabase;
import myobfuscated.AdManager;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.AdmobNativeListener;
import myobfuscated.AdsObserver;
import myobfuscated.AdsResponse;
import myobfuscated.ApiResponse;
import myobfuscated.ApiService;
import myobfuscated.AppDatabase;
import myobfuscated.AppDialog;
import myobfuscated.AppItem;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.CategoryObserver;
import myobfuscated.CategoryResponse;
import myobfuscated.BackgroundSchedulers;
import myobfuscated.ContentItem;
import myobfuscated.CustomTabIntent;
import myobfuscated.CustomTabsBuilder;
import myobfuscated.DisposableBag;
import myobfuscated.DrawerToggleHelper;
import myobfuscated.FanAdsManagerListener;
import myobfuscated.FanNativeAdListener;
import myobfuscated.FavoriteObserver;
import myobfuscated.FavoriteResponse;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.ItemAdapter;
import myobfuscated.MainThreadSchedulers;
import myobfuscated.MoreAppItem;
import myobfuscated.MoreAppsObserver;
import myobfuscated.Observable;
import myobfuscated.ResultObserver;
import myobfuscated.ServiceFactory;
import myobfuscated.StringUtils;
import myobfuscated.UpdateCancelListener;
import myobfuscated.UpdateYesListener;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.ZipUtils;

import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, ItemAdapter.ItemClickListener, ItemAdapter.AdClickListener {

    /**
     * The zip name is resolved with getDatabasePath by DatabaseDownloader. The cleanup there
     * deletes the literal "database.zip", so that cleanup removes the download only while this
     * value stays the same.
     */
    public String databaseZipName = "database.zip";
    public AppDatabase database;
    /**
     * DatabaseDownloader assigns this field. If the file is still on disk from an earlier attempt,
     * its length sets where a resumed download starts.
     */
    public File databaseFile;
    public FavoritesDatabase favoritesHelper;
    public ZipUtils zipExtractor = new ZipUtils();
    /**
     * This holds the list handed to ItemAdapter. It mixes ContentItem rows with Facebook or AdMob
     * native ad objects that are inserted between them.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * This holds the next page of rows. ItemPageLoader fills it in the background, inserts ads
     * into it on the main thread, and then appends it to the adapter's list.
     */
    public ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * onQueryTextSubmit stores the query here in lower case, and it is reset to empty when the
     * search view detaches. Both loaders pass it to every searchContent query.
     */
    public String searchQuery = "";
    /**
     * This is the row offset of the page being loaded. The scroll listener advances it by
     * pageSize, and a new search or a collapsed search view resets it to 0.
     */
    public int pageOffset = 0;
    public int pageSize = 50;
    /**
     * This counts the ad objects inserted into the list since the last full reload. Ads shift
     * every row down, so the scroll listener adds this count when it works out the list's last
     * index.
     */
    public int adCount = 0;
    public static final int unusedFlag = 0;

    public ProgressBar progressBar;
    public ImageView moreAppsButton, changeViewButton;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public SearchView searchView;
    public Button downloadButton;
    public DisposableBag compositeDisposable = new DisposableBag();
    public ApiService apiService;
    public String fanPlacementId;
    public String adUnitId;
    public NativeAdsManager fanAdsManager;
    public AdManager adManager;
    public MoreAppsSaver moreAppsTask;
    public AdLoader admobLoader;
    public AdView fanBannerView;
    public com.google.android.gms.ads.AdView admobBannerView;
    public FrameLayout admobBannerContainer;
    public LinearLayout ownBannerLayout;
    public ArrayList<String> moreAppIcons = new ArrayList<>();
    public ArrayList<MoreAppItem> moreAppList = new ArrayList<>();
    public ImageView ownBannerImage;
    public TextView ownBannerTitle, ownBannerDescription;
    public int adPosition = 0;

    /**
     * loadAdmobAds clears this list before each batch request. Its first entry is also what the
     * exit dialog shows.
     */
    public List<NativeAd> admobAds = new ArrayList<>();
    /**
     * The Facebook load path clears this list before each request. Its first entry is the one
     * populateFanNativeAd renders in the exit dialog.
     */
    public ArrayList<com.facebook.ads.NativeAd> fanAds = new ArrayList<>();
    public DrawerLayout drawerLayout;
    /**
     * This is "FB", "ADMOB" or empty. onCreate sets it, checking Facebook first, and it decides
     * which native ads the loaders and the exit dialog use.
     */
    public String adNetwork = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same value is passed as both flags and mask, so only that one window flag changes.
        // It is set before super.onCreate and before the content view.
        int FLAG_TRANSLUCENT_STATUS = 0x04000000;
        getWindow().setFlags(FLAG_TRANSLUCENT_STATUS, FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout llView = findViewById(R.id.llView);
        // appSettings returns the color resource id as a string, which is parsed to an int here. A
        // non-numeric value throws NumberFormatException and onCreate fails.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        LinearLayout linearLayout = findViewById(R.id.Function_Layout);
        linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));
        Button atozButton = findViewById(R.id.AtoZ_Data);
        atozButton.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getPrimaryColorRes())));
        atozButton.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));
        atozButton.setTextSize(appSettings.getTextSize());
        ImageView fb_action = findViewById(R.id.FB_Like);
        fb_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String FB_URL = "";

                if (appSettings.isDatabaseDownloaded()) {
                    FB_URL = "fb://" + database.getFacebookPageId();
                } else {
                    FB_URL = "fb://page/123456789012345";
                }

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FB_URL)));
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        adManager = new AdManager(this);
        adManager.init();

        getApplicationContext();
        apiService = ServiceFactory.getInstance().create(ApiService.class);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState makes the icon
        // match whether the drawer is currently open.
        DrawerToggleHelper toggle = new DrawerToggleHelper(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colors instead of a single tint.
        navigationView.setItemIconTintList(null);
        View headerLayout = navigationView.getHeaderView(0);
        LinearLayout llNavHeader = headerLayout.findViewById(R.id.llNavHeader);
        llNavHeader.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getSecondaryColorRes())));
        recyclerView = findViewById(R.id.reView);
        // The layout manager is chosen only here. "LIST" gives a vertical list and any other value
        // gives a two-column grid, which is why onClick restarts the activity after toggling the
        // mode.
        if (appSettings.getViewMode().equals("LIST")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            //set background color
            llView.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getSecondaryColorRes())));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        changeViewButton = findViewById(R.id.changeView);
        // All three buttons send their clicks to onClick below, which branches on the view id.
        changeViewButton.setOnClickListener(this);
        moreAppsButton = findViewById(R.id.moreApps);
        moreAppsButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress);


        // The delete and update dialogs check this task's status. They refuse to remove the
        // database while it is RUNNING, because the task writes to that database.
        moreAppsTask = new MoreAppsSaver();

        // The favorites helper is opened even before any download. DatabaseDownloader reads its
        // favorite table to restore favorites into each newly downloaded database.
        favoritesHelper = FavoritesDatabase.getInstance(this);
        favoritesHelper.open();


        if (appSettings.isDatabaseDownloaded()) {
            database = AppDatabase.getInstance(this);
            database.open();
            // An empty mode string means this is not a search, so ItemLoader requests a new batch
            // of native ads. The serial executor keeps this task and later page loads from running
            // at the same time, because they share the paging fields.
            new ItemLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
            // showRaterPrompt queries the database on the main thread. It may open the promotion
            // dialog as soon as the screen is created.
            showRaterPrompt();
            adUnitId = database.getAdmobNativeId();
            fanPlacementId = database.getFacebookNativeId();
            // Remote configuration is requested only when a network is available. Each observer is
            // added to compositeDisposable so that onDestroy can end it.
            if (isNetworkAvailable()) {
                JSONObject jsonPA = new JSONObject();

                //fetch ads config
                Observable<AdsResponse> adsConfig = apiService.fetchAds(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                AdsObserver adsObserver = new AdsObserver(this);
                adsConfig.subscribe(adsObserver);
                compositeDisposable.add(adsObserver);

                //fetch categories
                Observable<CategoryResponse> categories = apiService.fetchCategories(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                CategoryObserver categoryObserver = new CategoryObserver(this);
                categories.subscribe(categoryObserver);
                compositeDisposable.add(categoryObserver);

                //fetch favorites
                Observable<FavoriteResponse> favorites = apiService.fetchFavorites(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                FavoriteObserver favoriteObserver = new FavoriteObserver(this);
                favorites.subscribe(favoriteObserver);
                compositeDisposable.add(favoriteObserver);


                getPackageManager();
                //fetch more apps
                Observable<ApiResponse> moreApps = apiService.fetchDatabaseInfo(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread());
                MoreAppsObserver moreAppsObserver = new MoreAppsObserver(this);
                moreApps.subscribe(moreAppsObserver);
                compositeDisposable.add(moreAppsObserver);

                // The banner source is chosen in order: AdMob if enabled, then Facebook, otherwise
                // the app's own banner. The AdMob runnable is posted to the container, so it runs
                // on the main thread after the container is attached.
                if (database.isAdmobEnabled()) {
                    if (database.isAdmobEnabled()) {
                        admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                        admobBannerContainer.post(new AdmobBannerRunnable(this));
                    }
                } else if (database.isFacebookEnabled()) {
                    loadFanBanner();
                } else {
                    showOwnBanner();
                }

                if (database.getAppIdString().length() > 0) {
                    Integer.parseInt(database.getAppIdString());
                }
                final RelativeLayout startapp_banner = findViewById(R.id.startapp_banner_view_container);

                AudienceNetworkAds.initialize(this);
            }
            fbInterstitialId = database.getFacebookInterstitialId();

            // Native ads prefer Facebook here, while the interstitial below prefers AdMob. For
            // example, with both networks enabled, the list shows Facebook native ads but the
            // interstitial and banner come from AdMob.
            if (database.isFacebookEnabled()) {
                adNetwork = "FB";
            } else if (database.isAdmobEnabled()) {
                adNetwork = "ADMOB";
            }

            if (database.isAdmobEnabled()) {
                loadAdmobInterstitial(database.getAdmobInterstitialId());
            } else if (database.isFacebookEnabled()) {
                // IronSource is set up for interstitials only on this Facebook branch. The
                // listener receives its interstitial events.
                loadFacebookInterstitial(database.getFacebookInterstitialId());
                IronSource.init(this, database.getIronSourceAppKey());
                IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
            }
        } else {
            // Without a database, a download starts at once if the network is up. Otherwise the
            // download button is shown so the user can retry through onClick.
            if (isNetworkAvailable()) {
                fetchDatabase("DOWNLOAD");
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = getLastVisiblePosition(recyclerView);
                // This is the next-page trigger. For example, with pageOffset 0, pageSize 50 and
                // adCount 7, the list's last index is 56; reaching it moves pageOffset to 50 and
                // loads the next page. Only an exact match counts, and it is checked only when the
                // scroll state changes, so a list shorter than a full page never asks for more.
                if (lastVisibleItem == pageOffset + pageSize + adCount - 1) {
                    int offset = pageOffset + pageSize;
                    pageOffset = offset;
                    // The previous page's rows are cleared before the next load. Otherwise
                    // ItemPageLoader would append them a second time.
                    pendingItems.clear();
                    new ItemPageLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");

                }
            }
        });
    }

    /**
     * fetchDatabase asks the API for the database description. On success it starts
     * DatabaseDownloader on the thread pool, passing the first item's URL and downloadType, which
     * only decides the success toast. An error shows the download button again. A status other
     * than "true" changes nothing. get(0) expects at least one item in the response.
     */
    public final void fetchDatabase(String downloadType) {
        Observable<ApiResponse> request = apiService.fetchDatabaseInfo(apiKey)
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadSchedulers.mainThread());
        ResultObserver observer = new ResultObserver() {
            @Override
            public void onError(Throwable e) {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appSettings, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                ApiResponse apiResponse = (ApiResponse) result;
                if (apiResponse.getStatus().equals("true")) {
                    AppItem appItem = apiResponse.getItems().get(0);
                    new DatabaseDownloader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, appItem.getDownloadUrl(), downloadType);
                }
            }
        };
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * ItemLoader runs a full reload. It queries the current page off the main thread into its own
     * rows list, then on the main thread replaces items, adds or requests native ads, and sets a
     * fresh adapter. Because the adapter is new, the list starts again from the top.
     */
    @SuppressLint("StaticFieldLeak")
    public class ItemLoader extends AsyncTask<String, Void, Boolean> {
        public String searchMode = "";
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... strings) {
            // The first argument is the mode: "SEARCH" inserts ads that are already loaded, and
            // any other value requests a new batch of ads.
            searchMode = strings[0];
            Cursor cursor = database.searchContent(pageOffset, pageSize, searchQuery);
            // The cursor's columns 0 to 13 map, in that order, to the ContentItem constructor. An
            // empty result returns false, which leads to the "No data" toast and leaves the
            // adapter unchanged.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem contentItem = new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    rows.add(contentItem);
                } while (cursor.moveToNext());

                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {  //if database loaded successfully
                // The rows read in the background replace the whole list here, on the main thread,
                // with its ads and any page that an earlier load appended, so the ad count restarts.
                items.clear();
                adCount = 0;
                items.addAll(rows);

                // In search mode, ads held from the previous batch are inserted into the new rows
                // at once. addFanAds and addAdmobAds call notifyDataSetChanged on the adapter that
                // exists before the new one is set below.
                if (searchMode.equals("SEARCH")) {  // if search mode is true

                    if (adNetwork.equals("FB")) {
                        addFanAds(MainActivity2.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        addAdmobAds(MainActivity2.this);
                    }
                } else {
                    if (isNetworkAvailable()) {
                        if (adNetwork.equals("FB")) {

                            // One ad is requested per six rows, kept between 1 and 10. For
                            // example, 50 rows give 8 ads, 3 rows give 0, which is raised to 1,
                            // and 70 rows give 11, which is capped at 10.
                            int adsCountPerPage = items.size() / 6;
                            if (adsCountPerPage <= 0) {
                                adsCountPerPage = 1;
                            } else if (adsCountPerPage >= 10) {
                                adsCountPerPage = 10;
                            }
                            fanAds.clear();
                            // A single ad is loaded through one NativeAd, and a larger count
                            // through NativeAdsManager. Only the manager path sets fanAdsManager,
                            // which ItemPageLoader checks before inserting Facebook ads.
                            if (adsCountPerPage == 1) {
                                com.facebook.ads.NativeAd fanNativeAd = new com.facebook.ads.NativeAd(MainActivity2.this, fanPlacementId);
                                FanNativeAdListener nativeAdListener = new FanNativeAdListener(MainActivity2.this);
                                StringUtils.loadFbNativeAd(fanNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener), NativeAdBase.MediaCacheFlag.NONE, fanNativeAd);
                            } else {
                                fanAdsManager = new NativeAdsManager(MainActivity2.this, fanPlacementId, adsCountPerPage);
                                fanAdsManager.setListener(new FanAdsManagerListener(MainActivity2.this));
                                fanAdsManager.loadAds();
                            }
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAds(MainActivity2.this);
                        }
                    }
                }

                adapter = new ItemAdapter(MainActivity2.this, appSettings.getViewMode(), items, MainActivity2.this, MainActivity2.this);
                recyclerView.setAdapter(adapter);

            } else {
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            // The loading indicator is hidden whether or not rows were found.
            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
            recyclerView.removeAllViews();
            if (searchQuery.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }
    }

    /**
     * ItemPageLoader loads the page at the offset the scroll listener has just advanced. It
     * inserts ads from the current batch into those rows and appends the result to the adapter's
     * list without replacing the adapter.
     */
    @SuppressLint("StaticFieldLeak")
    public class ItemPageLoader extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            Cursor cursor = database.searchContent(pageOffset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem contentItem = new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    pendingItems.add(contentItem);
                } while (cursor.moveToNext());
            }
            // The task returns true even when the page is empty. In that case pendingItems stays
            // empty and nothing is appended.
            cursor.close();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The first ad goes at index 6, after six rows. The step of 7 then skips the ad just
            // placed plus the next six rows, so there is one ad per six rows.
            int position = 6;
            if (adNetwork.equals("FB")) {
                if (fanAdsManager != null && fanAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (fanAds.size() > 0) {
                        // A page of six rows or fewer gets one ad appended at its end. The AdMob
                        // branch below uses "fewer than six" instead.
                        if (pendingItems.size() <= 6) {
                            pendingItems.add(pendingItems.size(), fanAds.get(0));
                            adCount++;
                        } else {
                            int offset = 0;
                            for (; position < pendingItems.size(); position += 7) {
                                // The value returned by the insert call is compared with the ad
                                // count and wrapped to 0 when the two are equal. This reuses the
                                // ads in a cycle when the page has more slots than ads.
                                offset = StringUtils.insertFacebookAd(fanAds, offset, pendingItems, position, offset, 1);
                                if (offset == fanAds.size()) {
                                    offset = 0;
                                }
                                // adCount grows by one per slot, which keeps the scroll listener's
                                // last-index target in line with the ads added to this page.
                                adCount++;
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                // AdMob ads are inserted only once the loader has finished loading. A page that
                // arrives while the loader is still loading gets no ads.
                if (admobLoader != null && !admobLoader.isLoading()) {
                    recyclerView.stopScroll();
                    if (admobAds.size() > 0) {
                        if (pendingItems.size() < 6) {
                            pendingItems.add(pendingItems.size(), admobAds.get(0));
                            adCount++;
                        } else {
                            int offset = 0;
                            for (; position < pendingItems.size(); position += 7) {
                                offset = StringUtils.insertAdmobAd(admobAds, offset, pendingItems, position, offset, 1);
                                if (offset == admobAds.size()) {
                                    offset = 0;
                                }
                                adCount++;
                            }
                        }
                    }
                }
            }

            // The whole adapter is redrawn after the append, not just the range that was added.
            adapter.items.addAll(pendingItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        ImageView searchIcon = searchView.findViewById(R.id.search_go_btn);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchView.setIconifiedByDefault(true);
        // When the search view collapses and detaches, paging and the query are reset and the full
        // list reloads in normal mode, which requests a new batch of ads. This is skipped when
        // there is no database, since database is unassigned then.
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (appSettings.isDatabaseDownloaded()) {
                    pageOffset = 0;
                    adCount = 0;
                    searchQuery = "";
                    recyclerView.removeAllViews();
                    items.clear();
                    pendingItems.clear();
                    new ItemLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
                }
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // compositeDisposable holds each observer added in onCreate and fetchDatabase. Disposing
        // it here ends those subscriptions together with the activity.
        compositeDisposable.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true. Settings is silently ignored
        // until the database has been downloaded.
        if (item.getItemId() == R.id.action_update_database) {
            if (isNetworkAvailable()) {
                showUpdateDialog();
            } else {
                showNoInternetDialog();
            }
        } else if (item.getItemId() == R.id.action_setting) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, SettingActivity.class));
            }
        } else if (item.getItemId() == R.id.delte_database) {
            showDeleteDialog();
        } else if (item.getItemId() == R.id.favorite_menu) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, FavoriteActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.about_apps) {
            if (appSettings.isDatabaseDownloaded()) {
                startActivity(new Intent(MainActivity2.this, AboutAppsActivity.class));
            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * A submitted search resets paging and the ad count, stores the query in lower case, and
     * reloads in "SEARCH" mode. The adapter is null until the first ItemLoader finishes, hence the
     * check. Returning false lets SearchView carry out its default action as well.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        pageOffset = 0;
        adCount = 0;
        searchQuery = query.toLowerCase();
        recyclerView.removeAllViews();
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pendingItems.clear();
        new ItemLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "SEARCH");
        return false;
    }

    /**
     * Typing alone does nothing; a search runs only when the query is submitted.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * Back first closes an open drawer. Otherwise it opens the exit dialog, so back never finishes
     * the activity by itself.
     */
    @Override
    public void onBackPressed() {
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * The method returns false, so the tapped item is not shown as selected in the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.favorite:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, FavoriteActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_application:

                if (appSettings.isDatabaseDownloaded()) {
                    // An own-ads status of "0" opens the in-app list of applications. Any other
                    // value opens a store search for the developer, trying the market scheme first
                    // and falling back to the web page when no store app can handle it.
                    if (!database.getOwnAdsStatus().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + database.getDeveloperName())));

                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + database.getDeveloperName())));
                        }
                    } else {
                        startActivity(new Intent(MainActivity2.this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.delete_app_database:
                showDeleteDialog();

                break;
            case R.id.update_app_database:
                if (isNetworkAvailable()) {
                    showUpdateDialog();
                } else {
                    showNoInternetDialog();
                }

                break;
            case R.id.setting_menu:
                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, SettingActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.about_apps:

                if (appSettings.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity2.this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.share_apps:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text contains the app name and a store link built from this package
                // name.
                intent.putExtra(Intent.EXTRA_TEXT, "App Name : " + getString(R.string.app_name) + "\n" + "App Download Link :\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share via"));

                break;

            case R.id.update_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                break;

            case R.id.exit_apps:
                showExitDialog();
                break;

            case R.id.privacy_policy:
                String privacyUrl = "http://policy-host.example/" + "privacy_policy.html";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
                break;
        }

        return false;
    }


    /**
     * This dialog cannot be cancelled by back or an outside tap. Only its Yes and No listeners,
     * which receive the activity and the dialog, close it.
     */
    public static void showDbUpdateDialog(MainActivity2 activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) view.findViewById(R.id.BtnYes)).setOnClickListener(new UpdateYesListener(activity, dialog));
        ((Button) view.findViewById(R.id.BtnNo)).setOnClickListener(new UpdateCancelListener(activity, dialog));
    }

    /**
     * addFanAds inserts Facebook ads into items in place, with the same layout as ItemPageLoader:
     * one ad at the end of a list of six or fewer rows, otherwise one every seven slots starting
     * at index 6. Scrolling is stopped first so the list does not move while its contents change.
     */
    public static void addFanAds(MainActivity2 mainActivity2) {
        mainActivity2.recyclerView.stopScroll();

        if (mainActivity2.fanAds.size() > 0) {

            int offset = 0;
            if (mainActivity2.items.size() <= 6) {
                mainActivity2.items.add(mainActivity2.items.size(), mainActivity2.fanAds.get(0));
                mainActivity2.adCount++;
            } else {
                for (int i = 6; i < mainActivity2.items.size(); i += 7) {
                    offset = StringUtils.insertFacebookAd(mainActivity2.fanAds, offset, mainActivity2.items, i, offset, 1);

                    if (offset == mainActivity2.fanAds.size()) {
                        offset = 0;
                    }

                    mainActivity2.adCount++;
                }
            }

            // The adapter is notified only when there were ads to insert.
            mainActivity2.adapter.notifyDataSetChanged();
        }
    }

    public static void addAdmobAds(MainActivity2 mainActivity2) {
        mainActivity2.recyclerView.stopScroll();
        if (mainActivity2.admobAds.size() > 0) {

            int offset = 0;
            // The AdMob path appends a single ad only to a list with fewer than six rows. A list
            // of exactly six takes the loop and gets its ad at index 6.
            if (mainActivity2.items.size() < 6) {
                mainActivity2.items.add(mainActivity2.items.size(), mainActivity2.admobAds.get(0));
                mainActivity2.adCount++;
            } else {
                for (int i = 6; i < mainActivity2.items.size(); i += 7) {
                    offset = StringUtils.insertAdmobAd(mainActivity2.admobAds, offset, mainActivity2.items, i, offset, 1);

                    if (offset == mainActivity2.admobAds.size()) {
                        offset = 0;
                    }

                    mainActivity2.adCount++;
                }

            }

            mainActivity2.adapter.notifyDataSetChanged();
        }
    }

    /**
     * One ad is requested per six rows, clamped to between 1 and 5. For example, 50 rows give 8,
     * which is capped at 5, and 4 rows give 0, which is raised to 1. loadAds accepts at most five
     * ads per request. The loader is kept in admobLoader so that ItemPageLoader can check
     * isLoading.
     */
    public static void loadAdmobAds(MainActivity2 mainActivity2) {
        int adsCountPerPage = mainActivity2.items.size() / 6;
        if (adsCountPerPage <= 0) {
            adsCountPerPage = 1;
        } else if (adsCountPerPage >= 5) {
            adsCountPerPage = 5;
        }
        mainActivity2.admobAds.clear();
        mainActivity2.admobLoader = new AdLoader.Builder(mainActivity2, mainActivity2.adUnitId).forNativeAd(new AdmobNativeListener(mainActivity2)).build();
        mainActivity2.admobLoader.loadAds(new AdRequest.Builder().build(), adsCountPerPage);
    }

    /**
     * loadFanBanner adds a Facebook banner to its container. A load error hides that container and
     * loads an IronSource banner into a separate frame instead; a successful load shows the
     * container.
     */
    public final void loadFanBanner() {
        if (database.isFacebookEnabled()) {
            fanBannerView = new AdView(this, database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.fan_banner_view_container);
            adContainer.addView(fanBannerView);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adContainer.setVisibility(View.GONE);
                    // Fall back to an IronSource banner
                    IronSource.init(MainActivity2.this, database.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);

                    FrameLayout bottomContainer = findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout ironSourceBannerLayout = IronSource.createBanner(MainActivity2.this, ISBannerSize.BANNER);
                    // The IronSource banner goes in at index 0, spanning the frame's width.
                    bottomContainer.addView(ironSourceBannerLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ironSourceBannerLayout.setBannerListener(new IronSourceBannerListener(MainActivity2.this));
                    IronSource.loadBanner(ironSourceBannerLayout, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fanBannerView.buildLoadAdConfig().withAdListener(listener).build();
            fanBannerView.loadAd(loadAdConfig);
        } else {
            showOwnBanner();
        }
    }


    /**
     * showOwnBanner picks one random promoted-app row; for example, with 3 rows the position is 0,
     * 1 or 2. The banner is hidden if that app is already installed. Otherwise it shows the base64
     * icon from column 4, the title from column 2 and the description from column 6. Nothing
     * happens without a network or when the own-ads status is "0".
     */
    public final void showOwnBanner() {
        if (isNetworkAvailable()) {
            if (!database.getOwnAdsStatus().equals("0")) {
                Cursor cursor = database.getOwnAds();
                if (cursor.getCount() > 0) {
                    Random random = new Random();
                    cursor.moveToPosition(random.nextInt(cursor.getCount()));

                    ownBannerLayout = findViewById(R.id.Own_Banner);
                    ownBannerImage = findViewById(R.id.Banner_Image);
                    ownBannerTitle = findViewById(R.id.BannerTitle);
                    ownBannerDescription = findViewById(R.id.BannerDescription);

                    String packageName = cursor.getString(5);
                    PackageManager packageManager = getPackageManager();
                    boolean appInstalled = false;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed. That exception is what marks the app as not installed.
                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        appInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        appInstalled = false;
                    }

                    if (appInstalled) {
                        ownBannerLayout.setVisibility(View.GONE);
                        database.getAppIdString().length();
                        cursor.close();

                    } else {
                        // The cursor stays open on this branch because the click listener reads
                        // column 5 from it when tapped. Closing it here would break that click.
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        byte[] bytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ownBannerImage.setImageBitmap(bitmap);
                        ownBannerTitle.setText(cursor.getString(2));
                        // A marquee scrolls only while the view is selected and single-line, hence
                        // the two calls that follow.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);
                        ownBannerDescription.setText(cursor.getString(6));

                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + cursor.getString(5))));
                                }
                            }
                        });

                    }
                } else {
                    cursor.close();
                }
            } else {
                database.getAppIdString().length();
            }
        }

    }

    /**
     * On YES, with a network and a downloaded database, the database is deleted and a fresh
     * download starts at once. If MoreAppsTask is RUNNING, it is cancelled instead and nothing is
     * deleted. Without a network, the no-internet dialog is shown. Without a database, YES only
     * dismisses.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDialog() {
        AppDialog.Builder confirmDialog = new AppDialog.Builder(this);
        confirmDialog.params.mTitle = "Delete Database";
        Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = confirmDialog.params;
        params.mIcon = drawable;
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkAvailable()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        if (moreAppsTask != null && moreAppsTask.getStatus() == AsyncTask.Status.RUNNING) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            database.closeDatabase();
                            deleteDatabase("database.db");
                            Toast.makeText(appSettings, "Database deleted", Toast.LENGTH_SHORT).show();
                            appSettings.setDatabaseDownloaded(false);
                            items.clear();
                            pendingItems.clear();
                            fetchDatabase("DOWNLOAD");
                        }
                    }

                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }

        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = yesListener;
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = cancelListener;
        // From Android N onward, fromHtml takes a mode flag; the single-argument form is used on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            confirmDialog.params.mMessage = Html.fromHtml(getString(R.string.database_delete_msg), Html.FROM_HTML_MODE_COMPACT);
        } else {
            confirmDialog.params.mMessage = Html.fromHtml(getString(R.string.database_delete_msg));
        }

        confirmDialog.show();
    }

    /**
     * showUpdateDialog works like the delete dialog but passes "UPDATE", which only changes the
     * toast shown after a successful download. The message is set as a plain string.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDialog() {
        AppDialog.Builder confirmDialog = new AppDialog.Builder(this);
        confirmDialog.params.mTitle = "Update Database";
        Drawable drawable = getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = confirmDialog.params;
        params.mIcon = drawable;
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNetworkAvailable()) {
                    if (appSettings.isDatabaseDownloaded()) {
                        if (moreAppsTask != null && moreAppsTask.getStatus() == AsyncTask.Status.RUNNING) {
                            moreAppsTask.cancel(true);
                            Toast.makeText(appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            database.closeDatabase();
                            deleteDatabase("database.db");
                            appSettings.setDatabaseDownloaded(false);
                            items.clear();
                            pendingItems.clear();
                            fetchDatabase("UPDATE");
                        }
                    }

                } else {
                    Toast.makeText(appSettings, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }

        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = yesListener;
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = cancelListener;


        String htmlMessage = getString(R.string.update_database_msg);
        confirmDialog.params.mMessage = htmlMessage;
        confirmDialog.show();
    }

    /**
     * openCustomTab opens contentItem.link through a view intent that carries Custom Tabs extras:
     * a share menu item, a visible title, a null session binder, instant apps, a toolbar color and
     * share state 1. A second intent with share state 0 is wrapped in a PendingIntent with request
     * code 100 and FLAG_UPDATE_CURRENT.
     */
    public final void openCustomTab(ContentItem contentItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        CustomTabsBuilder colorParams = new CustomTabsBuilder();
        // OR-ing with 0xff000000 forces full alpha, so the toolbar color is opaque whatever alpha
        // the resource had.
        colorParams.toolbarColor = ContextCompat.getColor(this, R.color.colorPrimaryDarkGreen) | 0xff000000;
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);

        // Intent wrapped into a PendingIntent for sharing
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        CustomTabsBuilder shareColorParams = new CustomTabsBuilder();
        // A newly built intent has no extras, so this branch always adds the session bundle, with
        // a null binder.
        if (!shareIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            shareIntent.putExtras(sessionBundle);
        }
        shareIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer shareToolbarColor = shareColorParams.toolbarColor;
        Bundle shareColorBundle = new Bundle();
        // The color extra is added only when the builder holds a non-null toolbar color.
        if (shareToolbarColor != null) {
            shareColorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", shareToolbarColor);
        }
        shareIntent.putExtras(shareColorBundle);
        shareIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        Intent shareTabIntent = new CustomTabIntent(shareIntent, null).intent;
        shareTabIntent.setData(Uri.parse(contentItem.link));
        PendingIntent.getActivity(this, 100, shareTabIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer toolbarColor = colorParams.toolbarColor;
        Bundle colorBundle = new Bundle();
        if (toolbarColor != null) {
            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(colorBundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 1);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        Uri uri = Uri.parse(contentItem.link);
        customTabIntent.intent.setData(uri);
        Intent tabIntent = customTabIntent.intent;
        startActivity(tabIntent, null);
    }


    /**
     * showExitDialog inflates the exit layout. When a database exists, it puts the first Facebook
     * or AdMob native ad in place of the message. The dialog cannot be cancelled: Yes finishes the
     * activity and clears the cache directory, Rate opens the store page, and No only dismisses.
     */
    public final void showExitDialog() {
        View exit_view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);

        if (appSettings.isDatabaseDownloaded()) {
            if (adNetwork.equals("FB")) {
                populateFanNativeAd(exit_view);
            } else if (adNetwork.equals("ADMOB")) {
                // With AdMob chosen but no ad loaded, this branch falls back to the Facebook
                // renderer, which does nothing while fanAds is empty.
                if (admobAds.size() > 0) {
                    RelativeLayout msg = exit_view.findViewById(R.id.msg);
                    msg.setVisibility(View.GONE);
                    FrameLayout frameLayout =
                            exit_view.findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView =
                            (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_for_dialog, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                    // Set the media view.
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                    // Set other ad assets.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(admobAds.get(0).getHeadline());
                    adView.getMediaView().setMediaContent(admobAds.get(0).getMediaContent());

                    // A missing body, star rating or advertiser becomes INVISIBLE and keeps its
                    // space. A missing call to action, icon, price or store becomes GONE and
                    // collapses.
                    if (admobAds.get(0).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(admobAds.get(0).getBody());
                    }

                    if (admobAds.get(0).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(admobAds.get(0).getCallToAction());
                    }

                    if (admobAds.get(0).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                admobAds.get(0).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (admobAds.get(0).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(admobAds.get(0).getPrice());
                    }

                    if (admobAds.get(0).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(admobAds.get(0).getStore());
                    }

                    if (admobAds.get(0).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(admobAds.get(0).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (admobAds.get(0).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(admobAds.get(0).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    adView.setNativeAd(admobAds.get(0));

                    VideoController vc = admobAds.get(0).getMediaContent().getVideoController();

                    // Video lifecycle callbacks are attached only when the media content has
                    // video.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(
                                new VideoLifecycleListener(this));
                    }


                } else {
                    populateFanNativeAd(exit_view);
                }
            }
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(exit_view);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        TextView textView = exit_view.findViewById(R.id.ExitConfirm);

        Button btnYes = (Button) exit_view.findViewById(R.id.BtnYes);
        Button btnNo = (Button) exit_view.findViewById(R.id.BtnNo);
        Button btnRate = exit_view.findViewById(R.id.BtnRate);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity2.this.finish();

                Context applicationContext = MainActivity2.this.getApplicationContext();
                int flag = MainActivity2.unusedFlag;

                try {
                    // The cache is deleted after finish has been called. Any exception is ignored
                    // so that leaving the app never fails.
                    MainActivity2.deleteRecursive(applicationContext.getCacheDir());
                } catch (Exception ignored) {

                }
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity2.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    MainActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity2.this.getPackageName())));
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * populateFanNativeAd renders only the first Facebook ad into the exit dialog's native
     * container and hides the plain message whenever at least one ad is held.
     */
    public final void populateFanNativeAd(View exit_view) {
        if (fanAds.size() > 0) {
            RelativeLayout msg = exit_view.findViewById(R.id.msg);
            msg.setVisibility(View.GONE);
            if (fanAds.get(0).isAdLoaded()) {
                // The ad is unregistered from any view it was bound to earlier, such as a previous
                // exit dialog, before it is registered with this new layout.
                fanAds.get(0).unregisterView();
                NativeAdLayout nativeAdLayout = exit_view.findViewById(R.id.native_ad_container);
                nativeAdLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_for_dialog, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(this, fanAds.get(0), nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(fanAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fanAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fanAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fanAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fanAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fanAds.get(0).getSponsoredTranslation());

                // Register the views that listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                // Only the call to action, icon, media, social context and body respond to clicks.
                // The title and the sponsored label are not in the list.
                fanAds.get(0).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }

    }

    /**
     * showRaterPrompt counts launches in the "appRater" preferences and returns early if
     * dontShowAgain is set. From the sixth launch onward, if the app named in column 7 of
     * more_info has no launch intent and the status in column 2 is not "0", it shows a promotion
     * dialog. For example, a stored count of 5 becomes 6, which is more than 5, so the check runs.
     */
    public final void showRaterPrompt() {
        Cursor cursor = database.database.rawQuery("SELECT * FROM more_info", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String own_status = cursor.getString(2);

            PackageManager pm = getPackageManager();

            try {

                // This looks up the app's own package. A failure is only printed and does not
                // change the flow.
                pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            SharedPreferences settings = getSharedPreferences("appRater", 0);
            if (settings.getBoolean("dontShowAgain", false)) {
                cursor.close();
                return;
            }
            SharedPreferences.Editor editor = settings.edit();

            long launch_count = settings.getLong("launchCount", 0) + 1;
            editor.putLong("launchCount", launch_count);
            // The first-launch time is recorded once, when the stored value is still 0, and is
            // never overwritten later.
            Long date_firstLaunch = settings.getLong("dateFirstLaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", date_firstLaunch);
            }

            try {
                if (launch_count > 5) {
                    if (pm.getLaunchIntentForPackage(cursor.getString(7)) == null) {
                        // The thrown exception sends control to the catch block, which is the only
                        // path that shows the dialog. At five launches or fewer, nothing is thrown
                        // and no dialog appears.
                        throw new PackageManager.NameNotFoundException();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (!own_status.equals("0")) {


                    final String packageName = cursor.getString(7);
                    final SharedPreferences.Editor finalEditor = editor;
                    View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.dialog_own_ads, null, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    TextView appName = view.findViewById(R.id.Ads_AppName);
                    appName.setText(cursor.getString(6));
                    WebView ads_appDes = view.findViewById(R.id.Ads_AppDes);
                    ads_appDes.getSettings().setSupportZoom(true);
                    ads_appDes.getSettings().setBuiltInZoomControls(true);
                    ads_appDes.getSettings().setDomStorageEnabled(true);
                    ads_appDes.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    // Column 8 holds HTML, which is wrapped in a justified div and loaded with a
                    // null base URL.
                    String propertyValue = "<div style=\"text-align: justify\">" + cursor.getString(8) + "</div>";
                    ads_appDes.loadDataWithBaseURL(null, propertyValue, "text/html", "utf-8", null);

                    Button ok = view.findViewById(R.id.buttonOk);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            // Both buttons reset the launch count to 0, so the prompt can appear
                            // again after six more launches.
                            finalEditor.putLong("launchCount", 0);
                            finalEditor.apply();

                            dialog.dismiss();
                        }
                    });

                    Button remindMe = view.findViewById(R.id.RemindBtn);

                    remindMe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalEditor.putLong("launchCount", 0);
                            finalEditor.apply();
                            dialog.dismiss();
                        }
                    });

                }
            }
            // The incremented count and the first-launch time are saved whether or not the dialog
            // was shown.
            editor.apply();
        }
        cursor.close();
    }


    /**
     * deleteRecursive deletes depth-first. For a directory holding file a and subdirectory b,
     * which holds c, it deletes a, then c, then b, then the directory itself. It stops and returns
     * false at the first failed deletion, and returns false for null or for a path that is neither
     * a file nor a directory.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // The new view mode is saved and the activity is restarted, because onCreate picks the
        // layout manager only once. The slide animation covers the restart.
        if (view.getId() == R.id.changeView) {
            if (appSettings.isDatabaseDownloaded()) {
                if (appSettings.getViewMode().equals("LIST")) {
                    appSettings.setViewMode("GRID");
                } else {
                    appSettings.setViewMode("LIST");
                }
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.moreApps) {
            if (appSettings.isDatabaseDownloaded()) {
                if (!database.getOwnAdsStatus().equals("0")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + database.getDeveloperName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + database.getDeveloperName())));
                    }
                } else {
                    startActivity(new Intent(MainActivity2.this, MoreApplicationActivity.class));
                }

            } else {
                Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.downloadDatabaseBtn) {
            if (isNetworkAvailable()) {
                // The download button starts a manual download, or shows the no-internet dialog
                // when offline.
                fetchDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    /**
     * showNoInternetDialog cannot be cancelled. The settings button opens system settings without
     * dismissing it, so the dialog is still there on return. Close only dismisses it and leaves
     * the activity running.
     */
    public final void showNoInternetDialog() {
        View no_internet_view = LayoutInflater.from(this).inflate(R.layout.dialog_no_internet_, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(no_internet_view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        TextView app_name = (TextView) no_internet_view.findViewById(R.id.Database_AppName);
        app_name.setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));

        TextView info = (TextView) no_internet_view.findViewById(R.id.Starting_Notice);
        info.setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));

        Button open_internet = (Button) no_internet_view.findViewById(R.id.Open_Internet);
        open_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        Button close_app = (Button) no_internet_view.findViewById(R.id.Close_App);
        close_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * DatabaseDownloader downloads the zip in the background, resuming a partial file when the
     * server allows it, and reports progress as a percentage. It extracts the zip into the
     * databases directory, opens the new database and copies the saved favorites into it. On
     * success the activity restarts into the downloaded branch.
     */
    @SuppressLint("StaticFieldLeak")
    public class DatabaseDownloader extends AsyncTask<String, String, Boolean> {
        public long total = 0;
        public String downloadType = "";

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                downloadType = strings[1];
                databaseFile = new File(getDatabasePath(databaseZipName).getAbsolutePath());
                URLConnection connection = url.openConnection();
                long count = 0;
                BufferedOutputStream outputStream = null;
                // A zip left over from an interrupted attempt is resumed. The request asks for
                // bytes from its current length onward, and the file is opened for appending.
                if (databaseFile.exists()) {
                    // Resume a partial download
                    count = databaseFile.length();
                    connection.setRequestProperty("Range", "bytes=" + count + "-");
                    outputStream = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else {
                    outputStream = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }
                connection.connect();
                // The partial file is resumed only when the server sends the rest of it. When it
                // sends the whole file, or has nothing left to send, the download starts afresh.
                if (count > 0 && !String.valueOf(connection.getHeaderField("Content-Range")).startsWith("bytes " + count + "-")) {
                    outputStream.close();
                    databaseFile.delete();
                    return doInBackground(strings);
                }
                BufferedInputStream input = new BufferedInputStream(connection.getInputStream());

                byte[] data = new byte[8192];
                int read;
                // The total size is this response's length plus the bytes already held. For
                // example, with 1000 held and 4000 sent, the size is 5000, and after 2500 more
                // bytes arrive total is 3500, giving 70 percent.
                int fileLength = (int) (connection.getContentLength() + count);
                total = count;
                while ((read = input.read(data)) != -1) {
                    total += read;
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    outputStream.write(data, 0, read);
                }

                input.close();
                outputStream.flush();
                outputStream.close();

                try {
                    // The zip is extracted into the parent of its own path, with a trailing slash,
                    // which puts the contents beside it in the databases directory.
                    zipExtractor.extract(getDatabasePath(databaseZipName).getAbsolutePath(), getDatabasePath(databaseZipName).getParent() + "/", "");
                } finally {
                    // The zip is removed whether or not it was extracted, so a retry downloads it afresh.
                    deleteDatabase("database.zip");
                }
            } catch (Exception e) {
                // A failure while reading leaves the partial zip on disk for the next attempt to
                // resume. By the time extraction starts, the finally block has already removed the
                // zip, so a failure there restarts the download from scratch.
                return false;
            }

            database = AppDatabase.getInstance(MainActivity2.this);
            database.open();

            // Restore favorites into the new database
            Cursor cursor = favoritesHelper.database.rawQuery("SELECT final_id FROM favorite", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    database.setFavorite("1", cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();


            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The app is marked as not downloaded before any bytes arrive. An interrupted download
            // therefore leads back to the download path on the next launch.
            appSettings.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            items.clear();
            pendingItems.clear();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (downloadType.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity2.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity2.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }

                // On success the app is marked as downloaded and the activity is restarted, so
                // that onCreate takes the downloaded branch and opens the new database.
                appSettings.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                finish();

            } else {
                appSettings.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * MoreAppsSaver converts each entry of moreAppList to a base64 icon, in list order, so each
     * icon index matches its entry. It then replaces the rows of the more_apps table with those
     * entries. The table is cleared only when getOwnAds returns at least one row.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoreAppsSaver extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            moreAppIcons.clear();
            for (int i = 0; i < moreAppList.size(); i++) {
                moreAppIcons.add(downloadImageAsBase64(moreAppList.get(i).getUrl()));
            }
            Cursor cursor = database.getOwnAds();
            if (cursor.getCount() > 0) {
                database.database.delete("more_apps", null, null);
            }
            cursor.close();

            for (int i = 0; i < moreAppIcons.size(); i++) {
                MoreAppItem moreAppItem = moreAppList.get(i);
                moreAppItem.setIconPath(moreAppIcons.get(i));
                database.insertMoreApp(moreAppItem);
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
}
