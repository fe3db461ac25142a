/*
 * Checks how the splash screen and both home activities refresh, download and update the local
 * database from the stub server at SERVER, whose files live under serverData. db opens the shared
 * AppDatabase instance, and one reads the first column of a query's first row from it.
 * waitForRestart waits for a home to start itself again, then checks the downloaded flag, 79 rows
 * in final_data and that database.zip is gone. dropDatabase closes and deletes database.db and
 * clears the flag, so each pass over HOMES starts without data.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import da.social.network.R;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SplashActivity;
import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;
import myobfuscated.ContentItem2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefreshTest extends AppTest {
    /**
     * Both home types run the same scenarios; the array has to be created raw, hence the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] HOMES = new Class[]{MainActivity2.class, MainActivity.class};

    private AppDatabase db() {
        AppDatabase db = AppDatabase.getInstance(app);
        db.open();
        return db;
    }

    private String one(String sql) {
        // Returns null on an empty result; the try block closes the cursor.
        try (Cursor c = db().database.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private void waitForRestart(Activity home) throws InterruptedException {
        waitFor("the restart", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(home.getClass().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isDatabaseDownloaded());
        assertEquals("79", one("SELECT COUNT(*) FROM final_data"));
        assertFalse(app.getDatabasePath("database.zip").exists());
    }

    private void dropDatabase() {
        // The instance is closed before the file is deleted, so no open handle is left on it.
        AppDatabase.getInstance(app).closeDatabase();
        app.deleteDatabase("database.db");
        settings.setDatabaseDownloaded(false);
    }

    @Test
    public void splashShowsSettingsRefreshesTheDatabaseAndOpensTheHomeListAfterThreeSeconds() throws Exception {
        installDatabase();
        // The local data is made stale by removing category 3 and renaming item 2 while flagging
        // it as a favourite, so the refresh can be seen to restore both and keep the flag.
        db().database.execSQL("DELETE FROM main_category WHERE main_id = '3'");
        db().database.execSQL("UPDATE final_data SET final_title = 'Old', favorite = '1' WHERE final_id = 2");
        settings.setBackgroundColor(String.valueOf(R.color.color_blue));
        settings.setTextColorRes(String.valueOf(R.color.color_red));
        // begin anchors the timing: idling up to begin + 2900 ms stays just short of the
        // three-second delay, so nothing may be started yet.
        long begin = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        View progress = splash.findViewById(R.id.progressBar);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // Before start the progress bar is hidden and the logo carries a 1000 ms animation.
        assertEquals(1000, splash.findViewById(R.id.logo).getAnimation().getDuration());
        controller.start().resume().visible();
        // The logo's one-second animation has run: the progress bar shows.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(app.getColor(R.color.color_blue), ((ColorDrawable) splash.findViewById(R.id.Splash_Screen).getBackground()).getColor());
        TextView version = splash.findViewById(R.id.VersionTxt);
        assertEquals("Version : 1.0, Version Code : 1", version.getText().toString());
        assertEquals(app.getColor(R.color.color_red), version.getCurrentTextColor());
        assertEquals("Sample Developer", ((TextView) splash.findViewById(R.id.Splash_DeveloperName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(begin + 2900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Categories and content come back from the server; the local favourite flag stays.
        waitFor("the splash refresh", () -> "3".equals(one("SELECT COUNT(*) FROM main_category"))
                && "Item 2".equals(one("SELECT final_title FROM final_data WHERE final_id = 2")));
        assertTrue(db().isFavorite("2"));

        // Another 200 ms passes three seconds (2900 + 200 = 3100), so the splash starts
        // MainActivity2 and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The flag without the file: the flag is cleared and the fixed developer name shown.
        dropDatabase();
        settings.setDatabaseDownloaded(true);
        splash = start(SplashActivity.class);
        assertEquals("Example Studio", ((TextView) splash.findViewById(R.id.Splash_DeveloperName)).getText().toString());
        assertFalse(settings.isDatabaseDownloaded());

        // Even with no database, the splash still opens MainActivity2 after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Left with back before its three seconds, the splash opens nothing.
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aPartialDownloadIsResumedAndFavouritesComeBackFlagged() throws Exception {
        byte[] zip;
        // The whole zip is fetched from the stub server first, so half of it can be planted as a
        // leftover download.
        try (InputStream in = new URL(SERVER + "database.zip").openStream()) {
            zip = in.readAllBytes();
        }
        // A favourite for item 7 goes into the separate favourites database before any download;
        // each home must carry it into the new database flagged, while item 8 stays unflagged.
        FavoritesDatabase favorites = FavoritesDatabase.getInstance(app);
        favorites.open();
        favorites.addFavorite(new ContentItem2("7", "7", "1", "11", "Item 7", "", "", "", "", "", "", "1", "1"), "Getting Started");
        for (Class<? extends Activity> type : HOMES) {
            File partial = app.getDatabasePath("database.zip");
            partial.getParentFile().mkdirs();
            // With half the bytes (length / 2) left as database.zip, the home must resume from
            // there and still end with the full 79 rows.
            Files.write(partial.toPath(), Arrays.copyOf(zip, zip.length / 2));
            waitForRestart(start(type));
            assertTrue(type.getName(), db().isFavorite("7"));
            assertFalse(db().isFavorite("8"));
            dropDatabase();
            // The whole zip left over: the server has nothing left to send, so the download starts afresh.
            Files.write(partial.toPath(), zip);
            waitForRestart(start(type));
            dropDatabase();
        }
    }

    @Test
    public void failuresShowTheDownloadButtonWhichRetries() throws Exception {
        // bad.zip holds a database.db entry and one whose name leads out of the databases folder,
        // each holding the single byte "x".
        File bad = new File(app.getCacheDir(), "bad.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
            for (String name : new String[]{"database.db", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("x".getBytes(StandardCharsets.UTF_8));
            }
        }
        File broken = new File(app.getCacheDir(), "broken.zip");
        // broken.zip is plain text, not a zip.
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        for (Class<? extends Activity> type : HOMES) {
            // database_info fails (the server cannot read its settings): error toast and the button.
            Files.write(serverData.resolve("settings.json"), "{}".getBytes(StandardCharsets.UTF_8));
            Activity home = start(type);
            waitFor("the error toast", () -> "Something Went Wrong. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
            Button button = home.findViewById(R.id.downloadDatabaseBtn);
            assertEquals(View.VISIBLE, button.getVisibility());
            // The real settings.json is copied back from stubs/server, so the later retry can
            // succeed.
            Files.copy(Paths.get("stubs/server/settings.json"), serverData.resolve("settings.json"), StandardCopyOption.REPLACE_EXISTING);

            // MainActivity refuses a zip with an entry outside the databases folder and writes nothing;
            // MainActivity2 fails on a file that is no zip.
            AsyncTask<String, ?, ?> task = home instanceof MainActivity ? ((MainActivity) home).new DatabaseDownloadTask() : ((MainActivity2) home).new DatabaseDownloader();
            // The home's own download task is started by hand with the local file's URI and
            // "DOWNLOAD" as arguments, so the server is not involved.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (home instanceof MainActivity ? bad : broken).toURI().toString(), "DOWNLOAD");
            waitFor("the failed download", () -> "Something went wrong, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            // The "../evil.txt" entry would resolve to the parent of the databases folder; neither
            // it, nor database.db, nor the zip may exist after the failure.
            assertFalse(new File(app.getDatabasePath("x").getParentFile().getParentFile(), "evil.txt").exists());
            assertFalse(app.getDatabasePath("database.db").exists());
            assertFalse(app.getDatabasePath("database.zip").exists());
            assertEquals(View.VISIBLE, button.getVisibility());
            // The progress dialog is gone and the download button stays visible for a retry.
            assertFalse(((BaseActivity) home).progressDialog.isShowing());

            // The button retries: a fresh download that succeeds.
            button.performClick();
            waitForRestart(home);
            // Toasts are reset, so the next pass's wait for its error toast only sees its own
            // toasts.
            ShadowToast.reset();
            dropDatabase();
        }
    }

    private void reinstallAtVersionOne() throws Exception {
        // The shared instance is closed before reinstalling, and the version is set to 1, so a
        // served version 2 counts as newer.
        AppDatabase.getInstance(app).closeDatabase();
        installDatabase();
        db().putSetting("database_version", "1");
    }

    private static boolean finished(Activity home) {
        // The two homes keep their background save in differently named fields; null means the
        // save never started.
        AsyncTask<?, ?, ?> task = home instanceof MainActivity ? ((MainActivity) home).saveTask : ((MainActivity2) home).moreAppsTask;
        return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
    }

    @Test
    public void refreshStoresAdSettingsAndMoreAppsAndOffersANewerDatabase() throws Exception {
        // The served settings gain database version 2, an interstitial interval of 5 and a third
        // app whose icon URL is icons/clock.png.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(serverData.resolve("settings.json")), StandardCharsets.UTF_8));
        json.put("database_version", "2");
        json.getJSONObject("ads").put("interstitial_interval", "5");
        json.getJSONArray("apps").put(new JSONObject().put("id", "3").put("name", "Sample Clock").put("title", "Sample Clock").put("type", "app")
                .put("packageName", "com.example.sampleclock").put("description", "A clock.").put("status", "1").put("url", "icons/clock.png"));
        Files.write(serverData.resolve("settings.json"), json.toString().getBytes(StandardCharsets.UTF_8));
        for (Class<? extends Activity> type : HOMES) {
            reinstallAtVersionOne();
            Activity home = start(type);
            // The refresh is complete when the save has finished and a dialog, the newer-database
            // prompt, is showing.
            waitFor("the refresh", () -> finished(home) && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(5, db().getInterstitialInterval());
            try (Cursor apps = db().getOwnAds()) {
                assertEquals(3, apps.getCount());
                apps.moveToLast();
                assertEquals("Sample Clock", apps.getString(1));
                // The icon is stored as Base64 text whose decoded bytes must start with the PNG
                // signature, so the image was fetched and stored encoded.
                assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Base64.decode(apps.getString(4), Base64.DEFAULT), 4));
            }
            Dialog prompt = ShadowDialog.getLatestDialog();
            // No closes the prompt and keeps version 1.
            prompt.findViewById(R.id.BtnNo).performClick();
            assertFalse(prompt.isShowing());
            assertEquals("1", db().getDatabaseVersion());

            // A new start prompts again, since the version is still 1; Yes downloads the database,
            // restarts the home and stores version 2.
            Activity again = start(type);
            waitFor("the second prompt", () -> finished(again) && ShadowDialog.getLatestDialog() != prompt);
            ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
            waitForRestart(again);
            assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
            assertEquals("2", db().getDatabaseVersion());
        }
    }
}
