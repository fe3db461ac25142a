/*
 * Supplies one shared Scheduler that runs tasks on Android's main thread.
 */
package myobfuscated;

import android.os.Handler;
import android.os.Looper;

public class MainThreadSchedulers {
    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            // This always posts, even when called from the main thread, so the task runs on a
            // later looper pass.
            new Handler(Looper.getMainLooper()).post(task);
        }
    };

    /** Posts on the main looper. */
    public static Scheduler mainThread() {
        return MAIN;
    }
}
