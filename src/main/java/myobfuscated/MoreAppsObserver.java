package myobfuscated;

import android.os.AsyncTask;

import kotlin.sequences.MainActivity2;

/**
 * MainActivity2's database-info observer: the update dialog when the server's database is newer
 * than the installed one, then the other apps go to moreAppsTask, which is started.
 */
public class MoreAppsObserver extends ResultObserver {
    public final MainActivity2 activity;

    public MoreAppsObserver(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (!response.getStatus().equals("true")) {
            return;
        }
        if (response.getItems().get(0).isNewerThan(activity.database.getDatabaseVersion())) {
            MainActivity2.showDbUpdateDialog(activity);
        }
        activity.moreAppList.clear();
        activity.moreAppList.addAll(response.apps);
        activity.moreAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
