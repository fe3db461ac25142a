package myobfuscated;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import kotlin.sequences.MainActivity;

/** "Yes" of MainActivity's update prompt: as the menu's update, without asking again. */
public class UpdateConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public UpdateConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Refused while the more-apps save task writes; else the open database is closed and
        // deleted before the new one is downloaded.
        if (activity.saveTask != null && activity.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.saveTask.cancel(true);
            Toast.makeText(activity.appSettings, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            activity.recyclerView.removeAllViews();
            activity.databaseHelper.closeDatabase();
            activity.deleteDatabase("database.db");
            activity.appSettings.setDatabaseDownloaded(false);
            activity.downloadDatabase("UPDATE");
        }
    }
}
