package myobfuscated;

import android.app.AlertDialog;
import android.view.View;

import kotlin.sequences.MainActivity2;

/** "No" of MainActivity2's update prompt: closes it. */
public class UpdateNoListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public UpdateNoListener(MainActivity2 activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
