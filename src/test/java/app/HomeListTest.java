/*
 * Tests MainActivity2's paged home list and SearchAllActivity2, where native ads sit after every
 * six content rows. The tests cover paging at the last row, search and reload, and the screens
 * that a tapped row opens. adsOn stores a network's ad settings before each screen starts, and
 * adSlots reduces a list to the indexes of its ad rows so the placement can be compared as a list
 * of numbers. The first page is 50 items with ads at 6 + 7k (8 ads, 58 rows). The second page adds
 * items 51 to 79 with four ads (91 rows).
 */
package app;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import da.social.network.R;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SingleContentDisplayActivity;
import myobfuscated.AppDatabase;
import myobfuscated.ContentItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeListTest extends AppTest {

    /**
     * Installs the database, then stores "<network>_enabled" and "<network>_native_id" for the
     * given network name, for example admob_enabled.
     */
    private void adsOn(String network) throws Exception {
        installDatabase();
        AppDatabase db = AppDatabase.getInstance(app);
        db.open();
        db.putSetting(network + "_enabled", "1");
        db.putSetting(network + "_native_id", "native");
    }

    /**
     * Every entry that is not a ContentItem counts as an ad slot.
     */
    private static List<Integer> adSlots(List<Object> items) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof ContentItem)) {
                slots.add(i);
            }
        }
        return slots;
    }

    private static String shown(android.webkit.WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void homeListShowsItemsWithAdsOpensRowsAndTogglesGrid() throws Exception {
        adsOn("admob");
        MainActivity2 home = start(MainActivity2.class);
        waitFor("the first page and its ads", () -> home.adCount == 8);
        assertEquals(Arrays.asList(6, 13, 20, 27, 34, 41, 48, 55), adSlots(home.items));
        assertEquals(58, home.items.size());
        // With row 6 at the top, the first child is the ad row, and its title shows the ad's
        // headline.
        AbsListView list = scrollTo(home.recyclerView, 6);
        assertEquals(((com.google.android.gms.ads.nativead.NativeAd) home.items.get(6)).getHeadline(),
                ((TextView) list.getChildAt(0).findViewById(R.id.rowTitle)).getText().toString());

        // Row 1 is Item 2, and it opens the single-item screen by FINAL_ID, whose counter then
        // reads 1.
        tap(home.recyclerView, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleContentDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("FINAL_ID"));
        SingleContentDisplayActivity single = Robolectric.buildActivity(SingleContentDisplayActivity.class, open).setup().get();
        waitFor("the item", () -> "1".equals(single.countText.getText().toString()));
        assertTrue(shown(single.webView).contains("<strong>Item 2</strong>"));

        // Row 4 (Item 5) has a link and opens it with ACTION_VIEW.
        tap(home.recyclerView, 4);
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/items/5", tab.getDataString());

        // The view toggle stores GRID, finishes the screen and restarts it, and the new instance
        // builds a GridView.
        home.findViewById(R.id.changeView).performClick();
        assertEquals("GRID", settings.getViewMode());
        assertTrue(home.isFinishing());
        assertEquals(MainActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        MainActivity2 grid = start(MainActivity2.class);
        assertTrue(grid.recyclerView.getChildAt(0) instanceof GridView);
    }

    @Test
    public void homeListPagesAtTheEndOnlyAndSearchesAndReloads() throws Exception {
        adsOn("admob");
        MainActivity2 home = start(MainActivity2.class);
        waitFor("the first page and its ads", () -> home.adCount == 8);
        // The next page comes only when the last row (57) is the last visible one, not one before.
        int top = 57;
        // The top row is moved back from 57 until the last visible row is at most 56, so the list
        // ends one row short of its last loaded row.
        while (place(home.recyclerView, top).getLastVisiblePosition() > 56) {
            top--;
        }
        assertEquals(56, scrollTo(home.recyclerView, top).getLastVisiblePosition());
        // Running everything pending shows that no load was started from that position.
        ShadowLooper.idleMainLooper();
        assertEquals(58, home.items.size());
        scrollTo(home.recyclerView, 57);
        waitFor("the second page", () -> home.items.size() > 58);
        // Page 2 (items 51-79) gets its ads at 6, 13, 20, 27 of the page.
        assertEquals(Arrays.asList(6, 13, 20, 27, 34, 41, 48, 55, 64, 71, 78, 85), adSlots(home.items));
        // 79 content items plus 12 ads make 91 rows.
        assertEquals(91, home.items.size());

        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        home.searchView.setQuery("Item 61", false);
        // The query is submitted with the search button, not through the delay.
        home.searchView.findViewById(R.id.search_go_btn).performClick();
        // A short list (under six items) gets one ad, at its end.
        waitFor("the search result", () -> home.items.size() == 2);
        assertEquals("Item 61", ((ContentItem) home.items.get(0)).title);
        // The single match, Item 61, is followed by the one ad at index 1.
        assertEquals(Arrays.asList(1), adSlots(home.items));

        search.collapseActionView();
        // Closing the search reloads only the first page of 58 rows.
        waitFor("the full list again", () -> home.items.size() == 58);
        // After the reload, paging works again.
        scrollTo(home.recyclerView, 57);
        waitFor("the second page", () -> home.items.size() == 91);
    }

    @Test
    public void searchAllPagesSearchesAndOpensTheTappedItem() throws Exception {
        adsOn("facebook");
        SearchAllActivity2 all = start(SearchAllActivity2.class);
        waitFor("the first page and its ads", () -> all.insertedAdCount == 8);
        assertEquals(58, all.items.size());
        scrollTo(all.recyclerView, 57);
        waitFor("the second page", () -> all.items.size() == 91);
        // 91 rows minus 12 ads leave 79 content items, which is every item in the database.
        assertEquals(79, all.items.size() - adSlots(all.items).size());

        MenuItem search = ((Toolbar) all.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        all.searchView.setQuery("Item 7", false);
        all.searchView.findViewById(R.id.search_go_btn).performClick();
        // Item 7, 70-74, an ad, 75-79
        waitFor("the search result", () -> all.items.size() == 12);
        assertEquals(Arrays.asList(6), adSlots(all.items));
        // Rows 0 to 5 are Items 7 and 70 to 74, row 6 is the ad, and row 8 is Item 76. Its
        // position is 7 because the ad is not counted.
        tap(all.recyclerView, 8);
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SEARCH_ALL", open.getStringExtra("ACTIVITY"));
        assertEquals("76", open.getStringExtra("FINAL_ID"));
        assertEquals(7, open.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("item 7", open.getStringExtra("FILTER_DATA"));

        ContentDisplayActivity item = Robolectric.buildActivity(ContentDisplayActivity.class, open).setup().get();
        // The counter counts the 11 matches, and Item 76 is the 8th of them.
        waitFor("the item", () -> "11".equals(item.totalCountText.getText().toString()));
        assertEquals("8", item.currentCountText.getText().toString());
        assertTrue(shown(item.webView).contains("<strong>Item 76</strong>"));

        // Closing the search reloads the full list, which pages again at its end.
        search.collapseActionView();
        // insertedAdCount back at 8 marks the reloaded first page.
        waitFor("the full list again", () -> all.insertedAdCount == 8);
        scrollTo(all.recyclerView, 57);
        waitFor("the second page", () -> all.items.size() == 91);

        // A search submitted while a page still loads comes alone: the page does not join it.
        search.expandActionView();
        all.searchView.setQuery("Item", false);
        all.searchView.findViewById(R.id.search_go_btn).performClick();
        waitFor("the first page of the search", () -> all.items.size() == 58);
        SQLiteDatabase database = AppDatabase.getInstance(app).database;
        // The transaction holds the page load that the scroll starts, until the new search has
        // been submitted.
        database.beginTransaction();
        scrollTo(all.recyclerView, 57);
        all.searchView.setQuery("Item 7", false);
        all.searchView.findViewById(R.id.search_go_btn).performClick();
        database.endTransaction();
        waitFor("the search result", () -> all.items.size() == 12);
        // After everything pending has run, the list is checked again: a late page added to the
        // search result would raise the size above 12.
        settle();
        assertEquals(12, all.items.size());
        assertEquals(Arrays.asList(6), adSlots(all.items));
    }
}
