/*
 * Dismisses the update prompt it was built with and does nothing else, so the current database and
 * list stay as they are.
 */
package myobfuscated;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "No" of both homes' update prompts: closes it. */
public class UpdateCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public UpdateCancelListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
