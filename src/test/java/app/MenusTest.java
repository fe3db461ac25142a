/*
 * Drives the two home activities, the about screen and their dialogs under Robolectric, checking
 * what each drawer row and options item brings up: a started intent, a new dialog or a toast. The
 * app, settings, serverData, start, waitFor and installDatabase members are inherited from
 * AppTest. walk clicks each row through pick or clickMenuItem, turns the outcome into a short
 * string with describe and compares it against a table built by table. answerYes idles the main
 * looper after clicking, so posted work runs before assertions. setAd edits both the installed
 * database and the stub server's settings.json, so a later refresh does not undo the choice.
 */
package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import da.social.network.R;
import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import myobfuscated.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The homes' drawer and options menus, the database dialogs, exit and rate, the about screen. */
public class MenusTest extends AppTest {
    /**
     * The app's own store page, expected in the share text, the update row, and the about screen's
     * rate row.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=da.social.network";

    @Test
    public void categoryHomeWalksItsDrawerAndOptionsMenu() throws Exception {
        installDatabase();
        // With own_ads_status at 0, the More apps row is expected to open MoreApplicationActivity
        // in the app instead of a store search.
        setAd("own_ads_status", "0");
        walk(start(MainActivity.class), table("MoreApplicationActivity", "http://apps.example/privacy_policy.html"));
    }

    @Test
    public void itemHomeWalksItsDrawerAndOptionsMenu() throws Exception {
        installDatabase();
        // The own_ads_status stays as installed, so More apps is expected to search the store by
        // publisher, and the privacy page comes from a different host than the category home's.
        walk(start(MainActivity2.class), table("VIEW market://search?q=pub:Sample Developer", "http://policy-host.example/privacy_policy.html"));
    }

    @Test
    public void withoutDatabaseTheMenusOnlyToast() throws Exception {
        // Without an active network, MainActivity2 cannot download the database; the dialog it
        // shows on start is dismissed before the walk begins.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity2 home = start(MainActivity2.class);
        ShadowDialog.getLatestDialog().dismiss();
        String toast = "toast " + app.getString(R.string.DatabaseDownload);
        // Every row that needs the database only toasts R.string.DatabaseDownload, while
        // action_setting expects null: no activity, no new dialog and no toast.
        walk(home, new Object[][]{{"Favourites", toast}, {"Settings", toast}, {"More apps", toast}, {"About", toast},
                {R.id.favorite_menu, toast}, {R.id.about_apps, toast}, {R.id.action_setting, null}});
    }

    @Test
    public void deleteAndUpdateDownloadTheDatabaseAgain() throws Exception {
        installDatabase();
        MainActivity category = start(MainActivity.class);
        // Delete is picked only after the more-apps save has finished, because a save still
        // running makes the database dialogs refuse (see the next test).
        waitFor("the more-apps save", () -> category.saveTask != null && category.saveTask.getStatus() == AsyncTask.Status.FINISHED);
        pick(category, "Delete database");
        answerYes();
        assertTrue(ShadowToast.showedToast("Database deleted"));
        // After deleting, the home downloads the database again and restarts itself: the next
        // intent is MainActivity, together with the download success toast.
        waitFor("the restart", () -> shadowOf(category).peekNextStartedActivity() != null);
        assertEquals("MainActivity", describe(shadowOf(category).getNextStartedActivity()));
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isDatabaseDownloaded());
        // A new instance must load at least three categories from the re-downloaded database.
        MainActivity restarted = start(MainActivity.class);
        waitFor("the categories", () -> restarted.listItems.size() >= 3);

        MainActivity2 home = start(MainActivity2.class);
        waitFor("the more-apps save", () -> home.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        // The item home's update goes through the options item rather than the drawer, and ends in
        // a restart of MainActivity2 with database.db still on disk.
        shadowOf(home).clickMenuItem(R.id.action_update_database);
        answerYes();
        waitFor("the restart", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("MainActivity2", describe(shadowOf(home).getNextStartedActivity()));
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getDatabasePath("database.db").exists());
    }

    @Test
    public void databaseDialogsRefuseWhileTheMoreAppsAreSavedAndOffline() throws Exception {
        installDatabase();
        MainActivity2 saving = start(MainActivity2.class);
        waitFor("the more-apps save", () -> saving.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        // A new MoreAppsSaver is handed to an executor that drops its runnable, so the task stays
        // RUNNING until cancelled and the update dialog sees a save in progress.
        saving.moreAppsTask = saving.new MoreAppsSaver();
        saving.moreAppsTask.executeOnExecutor(command -> { }); // running until it is cancelled
        pick(saving, "Update database");
        answerYes();
        // The update refuses: it toasts an error, cancels the pending save, keeps the downloaded
        // flag and starts nothing.
        assertEquals("Something went wrong! Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(saving.moreAppsTask.isCancelled() && settings.isDatabaseDownloaded());
        assertNull(shadowOf(saving).getNextStartedActivity());

        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // With the network gone, only the connection check can block the dialogs, since this home
        // has no save running.
        MainActivity2 home = start(MainActivity2.class); // its save task never starts
        shadowOf(home).clickMenuItem(R.id.action_update_database);
        ShadowDialog.getLatestDialog().findViewById(R.id.Close_App).performClick();
        pick(home, "Delete database");
        answerYes();
        // Offline, the delete answer toasts the connection message, leaves a Close_App dialog
        // showing and keeps the database flag set.
        assertEquals("Please check your Internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.isDatabaseDownloaded());
        ShadowDialog.getLatestDialog().findViewById(R.id.Close_App).performClick();
        // Back online, the same delete goes through and the home restarts.
        shadowOf(network).setActiveNetworkInfo(online);
        pick(home, "Delete database");
        answerYes();
        waitFor("the restart", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("Database deleted"));
    }

    @Test
    public void exitDialogShowsTheChosenNetworksAdAndItsButtonsAct() throws Exception {
        installDatabase();
        // AdMob is enabled with a native unit id: the exit dialog is expected to hide its text
        // message and put a NativeAdView into fl_adplaceholder.
        setAd("admob_enabled", "1");
        setAd("admob_native_id", "native");
        MainActivity2 home = start(MainActivity2.class);
        waitFor("the AdMob native ads", () -> home.admobAds.size() > 0);
        Dialog exit = exitDialog(home);
        assertEquals(View.GONE, exit.findViewById(R.id.msg).getVisibility());
        assertTrue(((ViewGroup) exit.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof NativeAdView);

        // Switching to the facebook_* settings, the category home shows native_ad_container in the
        // exit dialog instead.
        setAd("admob_enabled", "0");
        setAd("facebook_enabled", "1");
        setAd("facebook_native_id", "native");
        MainActivity category = start(MainActivity.class);
        waitFor("the Audience Network native ad", () -> category.fbNativeAds.size() > 0);
        Dialog dialog = exitDialog(category);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.msg).getVisibility());
        // Rate starts a market-scheme details intent for the app's package and closes the dialog.
        dialog.findViewById(R.id.BtnRate).performClick();
        assertEquals("VIEW market://details?id=da.social.network", describe(shadowOf(category).getNextStartedActivity()));
        assertFalse(dialog.isShowing());
        dialog = exitDialog(category);
        // No only closes the dialog; the activity keeps running.
        dialog.findViewById(R.id.BtnNo).performClick();
        assertFalse(dialog.isShowing() || category.isFinishing());
        // A file is planted in the cache directory, so the test can see that Yes clears the cache
        // while finishing the activity.
        File cached = new File(app.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[]{1});
        exitDialog(category).findViewById(R.id.BtnYes).performClick();
        assertTrue(category.isFinishing());
        assertFalse(cached.exists());
    }

    @Test
    public void ratePromptComesAfterMoreThanFiveLaunches() throws Exception {
        installDatabase();
        SharedPreferences rater = app.getSharedPreferences("appRater", Context.MODE_PRIVATE);
        // With launchCount at 4, the next launch is the fifth and shows no prompt; the one after
        // passes five and shows it.
        rater.edit().putLong("launchCount", 4).commit();
        start(MainActivity2.class); // the fifth launch
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity2 home = start(MainActivity2.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt names an app from the installed data, and OK opens that app's store page,
        // closes the prompt and resets launchCount to 0.
        assertEquals("Sample Reader", ((TextView) prompt.findViewById(R.id.Ads_AppName)).getText().toString());
        prompt.findViewById(R.id.buttonOk).performClick();
        assertEquals("VIEW market://details?id=com.example.samplereader", describe(shadowOf(home).getNextStartedActivity()));
        assertFalse(prompt.isShowing());
        assertEquals(0, rater.getLong("launchCount", -1));

        // The counter is set back to 4, so the category home shows the prompt on its second start;
        // Remind also closes it and resets the count to 0.
        rater.edit().putLong("launchCount", 4).commit();
        start(MainActivity.class);
        start(MainActivity.class);
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.RemindBtn).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(0, rater.getLong("launchCount", -1));
    }

    @Test
    public void aboutRowsFollowTheSettingsAndOpenTheirTargets() throws Exception {
        installDatabase();
        // The colour settings hold resource ids as strings; size 20 is expected on the titles,
        // while the descriptions stay at 18.
        settings.setBackgroundColor(String.valueOf(R.color.color_blue));
        settings.setDividerColor(String.valueOf(R.color.color_red));
        settings.setTextColorRes(String.valueOf(R.color.colorPrimaryDarkGreen));
        settings.setTextSize(20);
        AboutAppsActivity about = start(AboutAppsActivity.class);
        assertEquals(app.getColor(R.color.color_blue), ((ColorDrawable) about.findViewById(R.id.About_App).getBackground()).getColor());
        assertEquals(app.getColor(R.color.color_red), ((ColorDrawable) about.findViewById(R.id.divider7).getBackground()).getColor());
        assertEquals(app.getColor(R.color.colorPrimaryDarkGreen), about.rateTitle.getCurrentTextColor());
        assertEquals(20f, about.rateTitle.getTextSize(), 0.01);
        assertEquals(18f, about.rateDescription.getTextSize(), 0.01);
        assertEquals("Version : 1.0, Version Code : 1", about.buildVersionDescription.getText().toString());
        assertEquals("Sample Developer", about.developerDescription.getText().toString());
        assertEquals("contact@mail.example", about.emailDescription.getText().toString());
        // Each row pairs a clickable layout with the describe form of the intent it starts: a page
        // intent, a mail chooser, the privacy page, the store page and a publisher search.
        Object[][] rows = {{R.id.FB_Layout, "VIEW fb://page/100000000000001"},
                {R.id.Email_Layout, "chooser SENDTO mailto:contact%40mail.example"},
                {R.id.Term_Layout, "VIEW http://privacy.example/privacy_policy.html"}, {R.id.Rate_Layout, "VIEW " + STORE},
                {R.id.More_Layout, "VIEW market://search?q=pub:Sample Developer"}};
        for (Object[] row : rows) {
            about.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], describe(shadowOf(about).getNextStartedActivity()));
        }
        // With own_ads_status at 0, the More row switches to the in-app list, as it does on the
        // category home.
        setAd("own_ads_status", "0");
        about.moreLayout.performClick();
        assertEquals("MoreApplicationActivity", describe(shadowOf(about).getNextStartedActivity()));

        settings.setDatabaseDownloaded(false); // the database file is there, but not (yet) usable
        AboutAppsActivity fresh = start(AboutAppsActivity.class);
        // Without the flag, the screen shows fixed texts and a placeholder page id, and More only
        // toasts that the database must be downloaded.
        assertEquals("Example Studio", fresh.developerDescription.getText().toString());
        fresh.fbLayout.performClick();
        assertEquals("VIEW fb://page/YOUR_FACEBOOK_PAGE_ID", describe(shadowOf(fresh).getNextStartedActivity()));
        fresh.moreLayout.performClick();
        assertNull(shadowOf(fresh).getNextStartedActivity());
        assertEquals(app.getString(R.string.DatabaseDownload), ShadowToast.getTextOfLatestToast());
    }

    /** The rows both homes share; the more-apps target and the privacy page differ. */
    private Object[][] table(String moreApps, String privacy) {
        // String keys are drawer titles and Integer keys are options-item ids; each expected value
        // is a simple class name, "dialog " plus an alert title, "exit", or a chooser or VIEW form
        // from describe.
        return new Object[][]{{"Favourites", "FavoriteActivity"}, {"Settings", "SettingActivity"}, {"More apps", moreApps},
                {"Update database", "dialog Update Database"}, {"Delete database", "dialog Delete Database"},
                {"Share this app", "chooser send App Name : " + app.getString(R.string.app_name) + "\nApp Download Link :\n" + STORE},
                {"Update this app", "VIEW " + STORE}, {"Privacy policy", "VIEW " + privacy},
                {"About", "AboutAppsActivity"}, {"Exit", "exit"},
                {R.id.favorite_menu, "FavoriteActivity"}, {R.id.action_setting, "SettingActivity"},
                {R.id.action_update_database, "dialog Update Database"}, {R.id.delte_database, "dialog Delete Database"},
                {R.id.about_apps, "AboutAppsActivity"}};
    }

    /** Drawer rows (by title, opened with the toolbar's menu button) and options items (by id): what each one brings up. */
    private void walk(Activity home, Object[][] table) {
        // The drawer is looked up once and checked after every row to be closed again.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (Object[] row : table) {
            // The dialog shown before the click is remembered, so only a dialog the click opens
            // counts; toasts are reset for the same reason.
            Dialog before = ShadowDialog.getLatestDialog();
            ShadowToast.reset();
            if (row[0] instanceof String) {
                pick(home, (String) row[0]);
            } else {
                shadowOf(home).clickMenuItem((Integer) row[0]);
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            String got = describe(shadowOf(home).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A started intent wins; otherwise a new showing dialog counts as "exit" if it has
            // BtnRate, or else by its alert title, and is dismissed so the next row starts clean;
            // a toast comes last.
            if (got == null && dialog != before && dialog.isShowing()) {
                got = dialog.findViewById(R.id.BtnRate) != null ? "exit" : "dialog " + shadowOf((AlertDialog) dialog).getTitle();
                dialog.dismiss();
            } else if (got == null && ShadowToast.shownToastCount() > 0) {
                got = "toast " + ShadowToast.getTextOfLatestToast();
            }
            // The row key is the assertion message, so a failure names the row.
            assertEquals(row[0].toString(), row[1], got);
        }
    }

    /** Opens the drawer with the toolbar's menu button and taps the row of that title. */
    private static void pick(Activity home, String title) {
        // Every ImageButton child of the toolbar is clicked, and the drawer must be open
        // afterwards before any row is searched.
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // Rows are the TextView children of the navigation view's first child; the first whose
        // text equals the title is clicked, and finding none fails the test.
        ViewGroup rows = (ViewGroup) ((ViewGroup) home.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && ((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        fail("no drawer row " + title);
    }

    /**
     * A null intent gives null, which walk takes as nothing started; an explicit intent gives the
     * class name with everything up to its last dot removed, so app.FavoriteActivity becomes
     * FavoriteActivity.
     */
    private static String describe(Intent intent) {
        if (intent == null) {
            return null;
        } else if (intent.getComponent() != null) {
            return intent.getComponent().getClassName().replaceAll(".*\\.", "");
        } else if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A chooser is described by its wrapped intent, so a share reads "chooser send " plus
            // its text.
            return "chooser " + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT));
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            return "send " + intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        // Any other intent reads as its action without the "android.intent.action." prefix, a
        // space and its data URI, e.g. "VIEW " plus the URL.
        return intent.getAction().replace("android.intent.action.", "") + " " + intent.getData();
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast fails; idling the main looper lets
     * work posted by the positive button run before the caller asserts.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog exitDialog(Activity home) {
        // Back on a home opens the exit dialog rather than closing the activity at once; the
        // dialog is read as the latest one shown.
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    /** One ad setting in the installed database and in the server's answer (so the refresh keeps it). */
    private void setAd(String name, String value) throws Exception {
        AppDatabase database = AppDatabase.getInstance(app);
        database.open();
        database.putSetting(name, value);
        Path file = serverData.resolve("settings.json");
        String json = new String(Files.readAllBytes(file));
        // The value is replaced by a regex over the "name": "value" form, so a key that is absent
        // or written with other spacing leaves the file unchanged.
        Files.write(file, json.replaceAll("\"" + name + "\": \"[^\"]*\"", "\"" + name + "\": \"" + value + "\"").getBytes());
    }
}
