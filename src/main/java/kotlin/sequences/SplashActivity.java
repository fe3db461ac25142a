/*
 * Splash screen that colours its views from appSettings, shows the app version, and zooms in the
 * logo, showing a progress bar when the animation ends. If the downloaded-database flag is set and
 * database.db exists, it opens the database, shows the developer name, and starts three API
 * fetches (categories, favorites and content). Each fetch is subscribed on the io scheduler and
 * observed on the main thread, and its observer is kept in disposables. After 3000 ms a posted
 * runnable opens MainActivity2 and finishes the splash. onDestroy cancels that runnable and
 * disposes the observers.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;

import java.io.File;

import da.social.network.R;

import myobfuscated.ApiService;
import myobfuscated.AppDatabase;
import myobfuscated.BackgroundSchedulers;
import myobfuscated.CategoryObserver;
import myobfuscated.ContentObserver;
import myobfuscated.DisposableBag;
import myobfuscated.FavoriteObserver;
import myobfuscated.MainThreadSchedulers;
import myobfuscated.ServiceFactory;

public class SplashActivity extends BaseActivity {

    public AppDatabase database;
    public DisposableBag disposables;
    public ApiService apiService;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs there. onDestroy
     * clears it.
     */
    public Handler handler = new Handler();

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // change color
        RelativeLayout splash_screen = (RelativeLayout) findViewById(R.id.Splash_Screen);
        // appSettings stores colour resource ids as strings. Each one is parsed to an int and
        // resolved with getColor.
        splash_screen.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));

        TextView splash_text = (TextView) findViewById(R.id.Splash_Text);
        splash_text.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));

        TextView splash_sponsor = (TextView) findViewById(R.id.Splash_Sponsor);
        splash_sponsor.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));

        TextView splash_developer_name = (TextView) findViewById(R.id.Splash_DeveloperName);
        splash_developer_name.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));

        // Version Code
        TextView versionName = (TextView) findViewById(R.id.VersionTxt);
        versionName.setTextColor(getResources().getColor(Integer.parseInt(appSettings.getTextColorRes())));
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Reads this app's own package info for the version line below.
            info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName.setText("Version : " + info.versionName + ", Version Code : " + info.versionCode);

        // animation
        ImageView logoanimate = (ImageView) findViewById(R.id.logo);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        logoanimate.startAnimation(fadeInAnimation);
        // Once the zoom animation ends, the progress bar becomes visible.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                ProgressBar p = (ProgressBar) findViewById(R.id.progressBar);
                p.setVisibility(View.VISIBLE);
            }
        });

        disposables = new DisposableBag();

        // If the flag is set but database.db is missing, the flag is reset and the fixed developer
        // name is shown.
        if (appSettings.isDatabaseDownloaded()) {
            File databaseFile = getDatabasePath("database.db");
            if (!databaseFile.exists()) {
                appSettings.setDatabaseDownloaded(false);
                splash_developer_name.setText("Example Studio");
            } else {
                getApplicationContext();
                // The API service is created only when a local database exists.
                apiService = ServiceFactory.getInstance().create(ApiService.class);
                database = AppDatabase.getInstance(this);
                // Opened before getDeveloperName reads from it.
                database.open();

                String developerName = database.getDeveloperName();
                splash_developer_name.setText(developerName);

                CategoryObserver categoryObserver = new CategoryObserver(this);
                // Each fetch passes apiKey. Adding every observer to disposables lets onDestroy
                // cancel all three together.
                apiService.fetchCategories(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(categoryObserver);
                disposables.add(categoryObserver);

                FavoriteObserver favoriteObserver = new FavoriteObserver(this);
                apiService.fetchFavorites(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(favoriteObserver);
                disposables.add(favoriteObserver);

                ContentObserver contentObserver = new ContentObserver(this);
                apiService.fetchContent(apiKey)
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(contentObserver);
                disposables.add(contentObserver);
            }
        } else {
            // Keeps the flag false and shows the fixed developer name.
            appSettings.setDatabaseDownloaded(false);
            splash_developer_name.setText("Example Studio");
        }

        // Navigation waits 3000 ms whatever happens to the fetches. finish removes the splash from
        // the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity2.class);
                startActivity(i);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A splash left before its three seconds opens nothing.
        handler.removeCallbacksAndMessages(null);
        // Disposing stops the three observers from delivering results to a destroyed activity.
        disposables.dispose();
    }
}
