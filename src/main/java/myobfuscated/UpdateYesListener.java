package myobfuscated;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import kotlin.sequences.MainActivity2;

/** "Yes" of MainActivity2's update dialog: as the menu's update, without asking again. */
public class UpdateYesListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public final AlertDialog dialog;

    public UpdateYesListener(MainActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Refused while the more-apps save task writes; else the open database is closed and
        // deleted before the new one is downloaded.
        if (activity.moreAppsTask != null && activity.moreAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.moreAppsTask.cancel(true);
            Toast.makeText(activity.appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            activity.recyclerView.removeAllViews();
            activity.database.closeDatabase();
            activity.deleteDatabase("database.db");
            activity.appSettings.setDatabaseDownloaded(false);
            activity.items.clear();
            activity.pendingItems.clear();
            activity.fetchDatabase("UPDATE");
        }
    }
}
