/*
 * Tests the two item screens, ContentDisplayActivity and SingleContentDisplayActivity. The tests
 * cover moving within a list and its counter, favourites kept in both AppDatabase and
 * FavoritesDatabase, copy, share and more apps, the interstitial cadence for each ad source, and
 * banner selection. settings() installs the database on its first call and stores key/value
 * settings. open() builds a screen with the full set of extras and waits for its WebView data.
 * shown() condenses a screen to "title current/total", which most assertions compare against.
 * Every test calls settings() first, so db is set before it is read.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import da.social.network.R;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SingleContentDisplayActivity;
import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemPagesTest extends AppTest {
    /**
     * Null until the first settings() call in a test, which installs the database once for that
     * test.
     */
    private AppDatabase db;

    /**
     * Arguments are read in pairs as key then value, so the count must be even or pairs[i + 1]
     * runs past the end. With no arguments, it only ensures the database is installed.
     */
    private void settings(String... pairs) throws Exception {
        if (db == null) {
            installDatabase();
            db = AppDatabase.getInstance(app);
            db.open();
        }
        for (int i = 0; i < pairs.length; i += 2) db.putSetting(pairs[i], pairs[i + 1]);
    }

    /** Starts an item screen with the extras its callers give and waits for the item. */
    private <T extends Activity> T open(Class<T> type, String activity, String mainId, String subId, String finalId, int position) throws Exception {
        // MAIN_TITLE is always "T", which is why the copied subtitle on the single screen reads "(
        // T --- Demo 6 )".
        Intent intent = new Intent(app, type).putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", "T").putExtra("SUB_ID", subId)
                .putExtra("FINAL_ID", finalId).putExtra("CURRENT_POSITION", position).putExtra("FILTER_DATA", "").putExtra("ACTIVITY", activity);
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        waitFor("the item", () -> html(screen) != null);
        return screen;
    }

    private static String html(Activity screen) {
        WebView web = screen.findViewById(R.id.contentView);
        // Returns null until the WebView has loaded data, which is the condition open() waits on.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String shown(Activity screen) {
        // The greedy leading .* keeps the text of the last <strong> element. For example, a page
        // with "<strong>Item 62</strong>" and counters 2 and 5 gives "Item 62 2/5". Without a
        // <strong> element, the whole HTML is kept.
        return html(screen).replaceAll("(?s).*<strong>(.*?)</strong>.*", "$1") + " " + text(screen, R.id.countData) + "/" + text(screen, R.id.countDataTotal);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id, int times) {
        for (int i = 0; i < times; i++) screen.findViewById(id).performClick();
    }

    private static int icon(Activity screen) {
        // The resource id of the star's drawable, compared with favorite_icon and unfavorite_icon.
        return shadowOf(((ImageView) screen.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Registers each package name with the shadow package manager, so the app finds these packages
     * installed.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Scans every favourite row. Column 0 is matched against the final id, and columns 12 and 13
     * are joined with "/". It returns null when there is no row, and the last match if there are
     * several.
     */
    private String favoriteFlag(String finalId) {
        Cursor c = FavoritesDatabase.getInstance(app).getFavorites("");
        String flag = null;
        while (c.moveToNext()) if (c.getString(0).equals(finalId)) flag = c.getString(12) + "/" + c.getString(13);
        c.close();
        return flag;
    }

    /** The item page: a category list item by item, its bounds and counter, favourite, copy, share, more apps. */
    @Test
    public void contentDisplayShowsAndMovesWithinItsListAndActsOnTheItem() throws Exception {
        // An interval of 50 keeps any interstitial out of the few navigation clicks in this test.
        settings("interstitial_interval", "50");
        // Sub-category 12 holds Items 61 to 65, so position 1 is Item 62, shown as 2/5.
        ContentDisplayActivity screen = open(ContentDisplayActivity.class, "FINAL_CONTENT", "1", "12", "62", 1);
        assertEquals("Item 62 2/5", shown(screen));
        assertTrue(html(screen).contains("<b>bold</b>"));
        assertEquals("Getting Started", screen.toolbar.getTitle().toString());
        click(screen, R.id.previousBtn, 1);
        assertEquals("Item 61 1/5", shown(screen));
        // Previous at the first item and next at the last item leave the screen unchanged.
        click(screen, R.id.previousBtn, 1);
        assertEquals("Item 61 1/5", shown(screen));
        click(screen, R.id.nextBtn, 4);
        assertEquals("Item 65 5/5", shown(screen));
        click(screen, R.id.nextBtn, 1);
        assertEquals("Item 65 5/5", shown(screen));

        // Favourite outside the favourites view: content flag and a store row, added then removed.
        assertEquals(R.drawable.unfavorite_icon, icon(screen));
        click(screen, R.id.favorite, 1);
        assertTrue(db.isFavorite("65"));
        assertEquals("1/Getting Started", favoriteFlag("65"));
        assertEquals(R.drawable.favorite_icon, icon(screen));
        click(screen, R.id.favorite, 1);
        assertFalse(db.isFavorite("65"));
        assertEquals(null, favoriteFlag("65"));
        assertEquals(R.drawable.unfavorite_icon, icon(screen));

        click(screen, R.id.copyToClipBoard, 1);
        String copied = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // The copy is the title, a blank line and the body, and it ends with the store link for
        // the app's own package.
        assertTrue(copied, copied.startsWith("Item 65\n\nItem 65 is a sample entry with bold and italic text."));
        assertTrue(copied, copied.endsWith("details?id=" + app.getPackageName()));
        click(screen, R.id.shareContent, 1);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(copied, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(screen, R.id.moreApps, 1);
        assertEquals(MoreApplicationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // All items; then the favourites view, where the toggle keeps the row and changes its flag.
        assertEquals("Item 79 79/79", shown(open(ContentDisplayActivity.class, "SEARCH_ALL", "3", "1", "79", 78)));
        // Favoured again on the first screen, so the favourites view below holds Item 65 as its
        // only row.
        click(screen, R.id.favorite, 1);
        ContentDisplayActivity favorites = open(ContentDisplayActivity.class, "FAVORITE", "1", "12", "65", 0);
        assertEquals("Item 65 1/1", shown(favorites));
        // In the favourites view the toggle keeps the row and only flips its flag, from 1 to 0 and
        // back.
        click(favorites, R.id.favorite, 1);
        assertFalse(db.isFavorite("65"));
        assertEquals("0/Getting Started", favoriteFlag("65"));
        assertEquals(R.drawable.unfavorite_icon, icon(favorites));
        click(favorites, R.id.favorite, 1);
        assertEquals("1/Getting Started", favoriteFlag("65"));
    }

    /** On both item pages, the (interval + 3)-th navigation click offers an interstitial or the own-ads dialog. */
    @Test
    public void everyFifthNavigationClickOffersAnAd() throws Exception {
        settings();
        // Own ads on, no ad network: the dialog replaces the move; a tap opens the store.
        ContentDisplayActivity screen = open(ContentDisplayActivity.class, "FINAL_CONTENT", "1", "11", "1", 0);
        // From Item 1, four clicks move to Item 5. The fifth click shows the dialog instead of
        // moving.
        click(screen, R.id.nextBtn, 5);
        assertEquals("Item 5 5/60", shown(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) dialog.findViewById(R.id.Ads_AppName)).getText().toString();
        dialog.findViewById(R.id.FullScreenAds).performClick();
        // The store link is derived from the promoted name. For example, "Sample Notes" gives
        // "notes" after its first seven characters, so the link ends in com.example.samplenotes.
        assertEquals("market://details?id=com.example.sample" + name.substring(7).toLowerCase(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // The promoted app installed: no dialog, the click moves.
        install("com.example.samplenotes", "com.example.sampletimer");
        // Records the dialog count, so the check below proves no new dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen = open(ContentDisplayActivity.class, "FINAL_CONTENT", "1", "11", "1", 0);
        click(screen, R.id.nextBtn, 5);
        // With both promoted apps installed, the fifth click moves on to Item 6.
        assertEquals("Item 6 6/60", shown(screen));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Audience Network: its interstitial is shown and the click does not move, on both screens.
        settings("facebook_enabled", "1", "facebook_interstitial_id", "fb");
        for (Class<? extends Activity> type : new Class[]{ContentDisplayActivity.class, SingleContentDisplayActivity.class}) {
            Activity shown = open(type, "SEARCH_ALL", "1", "11", "1", 0);
            androidx.annotation.BaseActivity base = (androidx.annotation.BaseActivity) shown;
            waitFor("the Audience Network interstitial", () -> base.fullscreenAd.isAdLoaded());
            // Four clicks leave the ad loaded. The fifth shows it, after which it is no longer
            // loaded.
            click(shown, R.id.nextBtn, 4);
            assertTrue(base.fullscreenAd.isAdLoaded());
            click(shown, R.id.nextBtn, 1);
            assertFalse(type.getSimpleName(), base.fullscreenAd.isAdLoaded());
            // The list screen moved four times under SEARCH_ALL (Item 5 of 79). The single screen
            // has one item, so it stays on Item 1.
            assertEquals(type == ContentDisplayActivity.class ? "Item 5 5/79" : "Item 1 1/1", shown(shown));
        }

        // ironSource when Audience Network has none to show.
        settings("facebook_interstitial_id", "", "ironsource_app_key", "is", "own_ads_status", "0");
        screen = open(ContentDisplayActivity.class, "FINAL_CONTENT", "1", "11", "1", 0);
        waitFor("the ironSource interstitial", IronSource::isInterstitialReady);
        // Unlike Audience Network, the ironSource case still moves on the fifth click, to Item 6.
        click(screen, R.id.nextBtn, 5);
        assertFalse(IronSource.isInterstitialReady());
        assertEquals("Item 6 6/60", shown(screen));

        // AdMob, on both screens: each due click shows the loaded ad, and after it the next one is loaded.
        settings("facebook_enabled", "0", "admob_enabled", "1", "admob_interstitial_id", "am");
        for (Class<? extends Activity> type : new Class[]{ContentDisplayActivity.class, SingleContentDisplayActivity.class}) {
            Activity shown = open(type, "SEARCH_ALL", "1", "11", "1", 0);
            androidx.annotation.BaseActivity base = (androidx.annotation.BaseActivity) shown;
            waitFor("the AdMob interstitial", () -> base.interstitialAd != null);
            // Two rounds: each round makes five previous clicks, which do not move from Item 1 but
            // bring the ad due. The test then waits for a newly loaded instance that differs from
            // the one shown.
            for (int due = 0; due < 2; due++) {
                InterstitialAd loaded = base.interstitialAd;
                click(shown, R.id.previousBtn, 5);
                waitFor("the next AdMob interstitial on " + type.getSimpleName(), () -> base.interstitialAd != null && base.interstitialAd != loaded);
            }
        }
    }

    /** The single item page: one item by FINAL_ID with its subtitle rule, favourite, copy, share, more apps. */
    @Test
    public void singleContentShowsOneItemWithItsSubtitle() throws Exception {
        settings();
        // Each case is a FINAL_ID and its expected subtitle. A null subtitle means the page has no
        // centred paragraph.
        String[][] cases = {{"6", "( Getting Started --- Demo 6 )"}, {"4", "( Extra 4 )"}, {"3", "( Demo 3 )"}, {"1", null}};
        for (String[] c : cases) {
            SingleContentDisplayActivity screen = open(SingleContentDisplayActivity.class, "SEARCH_ALL", "1", "11", c[0], 0);
            assertEquals("Item " + c[0] + " 1/1", shown(screen));
            assertEquals(c[1] != null, html(screen).contains("<p style=\"text-align: center;\">"));
            if (c[1] != null) assertTrue(html(screen), html(screen).contains(c[1]));
        }
        SingleContentDisplayActivity screen = open(SingleContentDisplayActivity.class, "SEARCH_ALL", "1", "11", "6", 0);
        // The single screen has one item, so next and previous leave it on Item 6 1/1.
        click(screen, R.id.nextBtn, 1);
        click(screen, R.id.previousBtn, 1);
        assertEquals("Item 6 1/1", shown(screen));

        click(screen, R.id.favorite, 1);
        assertTrue(db.isFavorite("6"));
        assertEquals("1/Getting Started", favoriteFlag("6"));
        assertEquals(R.drawable.favorite_icon, icon(screen));
        click(screen, R.id.favorite, 1);
        assertEquals(null, favoriteFlag("6"));

        click(screen, R.id.copyToClipBoard, 1);
        String copied = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // The copy puts the subtitle line, built from the MAIN_TITLE extra, between the title and
        // the body.
        assertTrue(copied, copied.startsWith("Item 6\n( T --- Demo 6 )\n\nItem 6 is a sample entry with bold and italic text."));
        click(screen, R.id.shareContent, 1);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(copied, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(screen, R.id.moreApps, 1);
        assertEquals(MoreApplicationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The banner decision: AdMob, else Audience Network (ironSource on its error), else the
     * own banner; a network's banner that fails to load leaves no empty strip.
     */
    @Test
    public void bannerFollowsTheChosenNetwork() throws Exception {
        settings();
        // The columns are admob_enabled, facebook_enabled, the banner id used for both networks,
        // the ironSource key, and the expected banner. "none" expects no banner at all, not even
        // the own banner.
        String[][] cases = {{"1", "0", "am", "", "admob"}, {"1", "0", "", "", "none"}, {"0", "1", "fb", "", "fan"},
                {"0", "1", "", "is", "ironsource"}, {"0", "1", "", "", "none"}, {"0", "0", "", "", "own"}};
        for (String[] c : cases) {
            settings("admob_enabled", c[0], "facebook_enabled", c[1], "admob_banner_id", c[2], "facebook_banner_id", c[2], "ironsource_app_key", c[3]);
            ContentDisplayActivity screen = open(ContentDisplayActivity.class, "SEARCH_ALL", "1", "11", "1", 0);
            // Runs the main looper's pending tasks, so banner setup posted after the start has
            // happened before the checks.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ViewGroup admob = screen.findViewById(R.id.admob_banner_view_container);
            ViewGroup fan = screen.findViewById(R.id.fan_banner_view_container);
            ViewGroup ironSource = screen.findViewById(R.id.ironsource_banner);
            View own = screen.findViewById(R.id.Own_Banner);
            String shown = c[4];
            // Each container must be visible with its network's view only in the matching case.
            // The case name is the failure message.
            assertEquals(shown, shown.equals("admob"), admob.getVisibility() == View.VISIBLE && admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
            assertEquals(shown, shown.equals("fan"), fan.getVisibility() == View.VISIBLE && fan.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertEquals(shown, shown.equals("ironsource"), ironSource.getVisibility() == View.VISIBLE && ironSource.getChildAt(0) instanceof IronSourceBannerLayout);
            assertEquals(shown, shown.equals("own"), own.getVisibility() == View.VISIBLE);
            if (shown.equals("own")) {
                String title = text(screen, R.id.BannerTitle);
                own.performClick();
                // Tapping the own banner opens the store link derived from its title, in the same
                // way as the dialog link.
                assertEquals("market://details?id=com.example.sample" + title.substring(7).toLowerCase(), shadowOf(screen).getNextStartedActivity().getDataString());
            }
        }
        install("com.example.samplenotes", "com.example.sampletimer");
        ContentDisplayActivity screen = open(ContentDisplayActivity.class, "SEARCH_ALL", "1", "11", "1", 0);
        // With both promoted apps installed, the own banner has nothing to promote and stays
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.Own_Banner).getVisibility());
    }
}
