/*
 * Builds an about screen whose rows are clickable layouts. The rows open outside targets: a
 * Facebook page, an email composer, a privacy page, the store listing, a developer search or an
 * in-app list. Their text views are styled from shared appearance settings. All setup runs in
 * onCreate: the database handle first, then the click listeners, then the styling and text of each
 * title and description, and the toolbar last. Each use of a developer-specific value checks
 * appSettings.isDatabaseDownloaded to choose between AppDatabase and built-in fallbacks. The
 * toolbar up arrow and the back key both end in backPressHandler.
 */
package kotlin.sequences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.social.network.R;

import myobfuscated.AppDatabase;
import myobfuscated.StringUtils;

/**
 * About screen: each row pairs a title at the base text size with a description two points
 * smaller, and colored dividers separate the rows. Rows that read developer data check
 * isDatabaseDownloaded first and show fixed text or a toast when it is false.
 */
public class AboutAppsActivity extends BaseActivity {

    public LinearLayout aboutAppLayout;
    public LinearLayout fbLayout, emailLayout, termLayout, rateLayout, moreLayout;
    public TextView appNameTitle, appNameDescription, buildVersionTitle, buildVersionDescription, developerTitle, developerDescription,
            facebookTitle, facebookDescription, emailTitle, emailDescription, termTitle, termDescription, rateTitle, rateDescription,
            moreTitle, moreDescription, contentTitle, contentDescription;
    /**
     * Database handle shared by onCreate and the click listeners. Its getters are only called
     * behind an isDatabaseDownloaded check, matching the condition under which onCreate opens it.
     */
    public AppDatabase settings;
    /**
     * Used twice, as the mailto recipient and as the visible text of the email row, so changing it
     * updates both.
     */
    public String EMAIL_ADDRESS = "contact@mail.example";

    @Override
    public boolean onSupportNavigateUp() {

        // Sends the toolbar up arrow through onBackPressed so it shares the back key's handling;
        // returning true reports the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so whether the screen closes is left entirely to
        // backPressHandler.
        backPressHandler.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_apps);
        // The settings instance is fetched here, before any click listener or text setter below
        // reads from it, and opened only when the database has been downloaded.
        settings = AppDatabase.getInstance(this);
        if (appSettings.isDatabaseDownloaded()) {
            settings.open();
        }
        aboutAppLayout = findViewById(R.id.About_App);
        // The stored background color is a string holding a color resource id. Integer.parseInt
        // turns it into the int that getColor resolves, and a non-numeric string throws
        // NumberFormatException here, ending onCreate. Every divider below uses the same pattern
        // with getDividerColor.
        aboutAppLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        fbLayout = findViewById(R.id.FB_Layout);
        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                if (appSettings.isDatabaseDownloaded()) {
                    url = "fb://" + (settings.getFacebookPageId());
                } else {
                    url = "fb://page/YOUR_FACEBOOK_PAGE_ID";
                }
                // Catching Exception includes ActivityNotFoundException, which startActivity
                // throws when no installed app handles the fb scheme. The user gets a toast
                // instead of a crash.
                try {
                    AboutAppsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        emailLayout = findViewById(R.id.Email_Layout);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI restricts handlers to apps that accept email
                // addresses. The chooser then lets the user pick one, with subject and body left
                // empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", EMAIL_ADDRESS, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));


            }
        });

        termLayout = findViewById(R.id.Term_Layout);
        termLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the privacy policy page in whichever app handles an http link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://privacy.example/privacy_policy.html")));


            }
        });

        rateLayout = findViewById(R.id.Rate_Layout);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store details link is built from the running package name, so it follows the
                // installed application id without a hardcoded value.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));


            }
        });

        moreLayout = findViewById(R.id.More_Layout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appSettings.isDatabaseDownloaded()) {
                    // An own-ads status of exactly "0" opens the in-app MoreApplicationActivity;
                    // any other value searches the store for the developer name.
                    if (!(settings.getOwnAdsStatus()).equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:" + settings.getDeveloperName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/search?q=" + settings.getDeveloperName())));
                        }
                    } else {
                        Intent mIntent = new Intent(AboutAppsActivity.this, MoreApplicationActivity.class);
                        startActivity(mIntent);
                    }
                } else {
                    // Without a downloaded database there is no developer name to search, so only
                    // a toast is shown and no screen opens.
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }

            }
        });

        appNameTitle = findViewById(R.id.AppName_Title);
        StringUtils.applyFont(appSettings, getResources(), appNameTitle);
        appNameTitle.setTextSize(appSettings.getTextSize());
        appNameDescription = findViewById(R.id.AppName_Description);
        StringUtils.applyFont(appSettings, getResources(), appNameDescription);
        // Descriptions are two units smaller than titles: a base size of 16 gives titles 16 and
        // descriptions 14. setTextSize with a plain float reads the value as scaled pixels.
        appNameDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        buildVersionTitle = findViewById(R.id.BuildVersion_Title);
        StringUtils.applyFont(appSettings, getResources(), buildVersionTitle);
        buildVersionTitle.setTextSize(appSettings.getTextSize());
        buildVersionDescription = findViewById(R.id.BuildVersion_Description);
        PackageInfo pInfo = null;
        PackageManager packageManager = this.getPackageManager();

        try {
            // Looks up this app's own package. GET_ACTIVITIES also fills the activity list, which
            // nothing here reads.
            pInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        int versionCode = pInfo.versionCode;
        // Example: versionName 2.1 and versionCode 7 produce "Version : 2.1, Version Code : 7".
        buildVersionDescription.setText("Version : " + version + ", Version Code : " + versionCode);
        StringUtils.applyFont(appSettings, getResources(), buildVersionDescription);
        buildVersionDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider2).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        developerTitle = findViewById(R.id.Developer_Title);
        StringUtils.applyFont(appSettings, getResources(), developerTitle);
        developerTitle.setTextSize(appSettings.getTextSize());
        developerDescription = findViewById(R.id.Developer_Description);
        StringUtils.applyFont(appSettings, getResources(), developerDescription);
        // Shows the stored developer name when the database is available, otherwise a fixed
        // fallback name.
        if (appSettings.isDatabaseDownloaded()) {
            developerDescription.setText(settings.getDeveloperName());
        } else {
            developerDescription.setText("Example Studio");
        }
        developerDescription.setTextSize(appSettings.getTextSize() - 2);
        // Divider ids do not follow row order: divider8 and divider9 sit after the developer and
        // Facebook rows, while divider3 through divider7 follow the email through content rows.
        findViewById(R.id.divider8).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        facebookTitle = findViewById(R.id.FB_Title);
        StringUtils.applyFont(appSettings, getResources(), facebookTitle);
        facebookTitle.setTextSize(appSettings.getTextSize());
        facebookDescription = findViewById(R.id.FB_Description);
        StringUtils.applyFont(appSettings, getResources(), facebookDescription);
        facebookDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider9).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        emailTitle = findViewById(R.id.Email_Title);
        StringUtils.applyFont(appSettings, getResources(), emailTitle);
        emailTitle.setTextSize(appSettings.getTextSize());
        emailDescription = findViewById(R.id.Email_Description);
        StringUtils.applyFont(appSettings, getResources(), emailDescription);
        // The email row shows the same constant the mailto intent sends to.
        emailDescription.setText(EMAIL_ADDRESS);
        emailDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider3).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        termTitle = findViewById(R.id.Term_Title);
        StringUtils.applyFont(appSettings, getResources(), termTitle);
        termTitle.setTextSize(appSettings.getTextSize());
        termDescription = findViewById(R.id.Term_Description);
        StringUtils.applyFont(appSettings, getResources(), termDescription);
        termDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider4).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        rateTitle = findViewById(R.id.Rate_Title);
        StringUtils.applyFont(appSettings, getResources(), rateTitle);
        rateTitle.setTextSize(appSettings.getTextSize());
        rateDescription = findViewById(R.id.Rate_Description);
        StringUtils.applyFont(appSettings, getResources(), rateDescription);
        rateDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider5).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        moreTitle = (TextView) findViewById(R.id.More_Title);
        StringUtils.applyFont(appSettings, getResources(), moreTitle);
        moreTitle.setTextSize(appSettings.getTextSize());
        moreDescription = (TextView) findViewById(R.id.More_Description);
        StringUtils.applyFont(appSettings, getResources(), moreDescription);
        moreDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider6).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        contentTitle = findViewById(R.id.Content_Title);
        StringUtils.applyFont(appSettings, getResources(), contentTitle);
        contentTitle.setTextSize(appSettings.getTextSize());
        contentDescription = findViewById(R.id.Content_Description);
        // The content row text comes from a string resource, so it can be changed or localized
        // without touching this code.
        contentDescription.setText(getString(R.string.Content));
        StringUtils.applyFont(appSettings, getResources(), contentDescription);
        contentDescription.setTextSize(appSettings.getTextSize() - 2);
        findViewById(R.id.divider7).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_app));
        // Installs the toolbar as the action bar through the AppCompat delegate. Presses on the up
        // arrow enabled below then arrive in onSupportNavigateUp.
        getDelegate().setSupportActionBar(toolbar);
        // getSupportActionBar is still checked for null before the up arrow and home display are
        // enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
