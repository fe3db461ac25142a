/*
 * Shows one content record at a time in a WebView, with previous and next paging, favorite
 * toggling, copy, share and ads between pages. onCreate reads the intent extras that choose the
 * record set and the starting index, opens both databases and sets up the WebView. It then starts
 * ContentLoadTask, which fills the parallel lists items and itemTitles from a query chosen by
 * activityType and calls renderContent when done. currentPosition indexes both lists; every click
 * handler moves or reads it, and renderContent redraws from it and caches the HTML that copy and
 * share reuse. Ads go to AdMob first, then Facebook with IronSource behind it, then the app's own
 * promotion rows, and a click counter shared by both paging buttons decides when a page turn
 * offers a full-screen ad.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Random;

import da.social.network.R;
import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;
import myobfuscated.IronSourceBannerListener;
import myobfuscated.ContentItem2;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.AdmobBannerRunnable;

/**
 * Every button registers this activity as its click listener, so each tap arrives in onClick and
 * is dispatched by view id.
 */
public class ContentDisplayActivity extends BaseActivity {

    /**
     * Opened in onCreate before the load task starts; it supplies the content rows and also the ad
     * settings read on each paging tap.
     */
    public AppDatabase database;

    public Toolbar toolbar;
    public WebView webView;

    /**
     * Counts previous and next taps together, so mixed taps reach the threshold as fast as taps in
     * one direction; reset to 0 when the threshold is hit.
     */
    public int clickCounter = 0;

    /**
     * Selects the query in ContentLoadTask and how favorites are stored; it must stay non-null,
     * because equals is called on it directly.
     */
    public String activityType = "";
    /**
     * Parallel lists: index i of items holds a record and index i of itemTitles holds the main
     * category title that the toolbar shows for that record.
     */
    public ArrayList<ContentItem2> items = new ArrayList<>();
    public ArrayList<String> itemTitles = new ArrayList<>();
    /**
     * Search text; an empty string selects the unfiltered queries, and any other value is wrapped
     * in % wildcards for LIKE matching.
     */
    public String filterData;
    public String mainId = "";
    public String subId = "";

    public TextView currentCountText, totalCountText;
    /**
     * Set by renderContent for the record on screen, so copy and share send exactly the title and
     * body that are displayed.
     */
    public String titleHtml, contentHtml;

    /**
     * Index of the displayed record in both lists; the paging handlers keep it between 0 and
     * items.size() - 1.
     */
    public int currentPosition = 0;
    public com.facebook.ads.AdView facebookBannerView;
    public com.google.android.gms.ads.AdView admobAdView;

    public FavoritesDatabase favoritesHelper;
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle, bannerDescription;

    public ImageView previousButton,nextButton,favoriteButton,copyButton,shareButton,moreAppsButton;
    public FrameLayout admobBannerContainer;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);

        // getExtras returns null when the intent carries no extras, and then the field defaults
        // above are kept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            String mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            subId = getIntent().getExtras().getString("SUB_ID");
            String finalId = getIntent().getExtras().getString("FINAL_ID");
            // getInt returns 0 when CURRENT_POSITION is absent, so the first record is shown.
            currentPosition = getIntent().getExtras().getInt("CURRENT_POSITION");
            filterData = getIntent().getExtras().getString("FILTER_DATA");
            activityType = getIntent().getExtras().getString("ACTIVITY");
        }

       toolbar = findViewById(R.id.toolbar);

        if (activityType.equals("SEARCH_ALL")){

        } else if (activityType.equals("FAVORITE")){

        }

        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // below.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both stores are opened here, before ContentLoadTask and the ad setup run their queries
        // against them.
        database = AppDatabase.getInstance(this);
        database.open();


        favoritesHelper = FavoritesDatabase.getInstance(this);
        favoritesHelper.open();

        if (database.getAppIdString().length() > 0) {
            Integer.parseInt(database.getAppIdString());
        }

        RelativeLayout StartappBanner = findViewById(R.id.startapp_banner_view_container);

        // The Audience Network SDK is initialised before any Facebook ad view is created, both for
        // the interstitial and for the banner.
        AudienceNetworkAds.initialize(this);

        webView = findViewById(R.id.contentView);
        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Text size follows the font size setting kept in appSettings, so records render at the
        // size the user chose.
        webSettings.setDefaultFontSize(appSettings.getFontSize());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        currentCountText = findViewById(R.id.countData);
        totalCountText = findViewById(R.id.countDataTotal);

        previousButton = findViewById(R.id.previousBtn);
        nextButton = findViewById(R.id.nextBtn);
        favoriteButton = findViewById(R.id.favorite);
        copyButton = findViewById(R.id.copyToClipBoard);
        shareButton = findViewById(R.id.shareContent);
        moreAppsButton = findViewById(R.id.moreApps);

        // All six buttons share the same listener; onClick tells them apart by view id.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // The query runs off the UI thread and the record is drawn afterwards; doInBackground
        // ignores the empty argument.
        ContentLoadTask contentLoadTask = new ContentLoadTask();
        contentLoadTask.execute("");

        // AdMob takes priority for interstitials. IronSource is initialised and preloaded only on
        // the Facebook path, because showInterstitialIfDue falls back to it when the Facebook ad
        // is not due.
        if (database.isAdmobEnabled()) {
            String Interstitial_Id = database.getAdmobInterstitialId();
            loadAdmobInterstitial(Interstitial_Id);
        } else if (database.isFacebookEnabled()) {
            String FB_Interstitial_ID = database.getFacebookInterstitialId();
            loadFacebookInterstitial(FB_Interstitial_ID);

            String appId = database.getIronSourceAppKey();
            IronSource.init(this, appId);
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this));
        }

        // Banners load only with a network connection, using the same AdMob, then Facebook, then
        // own-promotion order as the interstitials.
        if (isNetworkAvailable()) {
            if (database.isAdmobEnabled()) {

                if (database.isAdmobEnabled()) {
                    admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                    // post queues the runnable on the UI thread, so it runs after this method has
                    // returned rather than during it.
                    admobBannerContainer.post(new AdmobBannerRunnable(this));
                }

            } else if (database.isFacebookEnabled()) {
                loadFacebookBanner();
            } else{
                loadOwnBanner();
            }
        }

    }

    /**
     * Non-static inner task, so it reads activityType, filterData, mainId and subId and fills
     * items and itemTitles on the activity itself.
     */
    @SuppressLint("StaticFieldLeak")
    public class ContentLoadTask extends AsyncTask<String, String, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            // items is emptied before reloading, so that positions refer only to rows of the new
            // result.
            items.clear();
        }

        @Override
        public Boolean doInBackground(String... params) {
            Cursor rawQuery;

            // Four sources: SEARCH_ALL1 delegates to the database's own search, SEARCH_ALL scans
            // every category, FAVORITE reads the favorites store, and any other value limits rows
            // to the mainId and subId category.
            if (activityType.equals("SEARCH_ALL1")) {
                rawQuery = database.searchAllContent(filterData);
            } else if (activityType.equals("SEARCH_ALL")) {
                // With no filter, every row joined with its main category is returned, ordered by
                // final_id.
                if (filterData.equals("")) {
                    rawQuery = database.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id ORDER BY final_data.final_id ASC",
                            null);
                } else {
                    // With filterData "cat" the pattern is "%cat%", bound to all seven
                    // placeholders, so a match in any one of the seven text columns selects the
                    // row.
                    String pattern = "%" + filterData + "%";
                    rawQuery = database.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ? ORDER BY final_data.final_id ASC",
                            new String[]{pattern, pattern, pattern, pattern, pattern, pattern, pattern});
                }
            } else if (activityType.equals("FAVORITE")) {
                // Favorites come from the favorites store, narrowed by filterData, rather than
                // from the main database.
                rawQuery = favoritesHelper.getFavorites(filterData);
            } else {
                // The category mode orders by final_manual_id instead of final_id, so records
                // follow the manual order within one main and sub category.
                if (filterData.equals("")) {
                    rawQuery = database.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId});
                } else {
                    // mainId and subId fill the first two placeholders and the same "%filter%"
                    // pattern fills the other seven, so a row must belong to the category and
                    // match in at least one column.
                    String pattern = "%" + filterData + "%";
                    rawQuery = database.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.main_id=?) AND (final_data.sub_id=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC",
                            new String[]{mainId, subId, pattern, pattern, pattern, pattern, pattern, pattern, pattern});
                }
            }
            // Each source must return at least 14 columns in this order: columns 0 to 12 build the
            // record and column 13 is the main title. The count check keeps moveToFirst from
            // running on an empty cursor; with zero rows both lists stay empty.
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                do {
                    ContentItem2 item = new ContentItem2(
                            rawQuery.getString(0),
                            rawQuery.getString(1),
                            rawQuery.getString(2),
                            rawQuery.getString(3),
                            rawQuery.getString(4),
                            rawQuery.getString(5),
                            rawQuery.getString(6),
                            rawQuery.getString(7),
                            rawQuery.getString(8),
                            rawQuery.getString(9),
                            rawQuery.getString(10),
                            rawQuery.getString(11),
                            rawQuery.getString(12));

                    items.add(item);
                    itemTitles.add(rawQuery.getString(13));
                } while (rawQuery.moveToNext());
            }
            // The cursor is closed once all rows are copied into the lists; nothing reads it
            // afterwards.
            rawQuery.close();

            // The result is always true, and onPostExecute does not read it.
            return true;
        }

        @Override
        public void onPostExecute(Boolean isReady) {
            super.onPostExecute(isReady);

            // Runs on the UI thread after loading, so views can be updated: the record at
            // currentPosition is drawn first, then the banner ad is shown.
            renderContent();
            showBannerAd();

        }
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void renderContent() {
        // Needs currentPosition to be a valid index into both itemTitles and items, which
        // ContentLoadTask fills in step.
        String TOOLBAR_TITLE = itemTitles.get(currentPosition);
        toolbar.setTitle(TOOLBAR_TITLE);

        // The title and description are inserted into the markup as they are, so any HTML stored
        // in those columns is rendered by the WebView.
        titleHtml = "<h2 style=\"text-align: center;\"><strong>" + items.get(currentPosition).title + "</strong></h2>";

        contentHtml = "<div style=\"text-align: justify;\">" + items.get(currentPosition).description + "</div>";

        String completeHtml = titleHtml + contentHtml;

        // The markup string is loaded directly as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, completeHtml, "text/html", "UTF-8", null);
        // Only a trimmed value of exactly "0" shows the empty icon; "1", " 1 " or any other value
        // shows the filled one.
        if (items.get(currentPosition).favorite.trim().equals("0")) {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        } else {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }

        // The counter is 1-based: position 0 out of 12 records shows 1 and 12.
        currentCountText.setText("" + (currentPosition + 1));
        totalCountText.setText("" + items.size());

    }

    @Override
    public void onBackPressed() {
        // Back handling is handed to backPressHandler, and the toolbar's up arrow reaches it
        // through the method below.
        backPressHandler.handleBackPress();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that the up navigation was handled here.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {

        int itemId = view.getId();
        switch (itemId) {

            case R.id.previousBtn:
                // Every (interval + 3) navigation clicks an ad is offered before moving on
                clickCounter++;
                // With an interval of 2 the threshold is 5: taps 1 to 4 just move back, tap 5
                // resets the counter and tries an ad, and tap 6 starts the next cycle.
                if (clickCounter == (database.getInterstitialInterval() + 3)) {
                    clickCounter = 0;
                    boolean adShown = showInterstitialIfDue();
                    // A shown Facebook interstitial consumes this tap, and the page stays where it
                    // is.
                    if (adShown) break;

                    // Otherwise the app's own promotion may take this tap: a random promotion row
                    // is picked, and if its app is already installed the tap moves back instead.
                    if (isNetworkAvailable()) {
                        if (!database.getOwnAdsStatus().equals("0")) {
                            Cursor c = database.getOwnAds();
                            if (c.getCount() > 0) {
                                Random rand = new Random();
                                // nextInt(count) returns 0 to count - 1, for example 0, 1 or 2 for
                                // three rows, which is always a valid cursor position.
                                int n = rand.nextInt(c.getCount());
                                c.moveToPosition(n);
                                final String packageName = c.getString(5);
                                if (isAppInstalled(packageName)) {
                                    if (currentPosition != 0) {
                                        currentPosition = currentPosition - 1;
                                        renderContent();
                                    }
                                } else {
                                    // The dialog branch leaves currentPosition unchanged, so this
                                    // tap is spent on the promotion and the user taps again to
                                    // move.
                                    final Dialog Dialog_Own_Ads = new Dialog(ContentDisplayActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                    Dialog_Own_Ads.setContentView(R.layout.dialog_interstitial_ads);
                                    Dialog_Own_Ads.show();

                                    ImageView CrossButton = Dialog_Own_Ads.findViewById(R.id.CrossButton);
                                    CrossButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Dialog_Own_Ads.dismiss();
                                        }
                                    });

                                    ImageView AppImage = Dialog_Own_Ads.findViewById(R.id.NewApps_Image);

                                    // Promotion columns used here: 4 is the Base64 image, 2 the
                                    // app name, 6 the description and 5 the package name; flag 0
                                    // is Base64.DEFAULT.
                                    byte[] OwnBanner_Image = Base64.decode(c.getString(4), 0);
                                    Bitmap OwnBanner_bitMap = BitmapFactory.decodeByteArray(OwnBanner_Image, 0, OwnBanner_Image.length);
                                    AppImage.setImageBitmap(OwnBanner_bitMap);

                                    TextView AppName = Dialog_Own_Ads.findViewById(R.id.Ads_AppName);
                                    AppName.setText(c.getString(2));
                                    TextView AppDescription = Dialog_Own_Ads.findViewById(R.id.Ads_App_Des);
                                    AppDescription.setText(c.getString(6));

                                    RelativeLayout FullScreen_Ads_Layout = Dialog_Own_Ads.findViewById(R.id.FullScreenAds);
                                    FullScreen_Ads_Layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // If no app handles the market scheme, the same
                                                // package opens in the web store.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            Dialog_Own_Ads.dismiss();
                                        }
                                    });
                                }
                            } else {
                                // With no promotion rows the tap just moves back one record,
                                // stopping at the first.
                                if (currentPosition != 0) {
                                    currentPosition = currentPosition - 1;
                                    renderContent();
                                }
                            }
                            // The click listener captured packageName as a String, so it never
                            // reads the cursor after this close.
                            c.close();
                        } else {
                            // Own promotions switched off with "0": the tap simply moves back.
                            if (currentPosition != 0) {
                                currentPosition = currentPosition - 1;
                                renderContent();
                            }

                            if (database.getIronSourceAppKey().length() < 1) {
                                database.getAppIdString();
                            }
                        }
                    } else {
                        // Without a network no promotion is tried, and the tap moves back as
                        // usual.
                        if (currentPosition != 0) {
                            currentPosition = currentPosition - 1;
                            renderContent();
                        }
                    }
                } else {
                    // Below the threshold the tap only moves back, and does nothing on the first
                    // record.
                    if (currentPosition != 0) {
                        currentPosition = currentPosition - 1;
                        renderContent();
                    }
                }
                break;

            // Mirrors the previous button with the same shared counter, but moves forward and
            // stops at the last index, for example index 9 of 10 records.
            case R.id.nextBtn:
                clickCounter++;
                if (clickCounter == (database.getInterstitialInterval() + 3)) {
                    clickCounter = 0;
                    boolean adShown = showInterstitialIfDue();
                    if (adShown) break;

                    if (isNetworkAvailable()) {
                        if (!database.getOwnAdsStatus().equals("0")) {
                            Cursor c = database.getOwnAds();
                            if (c.getCount() > 0) {
                                Random rand = new Random();
                                int n = rand.nextInt(c.getCount());
                                c.moveToPosition(n);
                                final String packageName = c.getString(5);
                                if (isAppInstalled(packageName)) {
                                    // On the last record an installed-app pick leaves the page
                                    // unchanged, though the counter has already been reset.
                                    if (currentPosition != items.size() - 1) {
                                        currentPosition = currentPosition + 1;
                                        renderContent();
                                    }
                                } else {
                                    final Dialog Dialog_Own_Ads = new Dialog(ContentDisplayActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                    Dialog_Own_Ads.setContentView(R.layout.dialog_interstitial_ads);
                                    Dialog_Own_Ads.show();

                                    ImageView CrossButton = Dialog_Own_Ads.findViewById(R.id.CrossButton);
                                    CrossButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Dialog_Own_Ads.dismiss();
                                        }
                                    });

                                    ImageView AppImage = Dialog_Own_Ads.findViewById(R.id.NewApps_Image);

                                    byte[] OwnBanner_Image = Base64.decode(c.getString(4), 0);
                                    Bitmap OwnBanner_bitMap = BitmapFactory.decodeByteArray(OwnBanner_Image, 0, OwnBanner_Image.length);
                                    AppImage.setImageBitmap(OwnBanner_bitMap);

                                    TextView AppName = Dialog_Own_Ads.findViewById(R.id.Ads_AppName);
                                    AppName.setText(c.getString(2));
                                    TextView AppDescription = Dialog_Own_Ads.findViewById(R.id.Ads_App_Des);
                                    AppDescription.setText(c.getString(6));

                                    RelativeLayout FullScreen_Ads_Layout = Dialog_Own_Ads.findViewById(R.id.FullScreenAds);
                                    FullScreen_Ads_Layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            Dialog_Own_Ads.dismiss();
                                        }
                                    });
                                }
                            } else {
                                if (currentPosition != items.size() - 1) {
                                    currentPosition = currentPosition + 1;
                                    renderContent();
                                }
                            }
                            c.close();
                        } else {
                            // Own promotions off: move forward if possible.
                            if (currentPosition != items.size() - 1) {
                                currentPosition = currentPosition + 1;
                                renderContent();
                            }

                            if (database.getIronSourceAppKey().length() < 1) {
                                database.getAppIdString();
                            }
                        }
                    } else {
                        // No network: plain forward move.
                        if (currentPosition != items.size() - 1) {
                            currentPosition = currentPosition + 1;
                            renderContent();
                        }
                    }
                } else {
                    // Below the threshold the tap only moves forward, and does nothing on the last
                    // record.
                    if (currentPosition != items.size() - 1) {
                        currentPosition = currentPosition + 1;
                        renderContent();
                    }
                }
                break;

            case R.id.favorite:

                // The toggle direction comes from the main database's flag, and the in-memory
                // record is updated so renderContent shows the new icon without reloading.
                if (database.isFavorite(items.get(currentPosition).finalId)) {
                    database.setFavorite("0", items.get(currentPosition).finalId);
                    items.get(currentPosition).favorite = "0";
                    // In FAVORITE mode the favorites row is only re-flagged, so the list being
                    // paged keeps its record. In the other modes the row is removed, or added
                    // along with its category title.
                    if (activityType.equals("FAVORITE")) {
                        favoritesHelper.updateFavorite(items.get(currentPosition).finalId, "0");
                    } else {
                        favoritesHelper.removeFavorite(items.get(currentPosition).finalId);
                    }
                } else {
                    database.setFavorite("1", items.get(currentPosition).finalId);
                    items.get(currentPosition).favorite = "1";
                    if (activityType.equals("FAVORITE")) {
                        favoritesHelper.updateFavorite(items.get(currentPosition).finalId, "1");
                    } else {
                        favoritesHelper.addFavorite(items.get(currentPosition), itemTitles.get(currentPosition));
                    }
                }

                // Redraws the same record so the favorite icon reflects the new state.
                renderContent();
                break;

            case R.id.copyToClipBoard:

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Html.fromHtml turns the cached markup into styled text, and concatenating it
                // with a String keeps only the characters. The clipboard gets that plain text,
                // then the app name and a store link built from this package name.
                ClipData clip = ClipData.newPlainText("Content Text", Html.fromHtml(getContentText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                clipboard.setPrimaryClip(clip);
                // The toast uses appSettings as its context instead of the activity.
                Toast.makeText(appSettings, "Text Copied", Toast.LENGTH_SHORT).show();

                break;

            case R.id.shareContent:
                // Builds the same text as the copy action, so copied and shared content match.
                String shareText = Html.fromHtml(getContentText()) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");

                // The chooser opens each time, even when the user has a default app for sending
                // text.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                break;

            case R.id.moreApps:
                startActivity(new Intent(ContentDisplayActivity.this, MoreApplicationActivity.class));
                // The slide animation applies to the activity change that was just started.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    public final String getContentText() {
        // Before renderContent has run, both fields are null and the result is "null\nnull".
        return titleHtml + "\n" + contentHtml;
    }

    /** Returns true only when the Facebook interstitial was shown. */
    public final boolean showInterstitialIfDue() {
        // Checked in order: when AdMob is due its ad is shown but false is returned, so the caller
        // goes on to the own-promotion path; when Facebook is due, true is returned. When Facebook
        // is on but not due, an IronSource interstitial is shown only if one is ready, and false
        // is returned.
        if (database.isAdmobEnabled() && isAdmobInterstitialDue()) {
            interstitialAd.show(this);
            return false;
        } else if (database.isFacebookEnabled() && isFacebookInterstitialDue()) {
            fullscreenAd.show();
            return true;
        } else if (database.isFacebookEnabled() && !isFacebookInterstitialDue()) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }
        }
        return false;
    }

    public final boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device;
            // the returned info is discarded, since only the throw matters.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void loadFacebookBanner() {
        // When Facebook ads are off, the app's own promotion banner is used instead.
        if (database.isFacebookEnabled()) {

            // The ad view is created with the placement id from the database at the fixed 50dp
            // banner height, then added to its container before loading.
            facebookBannerView = new com.facebook.ads.AdView(this, database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.fan_banner_view_container);
            adContainer.addView(facebookBannerView);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // A failed Facebook load hides its container and builds an IronSource banner
                    // in a separate frame, inserted at index 0 with full width and content height.
                    adContainer.setVisibility(View.GONE);

                    // Fall back to an IronSource banner
                    String ironSourceAppID = database.getIronSourceAppKey();
                    IronSource.init(ContentDisplayActivity.this, ironSourceAppID, IronSource.AD_UNIT.BANNER);

                    FrameLayout ironSourceBanner = findViewById(R.id.ironsource_banner);
                    IronSourceBannerLayout IronSourceBannerView = IronSource.createBanner(ContentDisplayActivity.this, ISBannerSize.BANNER);
                    ironSourceBanner.addView(IronSourceBannerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    IronSourceBannerView.setBannerListener(new IronSourceBannerListener(ContentDisplayActivity.this));
                    // The banner loads under the "DefaultBanner" placement name, and the listener
                    // set just before reports its result.
                    IronSource.loadBanner(IronSourceBannerView, "DefaultBanner");
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The container becomes visible only after a successful load.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            };

            // The listener travels in the load config, so it must be attached before loadAd starts
            // the request.
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            facebookBannerView.loadAd(loadAdConfig);

        } else {
            loadOwnBanner();
        }
    }

    public final void loadOwnBanner() {
        // A promotion banner appears only when there is a network connection, own promotions are
        // not "0", and at least one promotion row exists.
        if (isNetworkAvailable()) {
            if (!database.getOwnAdsStatus().equals("0")) {
                Cursor c = database.getOwnAds();
                if (c.getCount() > 0) {
                    Random rand = new Random();
                    int n = rand.nextInt(c.getCount());
                    // A random row is chosen so that the banner rotates between promotions, using
                    // the same 0 to count - 1 range as the paging dialog.
                    c.moveToPosition(n);
                    // Views are looked up only when a row exists, so the fields stay null when
                    // there are no promotions.
                    ownBannerLayout = findViewById(R.id.Own_Banner);
                    bannerImage = findViewById(R.id.Banner_Image);
                    bannerTitle = findViewById(R.id.BannerTitle);
                    bannerDescription = findViewById(R.id.BannerDescription);

                    final String packageName = c.getString(5);
                    // Promotions for apps already on the device are hidden instead of shown.
                    if (isAppInstalled(packageName)) {
                        ownBannerLayout.setVisibility(View.GONE);
                        database.getAppIdString();
                    } else {
                        ownBannerLayout.setVisibility(View.VISIBLE);
                        // Same column layout as the paging dialog: 4 image, 2 name, 6 description.
                        byte[] OwnBanner_Image = Base64.decode(c.getString(4), 0);
                        Bitmap OwnBanner_bitMap = BitmapFactory.decodeByteArray(OwnBanner_Image, 0, OwnBanner_Image.length);
                        bannerImage.setImageBitmap(OwnBanner_bitMap);
                        bannerTitle.setText(c.getString(2));
                        // Marquee scrolling only runs on a single-line TextView that is selected,
                        // which is why all three calls are made.
                        bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        bannerTitle.setSelected(true);
                        bannerTitle.setSingleLine(true);
                        bannerDescription.setText(c.getString(6));

                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Opens the store app by its market scheme and falls back to
                                    // the web store page when no app handles that scheme.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        });
                    }
                }
                // Closed whether or not a row was found; the click listener keeps only the
                // packageName string.
                c.close();
            } else {
                database.getAppIdString();
            }
        }
    }
}
