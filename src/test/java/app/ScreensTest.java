/*
 * Drives the app's screens end to end under Robolectric. A test starts a screen, clicks a drawer
 * row or button, then reads the activity that was started from the shadow and builds it with that
 * same intent. The helpers build the shared extras, click drawer rows by their text, wait for an
 * item page to load, and pick spinner values. Each test calls installDatabase first, except the
 * title test, which calls it only on its second pass so the first pass runs without a database.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import da.social.network.R;
import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FavoriteActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SettingActivity;
import kotlin.sequences.SingleContentDisplayActivity;
import kotlin.sequences.SplashActivity;
import kotlin.sequences.SubCategoryActivity;
import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;
import myobfuscated.ContentItem2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    /** The extras every screen reads (item and list screens: category 1, sub-category 11, item 1). */
    private Intent intent(Class<?> type, String activity, int position) {
        // Every extra is set whatever the target, so one helper serves every screen. Position
        // becomes CURRENT_POSITION and activity becomes ACTIVITY; the tests pass SEARCH_ALL or an
        // empty string here.
        return new Intent(app, type).putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Getting Started").putExtra("SUB_ID", "11")
                .putExtra("FINAL_ID", "1").putExtra("FILTER_DATA", "").putExtra("CURRENT_POSITION", position).putExtra("ACTIVITY", activity);
    }

    private static void tapDrawer(Activity home, String title) {
        // The drawer menu is taken to be nav_view's first child, and its direct TextView children
        // are its rows. Every row whose text matches is clicked. A title that matches nothing
        // clicks nothing and raises no error here.
        ViewGroup column = (ViewGroup) ((ViewGroup) home.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof TextView && ((TextView) column.getChildAt(i)).getText().toString().equals(title)) {
                column.getChildAt(i).performClick();
            }
        }
    }

    /** Builds the activity that {@code from} started last, which must be of the given type. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // The class check fails the test if from started a different screen than expected.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs the new screen through create, start and resume with the very intent that
        // was started, so the screen sees the same extras.
        return Robolectric.buildActivity(type, next).setup();
    }

    private ContentDisplayActivity page(Intent intent) throws Exception {
        ContentDisplayActivity page = Robolectric.buildActivity(ContentDisplayActivity.class, intent).setup().get();
        // A non-empty total counter is taken as the sign that the page has its items, so the page
        // is returned only after that.
        waitFor("the item page", () -> page.totalCountText.getText().length() > 0);
        return page;
    }

    private static void choose(Activity settings, int spinner, String value) {
        Spinner view = settings.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            // Items are compared with equals against the string. A value that is absent leaves the
            // selection as it was.
            if (view.getItemAtPosition(i).equals(value)) {
                view.setSelection(i);
            }
        }
        // Runs work queued on the main looper, such as the spinner's selection callback, before
        // the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesListOpensItsItemsAndDropsUnfavouritedOnes() throws Exception {
        installDatabase();
        MainActivity2 home = start(MainActivity2.class);
        tapDrawer(home, "Favourites");
        ActivityController<FavoriteActivity> favourites = open(home, FavoriteActivity.class);
        FavoriteActivity list = favourites.get();
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyText).getVisibility());

        // Items 2 and 3 made favourite on their pages.
        ContentDisplayActivity all = page(intent(ContentDisplayActivity.class, "SEARCH_ALL", 1));
        all.favoriteButton.performClick();
        all.nextButton.performClick();
        all.favoriteButton.performClick();

        // Pausing and resuming the same controller runs the list's resume path again, while the
        // same FavoriteActivity and ListView stay in use. The assertions after it read the
        // reloaded rows.
        favourites.pause().resume();
        assertEquals(View.GONE, list.findViewById(R.id.emptyText).getVisibility());
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(rows).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("FAVORITE", next.getStringExtra("ACTIVITY"));
        ContentDisplayActivity item = page(next);
        // Row 1 is the second favourite, Item 3, and the page counter counts from one, so it reads
        // 2.
        assertEquals("2", item.currentCountText.getText().toString());
        assertTrue(shadowOf(item.webView).getLastLoadDataWithBaseURL().data.contains("Item 3"));
        item.favoriteButton.performClick();

        // The list, the item pages and the store agree: the unfavourited item is gone from all three.
        favourites.pause().resume();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Item 2", list.rows.get(0).get("TITLE"));
        // An empty filter is asked for every stored favourite, so a count of 1 shows that Item 3
        // left the store as well.
        assertEquals(1, FavoritesDatabase.getInstance(app).getFavorites("").getCount());
        shadowOf(rows).performItemClick(0);
        item = page(shadowOf(list).getNextStartedActivity());
        // With one favourite left, its page counts 1 of 1 and not its position among all items.
        assertEquals("1/1", item.currentCountText.getText() + "/" + item.totalCountText.getText());
    }

    /**
     * The settings screen stays open while new home screens are started after it. Each start must
     * pick up the values chosen so far.
     */
    @Test
    public void changedSettingsShowOnTheNextScreenOpened() throws Exception {
        installDatabase();
        MainActivity2 home = start(MainActivity2.class);
        tapDrawer(home, "Settings");
        SettingActivity settingsScreen = open(home, SettingActivity.class).get();
        choose(settingsScreen, R.id.primaryColor, "color_red");
        choose(settingsScreen, R.id.textSize, "22");

        MainActivity2 list = start(MainActivity2.class);
        assertEquals(app.getColor(R.color.color_red), ((ColorDrawable) list.findViewById(R.id.llView).getBackground()).getColor());
        // getTextSize returns pixels, so it equals the chosen 22 only where one unit is one pixel,
        // as on Robolectric's default mdpi display.
        assertEquals(22f, ((Button) list.findViewById(R.id.AtoZ_Data)).getTextSize(), 0.01);
        // The RecyclerView stub shows its rows in a ListView when spanCount is 1 and in a GridView
        // above that. So the class of its first child tells which view mode the screen chose.
        assertTrue(list.recyclerView.getChildAt(0) instanceof ListView);

        choose(settingsScreen, R.id.viewMode, "GRID");
        assertTrue(start(MainActivity2.class).recyclerView.getChildAt(0) instanceof GridView);
    }

    @Test
    public void moreAppsListOpensTheStoreOrTheWebStore() throws Exception {
        installDatabase();
        ContentDisplayActivity item = page(intent(ContentDisplayActivity.class, "SEARCH_ALL", 0));
        item.moreAppsButton.performClick();
        MoreApplicationActivity more = open(item, MoreApplicationActivity.class).get();
        ListView rows = (ListView) ((ViewGroup) more.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // getView builds each row outside layout, and clicking that row is enough to start the
        // link. The first app goes to its market: link.
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals("market://details?id=com.example.samplenotes", shadowOf(more).getNextStartedActivity().getDataString());

        // No app handles market: links, a browser handles the web store.
        String web = "http://play.google.com/store/apps/details?id=com.example.sampletimer";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Only the web-store intent has a registered handler. With checkActivities on, starting an
        // intent that nothing resolves throws, so the second app's market: link fails and the
        // screen must fall back to the web link.
        shadowOf(app).checkActivities(true);
        rows.getAdapter().getView(1, null, rows).performClick();
        assertEquals(web, shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyScreenShowsItsTitleOfflineWithAndWithoutDatabase() throws Exception {
        // The first six open without a database; the item and list screens need it (FinalContentActivity: the next test).
        // The splash shows the developer name, the others their toolbar title.
        Class<?>[] screens = {SplashActivity.class, MainActivity.class, MainActivity2.class, AboutAppsActivity.class, SettingActivity.class,
                FavoriteActivity.class, SubCategoryActivity.class, SearchAllActivity2.class, ContentDisplayActivity.class,
                SingleContentDisplayActivity.class, MoreApplicationActivity.class};
        String[] titles = {"Example Studio", "Content Reader", "Content Reader", "About", "Settings", "Favourites", "Getting Started",
                "All items A-Z", "Getting Started", "Getting Started", "More apps"};
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Pass 0 opens only the first six screens, before any database exists. Pass 1 installs the
        // database and opens all eleven. With the database, the splash shows a different developer
        // name.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                installDatabase();
                titles[0] = "Sample Developer";
            }
            for (int i = 0; i < (pass == 0 ? 6 : screens.length); i++) {
                @SuppressWarnings("unchecked")
                Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent(screens[i], "SEARCH_ALL", 0)).setup().get();
                // Index 0 is the splash, which has no toolbar, so its developer-name text is read
                // instead of a toolbar title.
                CharSequence shown = i == 0 ? ((TextView) screen.findViewById(R.id.Splash_DeveloperName)).getText()
                        : ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle();
                // The message carries the pass and the class, for example "1 FavoriteActivity", so
                // a failure names both.
                assertEquals(pass + " " + screens[i].getSimpleName(), titles[i], shown.toString());
            }
        }
    }

    @Test
    public void offlineListScreenShowsItsRowsWithoutBannerOrNativeAds() throws Exception {
        installDatabase();
        AppDatabase database = AppDatabase.getInstance(app);
        database.open();
        // Ads are switched on and given a native id, so being offline is the only reason left for
        // them to be missing.
        database.putSetting("admob_enabled", "1");
        database.putSetting("admob_native_id", "native-id");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FinalContentActivity list = Robolectric.buildActivity(FinalContentActivity.class, intent(FinalContentActivity.class, "", 0)).setup().get();
        // After at least 50 items arrive, the looper is idled so that any queued extra rows or ads
        // would land. Then exactly 50 rows must remain, all ContentItem2, with no ad rows mixed
        // in.
        waitFor("the first page", () -> list.items.size() >= 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, list.items.size());
        for (Object row : list.items) {
            assertTrue(row instanceof ContentItem2);
        }
        assertTrue(list.admobAds.isEmpty());
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.admob_banner_view_container)).getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.Own_Banner).getVisibility());
    }
}
