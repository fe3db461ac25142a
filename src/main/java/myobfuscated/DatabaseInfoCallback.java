package myobfuscated;

import android.os.AsyncTask;

import kotlin.sequences.MainActivity;

/**
 * MainActivity's database-info observer: the update prompt when the server's database is newer
 * than the installed one, then the other apps go to a new MoreAppsSaveTask, which is started.
 */
public class DatabaseInfoCallback extends ResultObserver {
    public final MainActivity activity;

    public DatabaseInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (!response.getStatus().equals("true")) {
            return;
        }
        if (response.getItems().get(0).isNewerThan(activity.databaseHelper.getDatabaseVersion())) {
            MainActivity.showDbUpdatePrompt(activity);
        }
        activity.moreAppItems.clear();
        activity.moreAppItems.addAll(response.apps);
        activity.saveTask = activity.new MoreAppsSaveTask();
        activity.saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
