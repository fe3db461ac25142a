/*
 * Shows one content record, looked up by its final id, as HTML in a WebView, with previous and
 * next paging, a favorite toggle, copy and share actions, and banner and interstitial ads.
 * onCreate reads the intent extras, opens the app database and the favorites database, sets up the
 * WebView and buttons, and then starts LoadContentTask. That task's background query fills items
 * and itemTitles side by side, and its onPostExecute calls showContent to render the entry at
 * currentIndex. Every button click goes through onClick, which moves currentIndex or changes
 * favorite state and then renders again. Flags in the database choose the ads: Admob first, then
 * Facebook with an IronSource fallback, otherwise the app's own banner rows.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.Random;

import da.social.network.R;

import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;
import myobfuscated.AdmobBannerRunnable;
import myobfuscated.ContentItem2;
import myobfuscated.IronSourceInterstitialListener;
import myobfuscated.IronSourceBannerListener;

/**
 * setOnClickListener(this) compiles for all six buttons without an implements clause here, so
 * BaseActivity must supply View.OnClickListener; the onClick below overrides it.
 */
public class SingleContentDisplayActivity extends BaseActivity {

    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView favoriteButton;
    public ImageView copyButton;
    public ImageView shareButton;
    public ImageView moreAppsButton;
    public TextView countText;
    public TextView countTotalText;
    public WebView webView;
    /**
     * Filled from the FINAL_ID extra and bound as the only parameter of the content query.
     */
    public String finalId = "";
    /**
     * Filled from the ACTIVITY extra. The value "FAVORITE" makes the favorite toggle update rows
     * in the favorites database instead of adding or removing them.
     */
    public String activityName = "";
    /**
     * Filled from the MAIN_TITLE extra. It appears only in buildShareText, inside the
     * parenthesised line.
     */
    public String mainTitle = "";
    public Toolbar toolbar;
    /**
     * Parallel to itemTitles: index i in both lists comes from the same query row.
     */
    public ArrayList<ContentItem2> items = new ArrayList<>();
    /**
     * Holds main_category.main_title for each row. showContent uses it for the toolbar title and
     * for the subtitle when both extra and demo are set.
     */
    public ArrayList<String> itemTitles = new ArrayList<>();
    public static final int START_INDEX = 0;
    /**
     * Index into items that showContent renders. Paging keeps it between START_INDEX and
     * items.size() - 1.
     */
    public int currentIndex = START_INDEX;
    public AppDatabase database;
    public FavoritesDatabase favorites;
    /**
     * Counts previous and next taps. When it reaches getInterstitialInterval() + 3 it resets to 0
     * and an interstitial is tried; with an interval of 2, every fifth tap triggers it.
     */
    public int navigationClickCount = 0;
    public FrameLayout admobBannerContainer;

    // Facebook
    public AdView fanAdView;
    // Admob
    public com.google.android.gms.ads.AdView admobAdView;

    /**
     * Own-banner views. showOwnBanner looks them up and fills them from one random own-ads row.
     */
    public LinearLayout ownBannerLayout;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle, ownBannerDescription;

    /***************    Activity Back Button - Start    ***************/
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same back handling as the hardware back key.
        // Returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
    /***************    Activity Back Button - End    ***************/

    /***************    Own Banner - Start    ***************/
    public final void showOwnBanner() {
        // Nothing happens without a network. A status of "0" from getOwnAdsStatus turns own
        // banners off.
        if (isNetworkAvailable()) {
            if (!database.getOwnAdsStatus().equals("0")) {
                final Cursor cursor = database.getOwnAds();
                if (cursor.getCount() > 0) {
                    Random random = new Random();
                    // Picks a random row. nextInt(count) gives 0 to count - 1, so with 3 rows it
                    // lands on position 0, 1 or 2.
                    cursor.moveToPosition(random.nextInt(cursor.getCount()));

                    ownBannerLayout = (LinearLayout) findViewById(R.id.Own_Banner);
                    ownBannerImage = (ImageView) findViewById(R.id.Banner_Image);
                    ownBannerTitle = (TextView) findViewById(R.id.BannerTitle);
                    ownBannerDescription = (TextView) findViewById(R.id.BannerDescription);

                    // Column 5 holds the advertised package name. It is read before the cursor
                    // closes, so the click listener can use it later.
                    final String bannerPackage = cursor.getString(5);
                    PackageManager pm = getPackageManager();
                    boolean app_installed;

                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, so the try block works as an install test.
                        pm.getPackageInfo(bannerPackage, PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        // If the advertised app is already on the device, the banner stays hidden.
                        ownBannerLayout.setVisibility(View.GONE);
                        database.getAppIdString().length();
                    } else {
                        ownBannerLayout.setVisibility(View.VISIBLE);

                        String banner_image = cursor.getString(4);
                        // Column 4 holds the banner image as Base64. It is decoded to bytes and
                        // then to a Bitmap.
                        byte[] banner_ImageAsBytes = Base64.decode(banner_image, Base64.DEFAULT);
                        Bitmap ecodedBase_Image = BitmapFactory.decodeByteArray(banner_ImageAsBytes, 0, banner_ImageAsBytes.length);
                        ownBannerImage.setImageBitmap(ecodedBase_Image);

                        ownBannerTitle.setText(cursor.getString(2));
                        // A marquee scrolls only when the TextView is selected and single-line, so
                        // these three settings go together.
                        ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        ownBannerTitle.setSelected(true);
                        ownBannerTitle.setSingleLine(true);

                        ownBannerDescription.setText(cursor.getString(6));

                        ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The market scheme opens the Play Store app. Without a
                                    // handler for it, ActivityNotFoundException triggers the web
                                    // URL for the same package.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerPackage)));
                                } catch (ActivityNotFoundException anfe) {
                                    // If GooglePlay not installed open with browser
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + bannerPackage)));
                                }
                            }
                        });
                    }
                }
                // Reached whether or not the query returned rows, so the cursor is closed in both
                // cases.
                cursor.close();
            } else {
                database.getAppIdString().length();
            }
        }
    }
    /***************    Own Banner - End    ***************/

    /***************    Content Sharing Text - Start    ***************/
    public final String buildShareText() {
        // Builds three parts: the item title, a parenthesised line with mainTitle plus the trimmed
        // demo when demo is not blank, and the description with its HTML removed by Html.fromHtml.
        // For example, title "A", mainTitle "M" and demo " d " give "A\n( M --- d )\n\n" followed
        // by the text. A blank demo gives "( M )".
        String subTitle = "";
        if (!items.get(currentIndex).demo.trim().equals("")) {
            subTitle = " --- " + items.get(currentIndex).demo.trim();
        }
        String rawShareText =  items.get(currentIndex).title + "\n" +
                "( " + mainTitle + subTitle+ " )" + "\n\n" +
                Html.fromHtml(items.get(currentIndex).description).toString();

        return rawShareText;
    }
    /***************    Content Sharing Text - End    ***************/

    /***************    Advertisement Counter (Interstitial) - Start    ***************/
    public final boolean showInterstitialIfAvailable() {
        // Returns true only when the Facebook interstitial is shown. After an Admob interstitial
        // it returns false, and the paging code in onClick then still moves the page.
        if (database.isAdmobEnabled() && isAdmobInterstitialDue()) {
                interstitialAd.show(this);
                return false;
            } else if (database.isFacebookEnabled() && isFacebookInterstitialDue()) {
                fullscreenAd.show();
                return true;
            } else {
                // If Facebook is enabled but its interstitial is not due, an IronSource
                // interstitial is shown when one is ready.
                if (database.isFacebookEnabled() && !isFacebookInterstitialDue()) {
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }
                return false;
            }
    }
    /***************    Advertisement Counter (Interstitial) - End    ***************/

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    public final void showContent() {
        /*****     Current Item Name as Title (Content Name) - Start     *****/
            toolbar.setTitle(itemTitles.get(currentIndex));
        /*****     Current Item Name as Title (Content Name) - End     *****/

        /*****     Content Title (Header) & SubTitle & Description - Start     *****/
        String title = "";
        // Builds one HTML string: a centred h2 title, at most one centred subtitle paragraph, and
        // a justified div holding the description.
        title =
        "<h2 style=\"text-align: center;\"><strong>" + items.get(currentIndex).title + "</strong></h2>\n";

        /*  If Extra & Demo Both have Values  */
        if (!items.get(currentIndex).extra.trim().equals("") && !items.get(currentIndex).demo.trim().equals("")) {
            // When both extra and demo are set, the subtitle uses the category title from
            // itemTitles and the trimmed demo. The extra text itself is not shown.
            title +=
                    "<p style=\"text-align: center;\">( "
                            + itemTitles.get(currentIndex) + " --- "
                            + items.get(currentIndex).demo.trim()
                            + " )</p>\n";
        }
        /*  If only Extra has Value  */
        else if (!items.get(currentIndex).extra.trim().equals("") && items.get(currentIndex).demo.trim().equals("")) {
            // Only extra is set, so it is shown untrimmed. If both extra and demo are blank, none
            // of the three branches adds a subtitle.
            title +=
                    "<p style=\"text-align: center;\">( "
                            + items.get(currentIndex).extra
                            + " )</p>\n";
        }
        /*  If only Demo has Value  */
        else if (items.get(currentIndex).extra.trim().equals("") && !items.get(currentIndex).demo.trim().equals("")) {
            // Only demo is set, so it is shown untrimmed.
            title +=
                    "<p style=\"text-align: center;\">( "
                            + items.get(currentIndex).demo
                            + " )</p>\n";
        }

        title +=
        "<div style=\"text-align: justify;\">" + items.get(currentIndex).description + "</div>";
        /*****     Content Title (Header) & SubTitle & Description - End     *****/

        /*****     Webview As View Content Details - Start     *****/
        webView.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);
        /*****     Webview As View Content Details - End     *****/

        /*****     Favorite Status Set To Favorite Icon - Start     *****/
        if (items.get(currentIndex).favorite.trim().equals("0")) {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        } else {
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        }
        /*****     Favorite Status Set To Favorite Icon - End     *****/

        /*****     Total Number & Number of Pagination - Start     *****/
        countText.setText("" + (currentIndex + 1));
        // Paging is shown 1-based against the total. With currentIndex 0 and 3 items, the labels
        // read "1" and "3".
        countTotalText.setText("" + items.size());
        /*****     Total Number & Number of Pagination - End     *****/
    }

    // Default BackButton Action
    @Override
    public void onBackPressed() {
        // Back handling is delegated to backPressHandler.
        backPressHandler.handleBackPress();
    }

    /***************    Facebook Banner AD - Start    ***************/
    public final void showFanBanner() {
        // When Facebook is disabled, the app's own banner is used instead.
        if (database.isFacebookEnabled()) {
            // The placement id comes from the database, and the size is the 50dp-high banner.
            fanAdView = new AdView(this, database.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
            LinearLayout fan_adContainer = (LinearLayout) findViewById(R.id.fan_banner_view_container);

            // The view is added to the container before loading starts. The listener below
            // switches the container's visibility according to the result.
            fan_adContainer.addView(fanAdView);

            AdListener fanAdListener = new AdListener() {
                // If the Facebook banner fails, its container is hidden and an IronSource banner
                // is started in a separate container.
                @Override
                public void onError(Ad ad, AdError adError) {
                    /*****     Facebook Ads Code - IronSource Fallback - Start     *****/
                    fan_adContainer.setVisibility(View.GONE);

                    // Initialises IronSource for the banner unit only, just before the banner is
                    // created.
                    IronSource.init(SingleContentDisplayActivity.this, database.getIronSourceAppKey(), IronSource.AD_UNIT.BANNER);

                    FrameLayout ironsource_adContainer = (FrameLayout) findViewById(R.id.ironsource_banner);
                    final IronSourceBannerLayout banner = IronSource.createBanner(SingleContentDisplayActivity.this, ISBannerSize.BANNER);
                    // Inserted at child index 0 with full width and wrapped height. The placement
                    // name "DefaultBanner" is used for the load call.
                    ironsource_adContainer.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    banner.setBannerListener(new IronSourceBannerListener(SingleContentDisplayActivity.this));
                    IronSource.loadBanner(banner, "DefaultBanner");
                    /*****     Facebook Ads Code - IronSource Fallback - End     *****/
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is shown only after an ad has loaded.
                    fan_adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // The listener is attached through the load config. loadAd then requests the ad
            // asynchronously.
            AdView.AdViewLoadConfig loadAdConfig = fanAdView.buildLoadAdConfig()
                    .withAdListener(fanAdListener)
                    .build();
            fanAdView.loadAd(loadAdConfig);
        } else { // If Facebook Banner Ads Implementation Is OFF
            showOwnBanner();
        }
    }
    /***************    Facebook Banner AD - End    ***************/

    @SuppressWarnings({"SetJavaScriptEnabled", "deprecation"})
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);

        /*****     Get Data From Previous Activity - Start     *****/
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getString("MAIN_ID");
            // The other extras read here are not stored. Only MAIN_TITLE, FINAL_ID and ACTIVITY
            // reach fields.
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            getIntent().getExtras().getString("SUB_ID");
            finalId = getIntent().getExtras().getString("FINAL_ID");
            getIntent().getExtras().getString("FILTER_DATA");
            activityName = getIntent().getExtras().getString("ACTIVITY");
        }
        /*****     Get Data From Previous Activity - End     *****/

        /*****    Activity Toolbar & Back Button - Start    *****/
        toolbar = findViewById(R.id.toolbar);

        if (activityName.equals("SEARCH_ALL")) {
        }
        else if (activityName.equals("FAVORITE")) {
        }

        // The toolbar must be the action bar before getSupportActionBar returns it. Enabling the
        // up arrow routes its tap to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        /*****    Activity Toolbar & Back Button - End    *****/

        /*
        * Initialize Databases */
        database = AppDatabase.getInstance(this);
        // Opened before LoadContentTask starts, because its background query runs on
        // database.database.
        database.open();

        favorites = FavoritesDatabase.getInstance(this);
        // Opened here because the favorite button writes to it through add, remove and update
        // calls.
        favorites.open();

        if(database.getAppIdString().length() > 0) {
            Integer.parseInt(database.getAppIdString());
        }

        /*****    Facebook Banner - Start    *****/
        RelativeLayout fan_adContainer = (RelativeLayout) findViewById(R.id.startapp_banner_view_container);
        // The Audience Network SDK is initialised before showFanBanner or the Facebook
        // interstitial creates ads.
        AudienceNetworkAds.initialize(this);
        /*****    Facebook Banner - End    *****/

        webView = (WebView) findViewById(R.id.contentView);

        /*****     Webview Setting - Start     *****/
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are enabled for the HTML built from description fields. Zoom
        // works by pinch because the on-screen zoom controls are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // The default font size comes from appSettings, so the user's text size applies to the
        // rendered HTML.
        webSettings.setDefaultFontSize(appSettings.getFontSize());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed content is always allowed, so http resources referenced in the HTML load even
        // though there is no base URL.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            // Consuming the long press stops the WebView from starting text selection or showing
            // its context menu.
            @Override
            public boolean onLongClick(View v) {

                // if it returns true, webView doesn't do anything
                // therefore normal context menu doesn't show
                return true;
            }
        });

        // Also marks the view as not long-clickable.
        webView.setLongClickable(false);
        /*****     Webview Setting - End     *****/

        /*****     Pagination View - Start     *****/
        countText = (TextView) findViewById(R.id.countData);
        // The 1-based position and the total count shown by showContent.
        countTotalText = (TextView) findViewById(R.id.countDataTotal);
        /*****     Pagination View - End     *****/


        previousButton = (ImageView) findViewById(R.id.previousBtn);
        nextButton = (ImageView) findViewById(R.id.nextBtn);
        favoriteButton = (ImageView) findViewById(R.id.favorite);
        copyButton = (ImageView) findViewById(R.id.copyToClipBoard);
        shareButton = (ImageView) findViewById(R.id.shareContent);
        moreAppsButton = (ImageView) findViewById(R.id.moreApps);

        // All six buttons share onClick, which dispatches on the view id. LoadContentTask is
        // started after this, so every view that showContent touches is already bound.
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        /*****     Content Loader AsyncTask - Initializing Data To Display - Start     *****/
        new LoadContentTask().execute("");
        /*****     Content Loader AsyncTask - Initializing Data To Display - End     *****/

        /*****     Advertisement - Interstitial - Start     *****/
        if (database.isAdmobEnabled()) {
            // Admob takes priority. The Facebook path also initialises IronSource and loads its
            // interstitial, which showInterstitialIfAvailable uses when the Facebook ad is not
            // due.
            loadAdmobInterstitial(database.getAdmobInterstitialId());
        } else if (database.isFacebookEnabled()) {
            loadFacebookInterstitial(database.getFacebookInterstitialId());
            IronSource.init(this, database.getIronSourceAppKey());
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
            IronSource.loadInterstitial();
            // The listener receives IronSource interstitial events for this activity.
            IronSource.setInterstitialListener(new IronSourceInterstitialListener(SingleContentDisplayActivity.this));
        }
        /*****     Advertisement - Interstitial - End     *****/

        /*****     Advertisement - Banner - Start     *****/
        if (isNetworkAvailable()) {
            // Banners are requested only with a network. The order is Admob, then Facebook, then
            // the own banner.
            if (database.isAdmobEnabled()) {
                if (database.isAdmobEnabled()) {
                    admobBannerContainer = (FrameLayout) findViewById(R.id.admob_banner_view_container);
                    // The Admob banner setup is posted to the container's message queue rather
                    // than run inside onCreate.
                    admobBannerContainer.post(new AdmobBannerRunnable(SingleContentDisplayActivity.this));
                }
            } else if (database.isFacebookEnabled()) {
                showFanBanner();
            } else {
                showOwnBanner();
            }
        }
        /*****     Advertisement - Banner - End     *****/
    }

    /*****    Content Detail - AsyncTask - Start    *****/
    @SuppressLint("StaticFieldLeak")
    public class LoadContentTask extends AsyncTask<String, String, Boolean> {

        /**
         * Runs on the UI thread before the query. It shows the loading state and empties items so
         * a new run does not append to old rows.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();

            /*****     Clear All Data That Has Already Inserted - Start     *****/
            items.clear();
            /*****     Clear All Data That Has Already Inserted - End     *****/
        }

        @Override
        public Boolean doInBackground(String... strings) {
            // Stays false when no row matches. onPostExecute then skips rendering.
            Boolean success = false;

            /*****     Insert All Data To ItemList - Start     *****/
            final String theQuery = "SELECT "
                    + "final_data.final_id,"
                    + "final_data.final_manual_id,"
                    + "final_data.main_id,"
                    + "final_data.sub_id,"
                    + "final_data.final_title,"
                    + "final_data.final_header,"
                    + "final_data.final_image,"
                    + "final_data.final_description,"
                    + "final_data.final_demo,"
                    + "final_data.final_extra,"
                    + "final_data.final_data,"
                    + "final_data.final_status,"
                    + "final_data.favorite, "
                    + "main_category.main_title "
                    + "FROM final_data INNER JOIN main_category "
                    + "ON final_data.main_id = main_category.main_id "
                    + "WHERE final_data.final_id = ? "
                    + " ORDER BY final_data.main_id ASC";

            // finalId is bound through the ? placeholder rather than concatenated into the SQL.
            Cursor cursor = database.database.rawQuery(theQuery, new String[]{ finalId });



            // Only an empty result skips the loop. moveToFirst and do-while then read every row.
            if (cursor.getCount() > 0) {
                success = true;

                cursor.moveToFirst();

                do {
                    // Columns 0 to 12, from final_id to favorite, map positionally to the
                    // ContentItem2 arguments. Column 13, the category title, goes to itemTitles at
                    // the same index.
                    ContentItem2 item = new ContentItem2(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
                    items.add(item);

                    itemTitles.add(cursor.getString(13));
                } while (cursor.moveToNext());
            }
            // Closed after reading, whether or not any rows were returned.
            cursor.close();
            /*****     Insert All Data To ItemList - End     *****/

            return success;
        }

        @Override
        public void onPostExecute(Boolean status) {
            // Runs on the UI thread. It renders only on success but hides the loading state in
            // every case.
            super.onPostExecute(status);

            /*****     If Data Insertion Successful To Show - Start     *****/
            if (status) {
                showContent();
            }
            /*****     If Data Insertion Successful To Show - End     *****/

            /*****     Hide ProgressBar - Start     *****/
            hideLoading();
            /*****     Hide ProgressBar - End     *****/
        }
    }
    /*****    Content Detail - AsyncTask - End    *****/

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            /*****     Previous Button - Start     *****/
            case R.id.previousBtn:
                // On the counted tap the interstitial is tried first. The page moves back only
                // when the helper returns false.
                navigationClickCount++;
                if (navigationClickCount == (database.getInterstitialInterval() + 3)) {
                    navigationClickCount = 0;
                    if (!showInterstitialIfAvailable()) {
                        // At START_INDEX a previous tap changes nothing except the tap counter.
                        if (currentIndex != START_INDEX) {
                            currentIndex--;
                            showContent();
                        }
                    }
                } else {
                    // Tap that is not counted toward an ad: step back if not already at the first
                    // entry.
                    if (currentIndex != START_INDEX) {
                        currentIndex--;
                        showContent();
                    }
                }
                break;
            /*****     Previous Button - End     *****/

            /*****     Next Button - Start     *****/
            case R.id.nextBtn:
                // Mirrors the previous button. The upper limit is items.size() - 1; with 3 items,
                // next stops at index 2.
                navigationClickCount++;
                if (navigationClickCount == (database.getInterstitialInterval() + 3)) {
                    navigationClickCount = 0;
                    if (!showInterstitialIfAvailable() && currentIndex != items.size() - 1) {
                        currentIndex++;
                        showContent();
                    }
                } else {
                    // Tap that is not counted toward an ad: step forward if not already at the
                    // last entry.
                    if (currentIndex!= items.size() - 1) {
                        currentIndex++;
                        showContent();
                    }

                }
                break;
            /*****     Next Button - End     *****/

            /*****     Favorite Button - Start     *****/
            case R.id.favorite:
                // The database, not the in-memory flag, decides the current state. The main table,
                // the item object and the favorites database are each updated.
                if (database.isFavorite(items.get(currentIndex).finalId)) {
                    database.setFavorite("0", items.get(currentIndex).finalId);
                    items.get(currentIndex).favorite = "0";

                    // When opened from the favorites screen, the favorites row is set to "0" in
                    // place. Otherwise it is removed.
                    if (activityName.equals("FAVORITE")) {
                        favorites.updateFavorite(items.get(currentIndex).finalId, "0");
                    } else {
                        favorites.removeFavorite(items.get(currentIndex).finalId);
                    }
                } else {
                    database.setFavorite("1", items.get(currentIndex).finalId);
                    items.get(currentIndex).favorite = "1";



                    if (activityName.equals("FAVORITE")) {
                        favorites.updateFavorite(items.get(currentIndex).finalId, "1");
                    } else {
                        // Added together with its category title from itemTitles.
                        favorites.addFavorite(items.get(currentIndex), itemTitles.get(currentIndex));
                    }
                }

                // Renders again so the favorite icon matches the new flag.
                showContent();
                break;
            /*****     Favorite Button - End     *****/

            /*****     CopyToClipboard Button - Start     *****/
            case R.id.copyToClipBoard:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clipboard text is buildShareText plus the app name and a Play Store link
                // built from this app's package name.
                ClipData clip = ClipData.newPlainText(
                        "Content Text",
                        buildShareText()
                                + "\n\nSource App Name : " + getString(R.string.app_name)
                                + "\nApp Download Link :"
                                + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(appSettings, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            /*****     CopyToClipboard Button - End     *****/

            /*****     Share Button - Start     *****/
            case R.id.shareContent:
                // The same text as the copy action, sent as ACTION_SEND text/plain through a
                // chooser titled "Share via".
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        buildShareText()
                                + "\n\nSource App Name : " + getString(R.string.app_name)
                                + "\nApp Download Link :"
                                + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                break;
            /*****     Share Button - End     *****/

            /*****     more apps Button - Start     *****/
            case R.id.moreApps:
                startActivity(new Intent(this, MoreApplicationActivity.class));
                // Applies the slide animation to the transition just started. It must follow
                // startActivity.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            /*****     more apps Button - End     *****/
        }
    }
}
