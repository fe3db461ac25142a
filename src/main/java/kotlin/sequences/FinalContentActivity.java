/*
 * Shows one category's content rows from the local database in a paged, searchable list, with
 * native ads mixed in and a banner from the configured ad network. onCreate reads the category ids
 * from the launching intent, opens both databases, picks the ad network and starts loadDataTask
 * for the first page. Scrolling to the last row advances pageOffset and runs loadMoreTask. A
 * search change restarts from offset zero after a one-second pause. Both tasks read the shared
 * paging fields pageOffset, pageSize and searchQuery, and adCount tracks how many ad rows sit in
 * the list so the end-of-list check can allow for them. Native ads are requested after a
 * non-search first load and spliced into rows from the admobAds or fbAds lists.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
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
import android.os.CountDownTimer;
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
import androidx.core.content.ContextCompat;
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
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import da.social.network.R;
import myobfuscated.AdmobNativeListener;
import myobfuscated.FbAdListener;
import myobfuscated.ContentAdapter;
import myobfuscated.FbAdsManagerListener;
import myobfuscated.CustomTabIntent;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.AppDatabase;
import myobfuscated.StringUtils;
import myobfuscated.ContentItem2;
import myobfuscated.FavoritesDatabase;
import myobfuscated.CustomTabsBuilder;
import myobfuscated.IronSourceInterstitialListener;

/**
 * Acts as the adapter's listener for item clicks and item loads, and as the search view's query
 * listener.
 */
public class FinalContentActivity extends BaseActivity implements ContentAdapter.OnItemClickListener, ContentAdapter.OnItemLoadListener, SearchView.OnQueryTextListener {
    /**
     * Rebuilt on each successful loadDataTask; loadMoreTask appends new pages to its items list.
     */
    public ContentAdapter adapter;
    /**
     * Holds content rows and native ad objects in display order, which is why the element type is
     * Object; it is cleared before each full reload.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public AppDatabase contentDatabase;
    public ProgressBar progressBar;
    /**
     * The pending one-second timer from the latest query change; it is cancelled whenever another
     * change arrives.
     */
    public CountDownTimer searchDebounceTimer;
    public String mainId = "";
    public String mainTitle = "";
    public String subId = "";
    public String searchQuery = "";
    /**
     * Row offset passed to the content query; the scroll listener raises it by pageSize before
     * each extra page, and a new search resets it to 0.
     */
    public int pageOffset = 0;
    public int pageSize = 50;
    /**
     * Number of ad rows inserted so far; the scroll check adds it to offset plus page size, so ad
     * rows do not shift the position that triggers the next page.
     */
    public int adCount = 0;
    /**
     * Rows of the next page; the scroll listener clears it, loadMoreTask fills it off the main
     * thread, and its onPostExecute appends it to the adapter.
     */
    public ArrayList<Object> pendingItems = new ArrayList<>();
    public int adIndex = 0;
    /**
     * Loaded native ads reused by every placement pass, each pass starting again at the first ad.
     */
    public List<NativeAd> admobAds = new ArrayList<>();
    public ArrayList<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();
    public com.google.android.gms.ads.AdView admobBannerView;
    public AdLoader admobLoader;
    public AdView fanBannerView;
    public SearchView searchView;
    public LinearLayout ownBannerContainer;
    public ImageView bannerImage;
    public TextView bannerTitle;
    public TextView bannerDescription;
    public FrameLayout admobBannerContainer;
    public FavoritesDatabase favorites;
    public NativeAdsManager fbAdsManager;
    public String adUnitId;
    public String fbPlacementId;
    /**
     * Set once in onCreate to "FB", "ADMOB" or left empty; both tasks branch on it, and when it is
     * empty no native ads are requested or placed.
     */
    public String adNetwork = "";

    public FinalContentActivity() {
    }

    /**
     * Sends the toolbar up arrow through the same back handling as the system back key; returning
     * true marks the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    /**
     * Shows the app's own banner from a random row of the own-ads table, only when the network is
     * up and the own-ads status is not "0".
     */
    public final void showOwnBanner() {
        if (this.isNetworkAvailable()) {
            if (!this.contentDatabase.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = this.contentDatabase.getOwnAds();
                // With no rows the cursor is closed and the banner views are left untouched.
                if (cursor.getCount() > 0) {
                    // nextInt(count) yields 0 to count-1, so every row can be picked and none is
                    // out of range.
                    cursor.moveToPosition((new Random()).nextInt(cursor.getCount()));
                    this.ownBannerContainer = this.findViewById(R.id.Own_Banner);
                    this.bannerImage = this.findViewById(R.id.Banner_Image);
                    this.bannerTitle = this.findViewById(R.id.BannerTitle);
                    this.bannerDescription = this.findViewById(R.id.BannerDescription);
                    // Column 5 holds the advertised app's package, used both for the install check
                    // and for the store link.
                    String package_str = cursor.getString(5);
                    boolean appInstalledOrNot = false;

                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // reaching the next line means the app is installed.
                    try {
                        this.getPackageManager().getPackageInfo(package_str, 1);
                        appInstalledOrNot = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    // An already installed app is not advertised, so the banner is set to GONE.
                    if (appInstalledOrNot) {
                        this.ownBannerContainer.setVisibility(8);
                        this.contentDatabase.getAppIdString().length();
                        cursor.close();
                    } else {
                        // The cursor is left open here because the click listener reads column 5
                        // from it when the banner is tapped.
                        this.ownBannerContainer.setVisibility(0);
                        // Column 4 is Base64 text (flag 0 is Base64.DEFAULT) decoded into a bitmap
                        // for the banner image.
                        byte[] decodedString = Base64.decode(cursor.getString(4), 0);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        this.bannerImage.setImageBitmap(decodedByte);
                        this.bannerTitle.setText(cursor.getString(2));
                        this.bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // A marquee only scrolls while the view is selected and single-line, so
                        // both calls are needed for long titles to move.
                        this.bannerTitle.setSelected(true);
                        this.bannerTitle.setSingleLine(true);
                        this.bannerDescription.setText(cursor.getString(6));
                        this.ownBannerContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The market scheme opens the store app; if no activity
                                    // handles it, the catch opens the web store page built by the
                                    // helper instead.
                                    FinalContentActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + cursor.getString(5))));
                                } catch (ActivityNotFoundException e) {
                                    FinalContentActivity.this.startActivity(new Intent("android.intent.action.VIEW", StringUtils.buildStoreUri(cursor,5, StringUtils.startBuilder("http://play.google.com/store/apps/details?id="))));
                                }
                            }
                        });
                    }
                } else {
                    cursor.close();
                }
            } else {
                this.contentDatabase.getAppIdString().length();
            }
        }
    }

    /**
     * Opens a link in a Custom Tab with the app's dark green toolbar, a share action and a visible
     * page title.
     */
    public final void openCustomTab(String link) {
        Intent intent = new Intent("android.intent.action.VIEW");
        CustomTabsBuilder builder = new CustomTabsBuilder();
        // OR-ing with 0xff000000 forces the alpha byte to fully opaque, so the toolbar colour
        // cannot come out transparent.
        builder.toolbarColor = ContextCompat.getColor(this, R.color.colorPrimaryDarkGreen) | 0xff000000;
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
        Intent intent1 = new Intent("android.intent.action.VIEW");
        CustomTabsBuilder builder1 = new CustomTabsBuilder();
        if (!intent1.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle1 = new Bundle();
            sessionBundle1.putBinder("android.support.customtabs.extra.SESSION", null);
            intent1.putExtras(sessionBundle1);
        }
        intent1.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer toolbarColor1 = builder1.toolbarColor;
        Bundle colorBundle1 = new Bundle();
        if (toolbarColor1 != null) {
            colorBundle1.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor1);
        }
        intent1.putExtras(colorBundle1);
        intent1.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        Intent tabIntent1 = new CustomTabIntent(intent1, null).intent;
        tabIntent1.setData(Uri.parse(link));
        PendingIntent.getActivity(this, 100, tabIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        // The session key must be present, even with a null binder, for the browser to treat the
        // intent as a Custom Tab.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer toolbarColor = builder.toolbarColor;
        Bundle colorBundle = new Bundle();
        if (toolbarColor != null) {
            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(colorBundle);
        // Share state 1 asks the browser to show the share action; title visibility 1 above asks
        // it to show the page title.
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 1);
        CustomTabIntent customTabIntent = new CustomTabIntent(intent, null);
        Uri uri = Uri.parse(link);
        customTabIntent.intent.setData(uri);
        Intent tabIntent = customTabIntent.intent;
        // Launches the intent taken from the CustomTabIntent wrapper, with the link already set as
        // its data.
        this.startActivity(tabIntent, null);
    }

    /**
     * Loads a 50dp banner into its container when the FB network is enabled; otherwise it falls
     * back to the own banner.
     */
    public final void showFanBanner() {
        if (this.contentDatabase.isFacebookEnabled()) {
            this.fanBannerView = new AdView(FinalContentActivity.this, this.contentDatabase.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            final LinearLayout container = findViewById(R.id.fan_banner_view_container);
            container.addView(this.fanBannerView);
            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load hides the container so no empty strip is left on screen.
                    container.setVisibility(8);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible only once an ad has actually loaded.
                    container.setVisibility(0);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener is attached to the load config before loadAd, so callbacks from this
            // load reach it.
            AdView.AdViewLoadConfig loadAdConfig = this.fanBannerView.buildLoadAdConfig().withAdListener(listener).build();
            this.fanBannerView.loadAd(loadAdConfig);
        } else {
            this.showOwnBanner();
        }

    }

    /**
     * Inflates the menu and wires the search action view to this activity's searchable
     * configuration and query callbacks.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) this.getSystemService("search");
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setIconifiedByDefault(true);
        return true;
    }

    /**
     * Each change cancels the previous timer, so only the last change in a one-second window
     * starts a search; returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(final String query) {
        if (this.searchDebounceTimer != null) {
            this.searchDebounceTimer.cancel();
        }

        // Restart the search one second after the last query change
        this.searchDebounceTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Offset and ad count go back to zero because the scroll trigger sums them; stale
                // values would make the next-page check miss the new list's end.
                pageOffset = 0;
                adCount = 0;
                searchQuery = query.toLowerCase();
                // The old rows are removed and the adapter notified before the search runs, so
                // previous results disappear at once.
                FinalContentActivity.this.recyclerView.removeAllViews();
                items.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                (new loadDataTask()).execute(new String[]{"SEARCH"});
            }
        }.start();
        return true;
    }

    /**
     * Returns false so the search view keeps its default submit behaviour; results come from text
     * changes alone.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Back handling is delegated entirely to the inherited backPressHandler.
     */
    @Override
    public void onBackPressed() {
        backPressHandler.handleBackPress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the screen, reads the category from the intent extras, sets up databases and ads,
     * then loads the first page and installs the paging scroll listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_final_content);
        LinearLayout backgroundLayout = this.findViewById(R.id.llView);
        // The background colour is kept in settings as a decimal colour resource id, parsed to int
        // and then resolved.
        backgroundLayout.setBackgroundColor(this.getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));


        // Without extras the ids keep their empty defaults and the toolbar title is empty.
        if (this.getIntent().getExtras() != null) {
            this.mainId = this.getIntent().getExtras().getString("MAIN_ID");
            this.mainTitle = this.getIntent().getExtras().getString("MAIN_TITLE");
            this.subId = this.getIntent().getExtras().getString("SUB_ID");
        }

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(this.mainTitle);
        // Making the toolbar the action bar lets the options menu and the up arrow appear on it.
        this.getDelegate().setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both databases are opened here before any query; the tasks and banner code rely on
        // contentDatabase being open.
        this.contentDatabase = AppDatabase.getInstance(this);
        this.contentDatabase.open();
        this.favorites = FavoritesDatabase.getInstance(this);
        this.favorites.open();
        String appId = this.contentDatabase.getAppIdString();
        if (appId.length() > 0) {
            Integer.parseInt(appId);
        }

        RelativeLayout startAppbannerContainer = this.findViewById(R.id.startapp_banner_view_container);
        AudienceNetworkAds.initialize(this);
        this.adUnitId = this.contentDatabase.getAdmobNativeId();
        this.fbPlacementId = this.contentDatabase.getFacebookNativeId();
        this.progressBar = this.findViewById(R.id.progress);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(llm);
        this.fbInterstitialId = this.contentDatabase.getFacebookInterstitialId();
        // For native ads FB takes priority over ADMOB when both are enabled.
        if (this.contentDatabase.isFacebookEnabled()) {
            this.adNetwork = "FB";
        } else if (this.contentDatabase.isAdmobEnabled()) {
            this.adNetwork = "ADMOB";
        }

        // For interstitials the order is reversed: ADMOB is tried first, and IronSource is set up
        // only in the FB branch.
        if (this.contentDatabase.isAdmobEnabled()) {
            this.loadAdmobInterstitial(this.contentDatabase.getAdmobInterstitialId());
        } else if (this.contentDatabase.isFacebookEnabled()) {
            this.loadFacebookInterstitial(this.contentDatabase.getFacebookInterstitialId());
            IronSource.init(this, this.contentDatabase.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        }

        // The first page loads only once the database has been downloaded; until then the list
        // stays empty.
        if (appSettings.isDatabaseDownloaded()) {
            (new FinalContentActivity.loadDataTask()).execute(new String[]{""});
        }

        // Load the next page once the last loaded row is reached
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastPosition = BaseActivity.getLastVisiblePosition(recyclerView);
                // Example: offset 0, size 50 and 8 ads give 57, the last index of 58 rows;
                // reaching it moves the offset to 50 and fetches rows 50 to 99.
                if (lastPosition == pageOffset + pageSize + adCount - 1) {
                    pageOffset = pageOffset + pageSize;
                    pendingItems.clear();
                    (new FinalContentActivity.loadMoreTask()).execute(new String[]{""});
                }

            }
        });
        // Banners need the network; ADMOB is tried first, then FB, then the own banner.
        if (this.isNetworkAvailable()) {
            if (this.contentDatabase.isAdmobEnabled()) {
                if (this.contentDatabase.isAdmobEnabled()) {
                    this.admobBannerContainer = this.findViewById(R.id.admob_banner_view_container);
                    // Posting queues the banner setup on the main thread, so it runs after
                    // onCreate returns.
                    this.admobBannerContainer.post(new AdmobBannerRunnable(this));
                }
            } else if (this.contentDatabase.isFacebookEnabled()) {
                this.showFanBanner();
            } else {
                this.showOwnBanner();
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class loadDataTask extends AsyncTask {
        public String mode = "";
        public ArrayList<Object> rows = new ArrayList<>();

        public loadDataTask() {
        }

        @Override
        public Object doInBackground(Object... params) {
            // The mode is "SEARCH" or empty; it decides whether ads are placed from already loaded
            // lists or freshly requested.
            this.mode = ((String[]) params)[0];
            Cursor cursor = contentDatabase.getContentCursor(mainId, subId, pageOffset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    // Each row is copied as its 13 string columns, in order 0 to 12, into a
                    // ContentItem2.
                    ContentItem2 item = new ContentItem2(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
                    rows.add(item);
                } while (cursor.moveToNext());

                cursor.close();
                // True means at least one row was read; false keeps the current list and shows a
                // toast instead.
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if ((Boolean) result) {
                // The rows read in the background replace the list here, on the main thread.
                items.clear();
                items.addAll(this.rows);
                if (this.mode.equals("SEARCH")) {
                    // After a search no new ads are requested; ads already held are spliced into
                    // the new results.
                    if (FinalContentActivity.this.adNetwork.equals("FB")) {
                        FinalContentActivity.insertFbAds(FinalContentActivity.this);
                    } else if (FinalContentActivity.this.adNetwork.equals("ADMOB")) {
                        FinalContentActivity.insertAdmobAds(FinalContentActivity.this);
                    }
                } else if (FinalContentActivity.this.isNetworkAvailable()) {
                    int adsCount;
                    if (FinalContentActivity.this.adNetwork.equals("FB")) {
                        // Example: 50 rows give 8 ads, 70 rows give 11 capped to 10, and 4 rows
                        // give 0 raised to 1.
                        adsCount = FinalContentActivity.this.items.size() / 6;
                        if (adsCount >= 10) {
                            adsCount = 10;
                        } else if (adsCount == 0) {
                            adsCount = 1;
                        }

                        FinalContentActivity.this.fbAds.clear();
                        // A single ad is loaded on its own; two or more go through
                        // NativeAdsManager, which loadMoreTask later checks for readiness.
                        if (adsCount == 1) {
                            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(FinalContentActivity.this, FinalContentActivity.this.fbPlacementId);
                            FbAdListener fbnativeAdListener = new FbAdListener(FinalContentActivity.this);
                            StringUtils.loadFbNativeAd(nativeAd.buildLoadAdConfig().withAdListener(fbnativeAdListener), NativeAdBase.MediaCacheFlag.NONE, nativeAd);
                        } else {
                            FinalContentActivity.this.fbAdsManager = new NativeAdsManager(FinalContentActivity.this, FinalContentActivity.this.fbPlacementId, adsCount);
                            FinalContentActivity.this.fbAdsManager.setListener(new FbAdsManagerListener(FinalContentActivity.this));
                            FinalContentActivity.this.fbAdsManager.loadAds();
                        }
                    } else if (FinalContentActivity.this.adNetwork.equals("ADMOB")) {
                        FinalContentActivity.loadAdmobAds(FinalContentActivity.this);
                    }
                }

                // A fresh adapter is built over the same items list each time, so the view shows
                // the rows just loaded.
                FinalContentActivity.this.adapter = new ContentAdapter(FinalContentActivity.this, items, FinalContentActivity.this, FinalContentActivity.this);
                FinalContentActivity.this.recyclerView.setAdapter(FinalContentActivity.this.adapter);
            } else {
                Toast.makeText(FinalContentActivity.this.appSettings, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }

            // The loading indicator is hidden whether or not rows were found.
            FinalContentActivity.this.hideLoading();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FinalContentActivity.this.showLoading();
            if (FinalContentActivity.this.searchQuery.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }

        }
    }

    @SuppressLint("StaticFieldLeak")
    public class loadMoreTask extends AsyncTask {
        public loadMoreTask() {
        }

        @Override
        public Object doInBackground(Object... params) {
            String[] args = (String[]) params;
            Cursor cursor = contentDatabase.getContentCursor(mainId, subId, pageOffset, pageSize, searchQuery);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    ContentItem2 item = new ContentItem2(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
                    pendingItems.add(item);
                } while (cursor.moveToNext());

                cursor.close();
                return true;
            } else {
                cursor.close();
                // Returns true even for an empty page, so onPostExecute always runs its append
                // step.
                return true;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            // FB ads go into the new page only when the ads manager exists and has finished
            // loading; a load that used the single-ad path created no manager.
            if (adNetwork.equals("FB")) {
                if (fbAdsManager != null) {
                    if (fbAdsManager.isLoaded()) {
                        // Scrolling is stopped before the list changes, so the view does not move
                        // while rows are inserted.
                        recyclerView.stopScroll();
                        if (fbAds.size() > 0) {
                            // Example: a last page of 4 rows gets one ad appended at index 4 and
                            // adCount rises by 1.
                            if (pendingItems.size() <= 6) {
                                pendingItems.add(pendingItems.size(), fbAds.get(0));
                                adCount++;
                            } else {
                                int nextAd = 0;
                                // Place an ad after every sixth item of the new page
                                for (int i = 6; i <= pendingItems.size(); i += 7) {
                                    nextAd = StringUtils.insertFacebookAd(fbAds, nextAd, pendingItems, i, nextAd, 1);
                                    if (nextAd == fbAds.size()) {
                                        nextAd = 0;
                                    }
                                    adCount++;
                                }
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                // ADMOB ads go into the new page only after the loader has finished loading.
                if (admobLoader != null) {
                    if (!admobLoader.isLoading()) {
                        recyclerView.stopScroll();
                        if (admobAds.size() > 0) {
                            if (pendingItems.size() < 6) {
                                pendingItems.add(pendingItems.size(), admobAds.get(0));
                                adCount++;
                            } else {
                                int nextAd = 0;
                                for (int i = 6; i < pendingItems.size(); i += 7) {
                                    nextAd = StringUtils.insertAdmobAd(admobAds, nextAd, pendingItems, i, nextAd, 1);
                                    if (nextAd == admobAds.size()) {
                                        nextAd = 0;
                                    }
                                    adCount++;
                                }
                            }
                        }
                    }
                }
            }

            // The whole page, with its ads, is appended in one step and the adapter is told the
            // data changed.
            adapter.items.addAll(pendingItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPreExecute() {
            // Shows the progress bar while the next page is fetched and keeps the page size at 50.
            super.onPreExecute();
            FinalContentActivity.this.progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }
    }

    /**
     * Splices the ADMOB ads already held into items and notifies the adapter; it does nothing when
     * no ads are loaded.
     */
    public static void insertAdmobAds(FinalContentActivity activity) {
        activity.recyclerView.stopScroll();
        if (activity.admobAds.size() > 0) {
            int adIndex = 0;
            // Example: 4 rows get a single ad appended at index 4; with 6 or more the loop runs,
            // and its bound is re-read each pass, so it counts rows the helper added.
            if (activity.items.size() < 6) {
                activity.items.add(activity.items.size(), activity.admobAds.get(0));
                activity.adCount++;
            } else {
                // Place an ad after every sixth item
                for(int i = 6; i < activity.items.size(); i = i + 7) {
                    adIndex = StringUtils.insertAdmobAd(activity.admobAds, adIndex, activity.items, i,adIndex, 1);
                    if (adIndex == activity.admobAds.size()) {
                        adIndex = 0;
                    }

                    activity.adCount++;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The FB counterpart of insertAdmobAds, working from fbAds with inclusive bounds.
     */
    public static void insertFbAds(FinalContentActivity activity) {
        activity.recyclerView.stopScroll();
        if (activity.fbAds.size() > 0) {
            int adIndex = 0;
            // Example: 6 rows get one ad appended at index 6 and adCount becomes 1.
            if (activity.items.size() <= 6) {
                activity.items.add(activity.items.size(), activity.fbAds.get(0));
                activity.adCount++;
            } else {
                for(int i = 6; i <= activity.items.size(); i = i + 7) {
                    adIndex = StringUtils.insertFacebookAd(activity.fbAds, adIndex, activity.items, i, adIndex, 1);
                    if (adIndex == activity.fbAds.size()) {
                        adIndex = 0;
                    }
                    activity.adCount++;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests ADMOB native ads sized to the list: one per six rows, at least 1 and at most 5.
     */
    public static void loadAdmobAds(FinalContentActivity activity) {
        // Example: 50 rows give 8, capped to 5; 3 rows give 0, raised to 1.
        int loadAdCount = activity.items.size() / 6;
        if (loadAdCount >= 5) {
            loadAdCount = 5;
        } else if (loadAdCount == 0) {
            loadAdCount = 1;
        }

        activity.admobAds.clear();
        // The loader is kept in admobLoader so loadMoreTask can check isLoading before placing ads
        // in later pages.
        activity.admobLoader = new AdLoader.Builder(activity, activity.adUnitId).forNativeAd(new AdmobNativeListener(activity)).build();
        activity.admobLoader.loadAds(new AdRequest.Builder().build(), loadAdCount);
    }
}
