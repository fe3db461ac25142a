/*
 * Shows a paged list of content rows read from the local database, with native ads mixed into it
 * and a banner ad. onCreate opens the databases and picks an ad network. It then starts a
 * SearchTask that reads the first page, replaces the shared items list, handles native ads and
 * installs a new SearchResultAdapter. Scrolling to the last row of the current page advances
 * offset and runs PageLoadTask, which buffers the next page in pageItems, mixes in ads that are
 * already loaded and appends the page to the adapter. Submitting a query or closing the search
 * view resets offset, insertedAdCount and both lists before a new SearchTask runs. Every task runs
 * on the serial executor, so loads run one at a time in the order they were started.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.AdmobNativeAdListener;
import myobfuscated.AppDatabase;
import myobfuscated.FbNativeAdListener;
import myobfuscated.StringUtils;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.FbAdsManagerListener2;
import myobfuscated.ContentItem;
import myobfuscated.FavoritesDatabase;
import myobfuscated.SearchResultAdapter;

public class SearchAllActivity2 extends BaseActivity implements SearchResultAdapter.ClickCallback, SearchResultAdapter.HostCallback, SearchView.OnQueryTextListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * List handed to each new SearchResultAdapter; it holds ContentItem rows and native ad objects
     * side by side.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public SearchResultAdapter adapter;
    public SearchView searchView;
    /**
     * Lowercased text of the last submitted query, or empty after the search view closes; every
     * database.searchContent call uses it, and openContent forwards it.
     */
    public String searchQuery = "";
    /**
     * Row offset of the page last requested. The scroll listener advances it by pageSize, and each
     * new search sets it back to zero.
     */
    public int offset = 0;
    public int pageSize = 50;
    /**
     * Ads inserted since the last reset. The scroll listener adds this to the row count, so ad
     * slots do not shift the position that triggers the next page.
     */
    public int insertedAdCount = 0;
    /**
     * Buffer for one page read by PageLoadTask before ads are mixed in and the page is appended to
     * the adapter.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    public ProgressBar progressBar;
    public int loadCount = 0;
    public List<NativeAd> admobAds = new ArrayList<>();
    public ArrayList<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();
    public NativeAdsManager fbAdsManager;
    /**
     * adNetwork is "FB", "ADMOB" or empty, and is set once in onCreate. An empty value turns off
     * native ad insertion in both tasks.
     */
    public String fbPlacementId, admobUnitId, adNetwork = "";
    public AppDatabase database;
    public FavoritesDatabase favorites;
    public AdLoader adLoader;
    public com.google.android.gms.ads.AdView admobBannerView;
    public FrameLayout admobBannerContainer;
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle, bannerDescription;
    public AdView fbBannerView;


    /**
     * The toolbar up arrow behaves like the system back key; returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Mixes the Facebook ads already in fbAds into items and refreshes the adapter; it does
     * nothing while fbAds is empty. A list of at most six rows gets one ad at its end. Otherwise
     * slots 6, 13, 20 and so on are passed to StringUtils.insertFacebookAd, whose result becomes
     * the next ad index. For example, 20 rows reach slots 6, 13 and 20, adding 3 to
     * insertedAdCount.
     */
    public static void insertFbAds(SearchAllActivity2 searchAllActivity2) {
        // Halts any fling before the list changes under the RecyclerView.
        searchAllActivity2.recyclerView.stopScroll();
        if (searchAllActivity2.fbAds.size() > 0) {
            if (searchAllActivity2.items.size() <= 6) {
                ArrayList<Object> arrayList = searchAllActivity2.items;
                arrayList.add(arrayList.size(), searchAllActivity2.fbAds.get(0));
                searchAllActivity2.insertedAdCount++;
            } else {
                // One ad after every six items, cycling through the loaded ads
                int i = 0;
                for (int i2 = 6; i2 <= searchAllActivity2.items.size(); i2 += 7) {
                    ArrayList<Object> arrayList2 = searchAllActivity2.items;
                    i = StringUtils.insertFacebookAd(searchAllActivity2.fbAds, i, arrayList2, i2, i, 1);
                    if (i == searchAllActivity2.fbAds.size()) {
                        i = 0;
                    }
                    searchAllActivity2.insertedAdCount++;
                }
            }
            searchAllActivity2.adapter.notifyDataSetChanged();
        }
    }

    /**
     * AdMob counterpart of insertFbAds, with strict bounds: fewer than six rows get one ad at the
     * end. The loop runs only while the slot is below the current list size, and the ad index
     * wraps to zero once it equals admobAds.size().
     */
    public static void insertAdmobAds(SearchAllActivity2 searchAllActivity2) {
        searchAllActivity2.recyclerView.stopScroll();
        if (searchAllActivity2.admobAds.size() > 0) {
            if (searchAllActivity2.items.size() < 6) {
                ArrayList<Object> arrayList = searchAllActivity2.items;
                arrayList.add(arrayList.size(), searchAllActivity2.admobAds.get(0));
                searchAllActivity2.insertedAdCount++;
            } else {
                int i = 0;
                for (int i2 = 6; i2 < searchAllActivity2.items.size(); i2 += 7) {
                    ArrayList<Object> arrayList2 = searchAllActivity2.items;
                    i = StringUtils.insertAdmobAd(searchAllActivity2.admobAds, i, arrayList2, i2, i, 1);
                    if (i == searchAllActivity2.admobAds.size()) {
                        i = 0;
                    }
                    searchAllActivity2.insertedAdCount++;
                }
            }
            searchAllActivity2.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one AdMob native ad per six rows, at least one and at most five, after dropping the
     * earlier ones. For example, 50 rows give 50 / 6 = 8, capped to 5, and 4 rows give 0, raised
     * to 1. Loaded ads are delivered to AdmobNativeAdListener, and adLoader is kept so
     * PageLoadTask can check isLoading().
     */
    public static void loadAdmobAds(SearchAllActivity2 searchAllActivity2) {
        int i = (searchAllActivity2.items.size()) / 6;
        if (i >= 5) {
            i = 5;
        } else if (i == 0) {
            i = 1;
        }
        searchAllActivity2.admobAds.clear();
        searchAllActivity2.adLoader = new AdLoader.Builder(searchAllActivity2, searchAllActivity2.admobUnitId).forNativeAd(new AdmobNativeAdListener(searchAllActivity2)).build();
        searchAllActivity2.adLoader.loadAds(new AdRequest.Builder().build(), i);
    }

    /**
     * Shows a house banner picked at random from database.getOwnAds(). It runs only while the
     * network is available and the own-ads status is anything but "0". It reads column 2 as the
     * title, 4 as a Base64 image, 5 as a package name and 6 as the description.
     */
    public final void showOwnBanner() {
        if (isNetworkAvailable()) {
            if (!this.database.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = this.database.getOwnAds();
                if (cursor.getCount() > 0) {
                    // Random position from 0 to count minus 1.
                    cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                    this.ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                    this.bannerImage = (ImageView) findViewById(R.id.Banner_Image);
                    this.bannerTitle = (TextView) findViewById(R.id.BannerTitle);
                    this.bannerDescription = (TextView) findViewById(R.id.BannerDescription);
                    String packageName = cursor.getString(5);
                    PackageManager packageManager = getPackageManager();
                    boolean installed = false;
                    try {
                        // NameNotFoundException is thrown when the package is absent, which leaves
                        // installed false.
                        packageManager.getPackageInfo(packageName, 1);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // The advertised app is already installed, so the banner stays hidden
                    if (installed) {
                        this.ownBannerLayout.setVisibility(8);
                        this.database.getAppIdString().length();
                        cursor.close();
                        return;
                    }
                    this.ownBannerLayout.setVisibility(0);
                    // Column 4 holds Base64 text that is decoded into image bytes for
                    // BitmapFactory.
                    byte[] decode = Base64.decode(cursor.getString(4), 0);
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    this.bannerImage.setImageBitmap(decodeByteArray);
                    this.bannerTitle.setText(cursor.getString(2));
                    this.bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    this.bannerTitle.setSelected(true);
                    this.bannerTitle.setSingleLine(true);
                    this.bannerDescription.setText(cursor.getString(6));
                    // The cursor stays open because this listener reads the package name from it
                    // on every tap.
                    this.ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Tries a store app through the market scheme first. If no
                                // activity handles it, ActivityNotFoundException leads to the web
                                // store address built by StringUtils.buildStoreUri from column 5.
                                SearchAllActivity2.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + cursor.getString(5))));
                            } catch (ActivityNotFoundException unused2) {
                                SearchAllActivity2 activity = SearchAllActivity2.this;
                                StringBuilder builder = StringUtils.startBuilder("http://play.google.com/store/apps/details?id=");
                                activity.startActivity(new Intent("android.intent.action.VIEW", StringUtils.buildStoreUri(cursor, 5, builder)));
                            }
                        }
                    });
                    return;
                }
                // With no own-ad rows, the banner layout is left as it is.
                cursor.close();
                return;
            }
            this.database.getAppIdString().length();
        }
    }

    /**
     * Opens ContentDisplayActivity for the tapped item, passing its ids and title, the position i,
     * the current query and a "SEARCH_ALL" tag that names this screen.
     */
    public final void openContent(ContentItem contentItem, int i) {
        startActivity(new Intent(this, ContentDisplayActivity.class).putExtra("MAIN_ID", contentItem.mainId).putExtra("MAIN_TITLE", contentItem.mainTitle).putExtra("SUB_ID", contentItem.subId).putExtra("FINAL_ID", contentItem.finalId).putExtra("CURRENT_POSITION", i).putExtra("FILTER_DATA", searchQuery).putExtra("ACTIVITY", "SEARCH_ALL"));
    }

    /**
     * When Facebook is enabled, loads a 50-high Facebook banner into its container; otherwise it
     * shows the house banner. The container becomes visible only in onAdLoaded.
     */
    public final void showFbBanner() {
        if (this.database.isFacebookEnabled()) {
            this.fbBannerView = new AdView(this, this.database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fan_banner_view_container);
            linearLayout.addView(this.fbBannerView);
            AdView.AdViewLoadConfig build = this.fbBannerView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    linearLayout.setVisibility(0);
                }

                // Falls back to an ironSource banner
                @Override
                public void onError(Ad ad, AdError adError) {
                    linearLayout.setVisibility(8);
                    SearchAllActivity2 activity = SearchAllActivity2.this;
                    // ironSource is initialised for banners only here, so it is set up only when
                    // the fallback is needed.
                    IronSource.init(activity, activity.database.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);
                    FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout createBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                    // Added at index 0 of the frame with full width (-1 is MATCH_PARENT) and
                    // wrapped height (-2 is WRAP_CONTENT).
                    frameLayout.addView(createBanner, 0, new FrameLayout.LayoutParams(-1, -2));
                    createBanner.setBannerListener(new IronSourceBannerListener(activity));
                    IronSource.loadBanner(createBanner, "DefaultBanner");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build();
            this.fbBannerView.loadAd(build);
        } else {
            showOwnBanner();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.offset = 0;
        this.insertedAdCount = 0;
        this.searchQuery = query.toLowerCase();
        this.recyclerView.removeAllViews();
        this.items.clear();
        // adapter is null until the first successful SearchTask has installed one.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.pageItems.clear();
        new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "SEARCH");
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back presses, including the toolbar up arrow, go to the inherited backPressHandler.
        backPressHandler.handleBackPress();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_all2);
        ((LinearLayout) findViewById(R.id.llView)).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.search_all));
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Both databases are opened here, before the ad ids and content queries below read from
        // them.
        this.database = AppDatabase.getInstance(this);
        this.database.open();
        this.favorites = FavoritesDatabase.getInstance(this);
        this.favorites.open();
        if (this.database.getAppIdString().length() > 0) {
            Integer.parseInt(this.database.getAppIdString());
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.startapp_banner_view_container);
        // Audience Network is initialised before any Facebook ad object is created, whether later
        // in this method or in SearchTask.
        AudienceNetworkAds.initialize(this);
        this.admobUnitId = this.database.getAdmobNativeId();
        this.fbPlacementId = this.database.getFacebookNativeId();
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first load runs only once the content database is downloaded; until then the list
        // stays empty unless a search is submitted.
        if (appSettings.isDatabaseDownloaded()) {
            new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loads the next page once the last item of the current page is visible
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                int lastVisible = BaseActivity.getLastVisiblePosition(recyclerView);
                SearchAllActivity2 searchAllActivity = SearchAllActivity2.this;
                int nextOffset = searchAllActivity.offset + searchAllActivity.pageSize;
                // Fires only on an exact match. With offset 0, pageSize 50 and 8 ads inserted, the
                // trigger is position 8 + 50 - 1 = 57, the last row of the page once ad slots are
                // counted. The check runs when the scroll state changes, not on every scrolled
                // pixel.
                if (lastVisible == searchAllActivity.insertedAdCount + nextOffset - 1) {
                    searchAllActivity.offset = nextOffset;
                    searchAllActivity.pageItems.clear();
                    // The page buffer is emptied just before the task refills it in the
                    // background.
                    new PageLoadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
                }
            }
        });

        fbInterstitialId = database.getFacebookInterstitialId();

        // Facebook takes priority for native ads and AdMob comes second. With neither enabled,
        // adNetwork stays empty and no native ads are inserted.
        if(database.isFacebookEnabled())
            adNetwork = "FB";
        else if(database.isAdmobEnabled())
            adNetwork = "ADMOB";


        // Interstitials use the opposite order: AdMob first, and only without it Facebook together
        // with an ironSource interstitial.
        if(database.isAdmobEnabled())
            loadAdmobInterstitial(database.getAdmobInterstitialId());
        else if (database.isFacebookEnabled()) {
            loadFacebookInterstitial(database.getFacebookInterstitialId());
            IronSource.init(this, database.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        }

        // The banner is AdMob's if AdMob is enabled, else Facebook's, else the house banner; none
        // is set up when the network is unavailable.
        if (isNetworkAvailable()) {
            if (database.isAdmobEnabled()) {
                if (database.isAdmobEnabled()) {
                    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    admobBannerContainer = frameLayout;
                    // Posted to the container, so AdmobBannerRunnable runs later on the main
                    // thread, after the rest of onCreate.
                    frameLayout.post(new AdmobBannerRunnable(SearchAllActivity2.this));
                }
            } else if (database.isFacebookEnabled()) {
                showFbBanner();
            } else {
                showOwnBanner();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        ((ImageView) searchView.findViewById(R.id.search_go_btn)).setImageResource(R.drawable.ic_search);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            // Closing the search view reloads the unfiltered list
            @Override
            public void onViewDetachedFromWindow(View view) {
                SearchAllActivity2 searchAllActivity = SearchAllActivity2.this;
                searchAllActivity.offset = 0;
                searchAllActivity.insertedAdCount = 0;
                searchAllActivity.searchQuery = "";
                searchAllActivity.recyclerView.removeAllViews();
                SearchAllActivity2.this.items.clear();
                SearchAllActivity2.this.pageItems.clear();
                // Tagged with an empty string rather than "SEARCH", so SearchTask requests new
                // native ads instead of reusing the loaded ones.
                new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
            }
        });
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public class PageLoadTask extends AsyncTask<String, Void, Boolean>{

        @Override
        public Boolean doInBackground(String... strings) {
            // Runs on a background thread; the first fourteen columns of each row, 0 to 13, become
            // one ContentItem.
            Cursor cursor = database.searchContent(offset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem item = new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    pageItems.add(item);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Ads go into the page only once the chosen network has finished loading them: the
            // Facebook manager reports loaded, or the AdMob loader is idle.
            if(adNetwork.equals("FB")){
                if(fbAdsManager != null){
                    if (fbAdsManager.isLoaded()) {
                        recyclerView.stopScroll();
                        if (fbAds.size() > 0) {
                            if (pageItems.size() <= 6) {
                                ArrayList<Object> arrayList = pageItems;
                                arrayList.add(arrayList.size(), fbAds.get(0));
                                insertedAdCount++;
                            } else {
                                int i = 0;
                                // Slots are counted from the start of this page, not of the whole
                                // list. Each slot adds to insertedAdCount, which the next scroll
                                // check uses.
                                for (int i2 = 6; i2 <= pageItems.size(); i2 += 7) {
                                    ArrayList<Object> arrayList2 = pageItems;
                                    i = StringUtils.insertFacebookAd(fbAds, i, arrayList2, i2, i, 1);
                                    if (i == fbAds.size()) {
                                        i = 0;
                                    }
                                    insertedAdCount++;
                                }
                            }
                        }
                    }
                }
            }else if(adNetwork.equals("ADMOB")){
                if(adLoader!=null){
                    if (!adLoader.isLoading()) {
                        recyclerView.stopScroll();
                        if (admobAds.size() > 0) {
                            if (pageItems.size() < 6) {
                                ArrayList<Object> arrayList3 = pageItems;
                                arrayList3.add(arrayList3.size(), admobAds.get(0));
                                insertedAdCount++;
                            } else {
                                int i3 = 0;
                                for (int i4 = 6; i4 < pageItems.size(); i4 += 7) {
                                    ArrayList<Object> arrayList4 = pageItems;
                                    i3 = StringUtils.insertAdmobAd(admobAds, i3, arrayList4, i4, i3, 1);
                                    if (i3 == admobAds.size()) {
                                        i3 = 0;
                                    }
                                    insertedAdCount++;
                                }
                            }
                        }
                    }
                }
            }

            // The page is appended through the adapter's own list, and then the whole adapter is
            // refreshed.
            adapter.items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // pageSize is set before doInBackground reads it.
            pageSize = 50;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends AsyncTask<String, Void, Boolean> {

        public String searchType = "";
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        public Boolean doInBackground(String... strings) {
            // The first argument is the tag, so every execute call must pass at least one string.
            searchType = strings[0];
            boolean result;
            Cursor cursor = database.searchContent(offset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem item = new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
                    rows.add(item);
                }
                while (cursor.moveToNext());
                result = true;
            } else {
                // With no rows, the list is left unchanged and a toast reports that nothing was
                // found.
                result = false;
            }
            cursor.close();
            return result;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // The rows read in the background replace the whole list here, on the main thread,
                // with its ads and any page that an earlier load appended, so the ad count restarts.
                items.clear();
                insertedAdCount = 0;
                items.addAll(rows);
                if (searchType.equals("SEARCH")) {
                    if(adNetwork.equals("FB"))
                        insertFbAds(SearchAllActivity2.this);
                    else if(adNetwork.equals("ADMOB"))
                        insertAdmobAds(SearchAllActivity2.this);
                } else if (isNetworkAvailable()) {
                    if (adNetwork.equals("FB")) {
                        SearchAllActivity2 activity = SearchAllActivity2.this;
                        // One Facebook ad per six rows, between one and ten. For example, 50 rows
                        // give 8, 70 rows give 11, capped to 10, and 3 rows give 0, raised to 1.
                        int count = activity.items.size() / 6;
                        if (count >= 10) {
                            count = 10;
                        } else if (count == 0) {
                            count = 1;
                        }
                        activity.fbAds.clear();
                        // A single ad is loaded as one NativeAd without media caching. Two or more
                        // go through NativeAdsManager, with FbAdsManagerListener2 set as its
                        // listener.
                        if (count == 1) {
                            com.facebook.ads.NativeAd ad = new com.facebook.ads.NativeAd(activity, activity.fbPlacementId);
                            FbNativeAdListener listener = new FbNativeAdListener(activity);
                            StringUtils.loadFbNativeAd(ad.buildLoadAdConfig().withAdListener(listener), NativeAdBase.MediaCacheFlag.NONE, ad);
                        } else {
                            activity.fbAdsManager = new NativeAdsManager(activity, activity.fbPlacementId, count);
                            activity.fbAdsManager.setListener(new FbAdsManagerListener2(activity));
                            activity.fbAdsManager.loadAds();
                        }
                    } else if (adNetwork.equals("ADMOB")) {
                        loadAdmobAds(SearchAllActivity2.this);
                    }
                }
                // A new adapter over items is installed after every successful search, with this
                // activity as both the click callback and the host callback.
                adapter = new SearchResultAdapter(SearchAllActivity2.this, items, SearchAllActivity2.this, SearchAllActivity2.this);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            // The loading indicator shown in onPreExecute is hidden whether or not rows were
            // found.
            hideLoading();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // pageSize ends up at 50 whether or not a query is set.
            if (searchQuery.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }
    }
}
