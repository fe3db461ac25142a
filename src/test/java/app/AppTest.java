package app;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import host.AppRunner;
import myobfuscated.FavoritesDatabase;
import myobfuscated.AppDatabase;
import myobfuscated.AppSettings;
import myobfuscated.ZipUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the API server stand-in on 127.0.0.1:8765, started once with a copy of its
 * data folder (tests may change that copy's settings.json), and a fresh app state for each test.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    public static final String SERVER = "http://127.0.0.1:8765/";
    public static Path serverData;
    public Application app;
    public AppSettings settings;

    @Before
    public void setUpApp() throws Exception {
        startServer();
        Files.copy(Paths.get("stubs/server/settings.json"), serverData.resolve("settings.json"), StandardCopyOption.REPLACE_EXISTING);
        // A test is a new process for the app: its singletons start again.
        for (Class<?> type : new Class<?>[]{AppDatabase.class, FavoritesDatabase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        settings = (AppSettings) app;
    }

    private static synchronized void startServer() throws Exception {
        if (System.getProperty("app.server.data") == null) {
            Path data = Files.createTempDirectory("server");
            for (String name : new String[]{"schema.sql", "data.sql", "settings.json"}) {
                Files.copy(Paths.get("stubs/server", name), data.resolve(name));
            }
            Process server = new ProcessBuilder("python3", "stubs/server/server.py", "8765", data.toString()).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line = output.readLine();
            if (line == null || !line.contains("listening")) {
                fail("API server did not start: " + line);
            }
            Thread drain = new Thread(() -> {
                try {
                    while (output.readLine() != null) {
                        // the request log is not needed
                    }
                } catch (Exception ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
            System.setProperty("app.server.data", data.toString());
        }
        serverData = Paths.get(System.getProperty("app.server.data"));
    }

    /** Puts the server's database in place, as a finished download does. */
    public void installDatabase() throws Exception {
        File zip = app.getDatabasePath("database.zip");
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(SERVER + "database.zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ZipUtils.extract(zip.getPath(), zip.getParent() + "/", "");
        zip.delete();
        settings.setDatabaseDownloaded(true);
    }

    public <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static AbsListView list(RecyclerView recyclerView) {
        return (AbsListView) recyclerView.getChildAt(0);
    }

    /** Taps the row at position, whether or not it is on the screen. */
    public static void tap(RecyclerView recyclerView, int position) {
        AbsListView rows = list(recyclerView);
        rows.getAdapter().getView(position, null, rows).performClick();
    }

    /** Lays the list out with position at its top (or at the end). */
    public static AbsListView place(RecyclerView recyclerView, int position) {
        AbsListView rows = list(recyclerView);
        rows.setSelection(position);
        ShadowLooper.idleMainLooper();
        return rows;
    }

    /** Places the list at position, then reports the scroll's stop. */
    public static AbsListView scrollTo(RecyclerView recyclerView, int position) {
        AbsListView rows = place(recyclerView, position);
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, 0);
        return rows;
    }

    /** Lets any list task still in the background finish and show its result. */
    public static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (without moving its clock) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
