package myobfuscated;

import android.app.AlertDialog;
import android.view.View;

import kotlin.sequences.MainActivity;

/** "No" of MainActivity's update prompt: closes it. */
public class UpdateCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public UpdateCancelListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
