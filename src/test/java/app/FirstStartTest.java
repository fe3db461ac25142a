/*
 * Tests the first run of MainActivity2 with no database installed. Online, the screen downloads
 * database.db, records this in settings, shows a toast and restarts itself, and the second start
 * lists at least one page. Offline, it shows the download button and a dialog.
 */
package app;

import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import kotlin.sequences.MainActivity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstStartTest extends AppTest {

    @Test
    public void firstStartDownloadsTheDatabaseAndRestartsTheHomeList() throws Exception {
        MainActivity2 home = start(MainActivity2.class);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity can still
        // return it for the check below.
        waitFor("the restart after the download", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(settings.isDatabaseDownloaded());
        assertTrue(app.getDatabasePath("database.db").exists());
        assertEquals(MainActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());

        MainActivity2 restarted = start(MainActivity2.class);
        waitFor("the first page", () -> restarted.items.size() >= 50);
        // Once the database is present, the download button is hidden.
        assertEquals(View.GONE, restarted.downloadButton.getVisibility());
    }

    @Test
    public void offlineShowsTheDownloadButtonAndTheNoInternetDialog() throws Exception {
        // With no active network info, the device appears offline to the screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity2 home = start(MainActivity2.class);
        assertEquals(View.VISIBLE, home.downloadButton.getVisibility());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
