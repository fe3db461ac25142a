/*
 * Runs the app inside Robolectric as a single JUnit test. start() finds the launcher activity
 * named by the entry property, then goes screen by screen: it builds each activity, runs its main
 * looper and background work, and catches the next activity that screen starts. show() prints each
 * screen's visible texts and any dialog still showing, via printTexts(), then draws the window
 * into a PNG. The run stops after ten screens, after a screen that starts nothing, or when an
 * intent leaves the app.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start. Robolectric is the app's host here: this launches a launcher entry of the
 * manifest (SplashActivity, or MainActivity with -Dentry=MainActivity), lets its handlers run,
 * follows each activity it starts, and prints what each screen shows and saves a picture of it
 * in target/screens. It does the host's part only: the app's own classes do the rest.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String entry = System.getProperty("entry", "SplashActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent intent = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matching on the suffix after a dot keeps an entry like "Activity" from matching
            // "MainActivity"; if several entries match, the last one wins.
            if (info.activityInfo.name.endsWith("." + entry)) {
                intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
            }
        }
        if (intent == null) {
            throw new IllegalArgumentException("No launcher entry named " + entry);
        }
        new File("target/screens").mkdirs();
        // Each pass shows one screen, and intent carries the next screen's start request, so a
        // null intent ends the run.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            String name = intent.getComponent().getClassName();
            // setup() takes the activity through create, start, resume and visible, so its layout
            // exists before the wait below.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Cleared so the wait below runs and only a start made by this screen is followed.
            intent = null;
            // Run the screen's handlers and background work until it starts the next screen or
            // stays quiet for 8 seconds.
            for (int tick = 0; tick < 80 && intent == null; tick++) {
                // idleFor advances the main looper's clock by 100 ms and runs posted and delayed
                // tasks, while the real sleep gives background threads time to work; 80 ticks make
                // the 8 seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // Reading the started intent also takes it off Robolectric's record, so each start
                // request is followed once.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            show(activity, screen);
            // An intent with no component, such as a link to a browser or store, names no class to
            // build, so it is printed and ends the run.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("=== Screen " + screen + ": " + name + " ===");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The latest dialog may belong to an earlier screen, so only one still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            printTexts(dialog.getWindow().getDecorView());
        }
        // createBitmap rejects a zero width or height, so a window that was never measured still
        // gives a 1x1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Screen 3 of MainActivity is saved as 03-MainActivity.png, so the files sort in visit
        // order.
        File file = new File("target/screens", String.format("%02d-%s.png", screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private static void printTexts(View view) {
        // isShown() is false when this view or any of its ancestors is hidden, so a hidden subtree
        // is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first in child index order, so texts print in the order the view tree holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
