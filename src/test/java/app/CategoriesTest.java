/*
 * Robolectric tests drive the category home screen, the sub-category screen and the final content
 * list against the database that installDatabase puts in place. They check each screen's item
 * list, the intents it starts and its delayed search. The helpers turn an item list into
 * comma-joined titles, hold the database in a transaction so that a search overlaps the closing of
 * the search view, and build the display screen from a started intent. Every test calls
 * installDatabase before it starts a screen, and the ad tests call facebookAdsOn after it.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import da.social.network.R;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SubCategoryActivity;
import myobfuscated.AppDatabase;
import myobfuscated.CategoryItem;
import myobfuscated.ContentItem2;
import myobfuscated.MoreAppItem;
import myobfuscated.SubCategoryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's categories, SubCategoryActivity and FinalContentActivity. */
public class CategoriesTest extends AppTest {

    @Test
    public void categoryHomeShowsCategoriesThenHouseAdsAndOpensEachTarget() throws Exception {
        installDatabase();
        // Set before start, so the home screen builds a GridView as the first child of
        // recyclerView, as the next assertion checks.
        settings.setViewMode("GRID");
        MainActivity home = start(MainActivity.class);
        // The wait also covers saveTask reaching FINISHED, so the taps below do not overlap that
        // background task.
        waitFor("the categories and the more-apps save", () -> home.adapter != null
                && home.saveTask != null && home.saveTask.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(home.recyclerView.getChildAt(0) instanceof GridView);
        // Three categories come first, then two house-ad rows, so index 2 is the last CategoryItem
        // and index 3 the first MoreAppItem.
        assertEquals("Getting Started,Tips,Notes,Sample Notes,Sample Timer", titles(home.adapter.items));
        assertTrue(home.adapter.items.get(2) instanceof CategoryItem && home.adapter.items.get(3) instanceof MoreAppItem);

        // Row 0 is "Getting Started", and it opens SubCategoryActivity with its id and title as
        // extras.
        tap(home.recyclerView, 0);
        Intent sub = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("1", sub.getStringExtra("MAIN_ID"));
        assertEquals("Getting Started", sub.getStringExtra("MAIN_TITLE"));

        // Row 2 ("Notes") opens FinalContentActivity directly, with MAIN_ID "3" and SUB_ID "1",
        // instead of a sub-category screen.
        tap(home.recyclerView, 2);
        Intent notes = shadowOf(home).getNextStartedActivity();
        assertEquals(FinalContentActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("3", notes.getStringExtra("MAIN_ID"));
        assertEquals("1", notes.getStringExtra("SUB_ID"));

        home.atozButton.performClick();
        assertEquals(SearchAllActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categorySearchRunsOnlyTheLastQueryOneSecondAfterIt() throws Exception {
        installDatabase();
        MainActivity home = start(MainActivity.class);
        waitFor("the categories", () -> home.adapter != null);
        // No view mode is set here, so the list form is used.
        assertTrue(home.recyclerView.getChildAt(0) instanceof ListView);
        // This records the list size before typing, so the two queries can be shown to have
        // changed nothing yet.
        int shown = home.listItems.size();

        home.searchView.setQuery("get", false);
        idleFor(500);
        // Timing: "get" is typed at 0 ms and "tips" at 500 ms. The 1000 ms deadline of "get"
        // passes during the next idle without any effect, and at 1499 ms "tips" is still 1 ms
        // short of its own second.
        home.searchView.setQuery("tips", false);
        idleFor(999);
        assertEquals(shown, home.listItems.size());
        assertEquals(View.VISIBLE, home.atozButton.getVisibility());

        // This makes exactly 1000 ms since "tips", so only that query runs and leaves the single
        // row "Tips".
        idleFor(1);
        waitFor("the search result", () -> home.listItems.size() == 1);
        assertEquals("Tips", titles(home.listItems));
        // While results are shown, the A-to-Z button is hidden and the results view is visible.
        assertEquals(View.GONE, home.atozButton.getVisibility());
        assertEquals(View.VISIBLE, home.searchResultsView.getVisibility());

        // Closed while its search still runs, the search gives way to the full list, no row twice.
        closeDuringSearch(home, home.searchView, "notes", home.listItems, "Getting Started,Tips,Notes,Sample Notes,Sample Timer");
    }

    /** Holds the database while a search starts and the search view closes, then lets both run. */
    private void closeDuringSearch(Activity screen, SearchView searchView, String query, List<Object> items, String full) throws Exception {
        // The search item is looked up in the screen's Toolbar menu, so it can be expanded and
        // collapsed the way a user would.
        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanded first, so the later collapse acts as the closing of an open search.
        search.expandActionView();
        SQLiteDatabase database = AppDatabase.getInstance(app).database;
        // While the test thread holds this transaction, the query that the search starts cannot
        // finish.
        database.beginTransaction();
        searchView.setQuery(query, false);
        // One full second lets the delayed search start while the database is still held.
        idleFor(1000);
        // Collapsing asks for the full list while the search is still pending.
        search.collapseActionView();
        // Releasing the database lets both the search and the full-list load complete, in
        // whichever order they finish.
        database.endTransaction();
        waitFor("the full list", () -> titles(items).equals(full));
        // After everything pending has run, the list is checked again, so a late search result
        // that replaced or extended the list would fail. A repeated row would show up as a
        // repeated title in the string.
        settle();
        assertEquals(full, titles(items));
    }

    @Test
    public void subCategoriesWithNativeAdSearchOpenTheirItemsAndUpLeaves() throws Exception {
        installDatabase();
        // The ad settings are stored before the screen starts, so the native ad joins the first
        // load.
        facebookAdsOn();
        SubCategoryActivity tips = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent(app, SubCategoryActivity.class).putExtra("MAIN_ID", "2").putExtra("MAIN_TITLE", "Tips")).setup().get();
        // Four rows plus the native ad make five. The ad has no title, so titles() ends the string
        // with a trailing comma.
        waitFor("the sub-categories and their native ad", () -> tips.items.size() == 5);
        assertEquals("Daily Tips,Shortcuts,Sample Notes,Sample Timer,", titles(tips.items));
        assertTrue(tips.items.get(4) instanceof com.facebook.ads.NativeAd);

        // "short" leaves only Shortcuts, and the native ad stays at the end of the filtered list.
        tips.searchView.setQuery("short", false);
        idleFor(1000);
        waitFor("the search result", () -> tips.items.size() == 2);
        assertTrue(tips.items.get(0) instanceof SubCategoryItem && tips.items.get(1) instanceof com.facebook.ads.NativeAd);

        // Row 0 of the filtered list is Shortcuts (SUB_ID "22"), not Daily Tips. A tap uses the
        // filtered row, not the original one.
        tap(tips.recyclerView, 0);
        Intent opened = shadowOf(tips).getNextStartedActivity();
        assertEquals(FinalContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("MAIN_ID"));
        assertEquals("Tips", opened.getStringExtra("MAIN_TITLE"));
        assertEquals("22", opened.getStringExtra("SUB_ID"));

        closeDuringSearch(tips, tips.searchView, "daily", tips.items, "Daily Tips,Shortcuts,Sample Notes,Sample Timer,");
        // The full list comes back with the ad in its place at index 4.
        assertTrue(tips.items.get(4) instanceof com.facebook.ads.NativeAd);

        assertFalse(tips.isFinishing());
        // The toolbar home item finishes the screen.
        shadowOf(tips).clickMenuItem(android.R.id.home);
        assertTrue(tips.isFinishing());
    }

    @Test
    public void finalContentOpensTheTappedItemOrItsLinkAlsoAfterASearch() throws Exception {
        installDatabase();
        FinalContentActivity lessons = startFinal();
        waitFor("the first page", () -> lessons.adapter != null);
        // With no ad settings stored, the first page holds 50 content rows and no ad rows, and the
        // own banner shows instead.
        assertEquals(50, lessons.items.size());
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.Own_Banner).getVisibility());

        // Row 6 is Item 7. The counter is 1-based over all 60 items of the sub-category, although
        // only 50 are loaded.
        tap(lessons.recyclerView, 6);
        ContentDisplayActivity item7 = display(shadowOf(lessons).getNextStartedActivity(), 6);
        assertEquals("7 / 60", item7.currentCountText.getText() + " / " + item7.totalCountText.getText());
        assertTrue(shadowOf(item7.webView).getLastLoadDataWithBaseURL().data.contains("<strong>Item 7</strong>"));

        // Row 4 (Item 5) carries a link, so it opens a browser intent instead of the display
        // screen.
        tap(lessons.recyclerView, 4);
        Intent link = shadowOf(lessons).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/items/5", link.getDataString());

        // "Item 6" matches Item 6 and Item 60, which gives the two rows that are waited for.
        lessons.searchView.setQuery("Item 6", false);
        idleFor(1000);
        waitFor("the search result", () -> lessons.items.size() == 2 && list(lessons.recyclerView).getAdapter() != null);
        tap(lessons.recyclerView, 1);
        Intent found = shadowOf(lessons).getNextStartedActivity();
        // The filter is passed on lower-cased.
        assertEquals("item 6", found.getStringExtra("FILTER_DATA"));
        // Filtered row 1 is Item 60, and the counter "2 / 2" counts within the filtered results.
        ContentDisplayActivity item60 = display(found, 1);
        assertEquals("2 / 2", item60.currentCountText.getText() + " / " + item60.totalCountText.getText());
        assertTrue(shadowOf(item60.webView).getLastLoadDataWithBaseURL().data.contains("<strong>Item 60</strong>"));
    }

    /** Load-more fires only at the last loaded row, ads included; the short last page ends the paging. */
    @Test
    public void loadMoreCountsTheAdsAndStopsAfterTheShortLastPage() throws Exception {
        installDatabase();
        facebookAdsOn();
        FinalContentActivity lessons = startFinal();
        // 50 items plus one ad after every six items make 8 ads and 58 rows, with the first ad at
        // index 6.
        waitFor("the first page with its ads", () -> lessons.items.size() == 58);
        assertEquals(8, lessons.adCount);
        assertTrue(lessons.items.get(6) instanceof com.facebook.ads.NativeAd);

        // Row 7 is Item 7, but CURRENT_POSITION is 6 because the ad row before it is not counted.
        tap(lessons.recyclerView, 7);
        Intent item7 = shadowOf(lessons).getNextStartedActivity();
        assertEquals("7", item7.getStringExtra("FINAL_ID"));
        assertEquals(6, item7.getIntExtra("CURRENT_POSITION", -1));

        // Returning to the top triggers no load, so pageOffset stays 0.
        scrollTo(lessons.recyclerView, 0);
        assertEquals(0, lessons.pageOffset);

        // Showing row 57, the last loaded row, starts the next page.
        assertEquals(57, scrollTo(lessons.recyclerView, 57).getLastVisiblePosition());
        // The second page brings the 10 remaining items (51 to 60) and one more ad: 58 + 10 + 1 =
        // 69 rows, and 9 ads.
        waitFor("the second page", () -> lessons.items.size() == 69);
        assertEquals(50, lessons.pageOffset);
        assertEquals(9, lessons.adCount);
        assertEquals("Item 60", ((ContentItem2) lessons.items.get(68)).title);

        // Reaching the new last row loads nothing more. The second page was shorter than 50, so
        // pageOffset and the size stay where they are.
        assertEquals(68, scrollTo(lessons.recyclerView, 68).getLastVisiblePosition());
        assertEquals(50, lessons.pageOffset);
        assertEquals(69, lessons.items.size());
    }

    /**
     * Sub-category 11 of "Getting Started", which holds 60 items in the installed database.
     */
    private FinalContentActivity startFinal() {
        return Robolectric.buildActivity(FinalContentActivity.class, new Intent(app, FinalContentActivity.class)
                .putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Getting Started").putExtra("SUB_ID", "11")).setup().get();
    }

    /**
     * Opens the database singleton and stores the enabled flag and a native placement id. It must
     * run after installDatabase and before the screen starts.
     */
    private void facebookAdsOn() {
        AppDatabase database = AppDatabase.getInstance(app);
        database.open();
        database.putSetting("facebook_enabled", "1");
        database.putSetting("facebook_native_id", "native-placement");
    }

    /**
     * Checks the intent's target, source tag and position, then builds the display screen from
     * that same intent and waits until its WebView has loaded data.
     */
    private ContentDisplayActivity display(Intent intent, int position) throws Exception {
        assertEquals(ContentDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FINAL_CONTENT", intent.getStringExtra("ACTIVITY"));
        assertEquals(position, intent.getIntExtra("CURRENT_POSITION", -1));
        ContentDisplayActivity shown = Robolectric.buildActivity(ContentDisplayActivity.class, intent).setup().get();
        waitFor("the item", () -> shadowOf(shown.webView).getLastLoadDataWithBaseURL() != null);
        return shown;
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis, running every delayed task that falls
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Joins the title of each CategoryItem, SubCategoryItem or MoreAppItem. Any other object, such
     * as an ad, adds an empty title but still gets a comma. For example, four rows and an ad give
     * "Daily Tips,Shortcuts,Sample Notes,Sample Timer,".
     */
    private static String titles(List<Object> items) {
        StringBuilder out = new StringBuilder();
        for (Object item : items) {
            String title = item instanceof CategoryItem ? ((CategoryItem) item).title
                    : item instanceof SubCategoryItem ? ((SubCategoryItem) item).title
                    : item instanceof MoreAppItem ? ((MoreAppItem) item).title : "";
            // A comma is added only when out already has text, so an empty title in first place
            // means the next title gets no leading comma.
            out.append(out.length() > 0 ? "," : "").append(title);
        }
        return out.toString();
    }
}
