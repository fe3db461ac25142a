/*
 * Collects a confirm dialog's icon, title, message and two buttons in an AlertParams and shows
 * them as a platform AlertDialog.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** A confirm dialog from icon, title, message and two buttons. */
public class AppDialog {

    public static class Builder {
        /**
         * Callers fill these fields directly before show(); any field left unset is handed to the
         * dialog builder as it is.
         */
        public AlertController.AlertParams params = new AlertController.AlertParams();
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds and shows a new dialog on each call from what params hold at that moment, so it
         * can be called again after the fields change.
         */
        public void show() {
            new AlertDialog.Builder(context)
                    .setIcon(params.mIcon)
                    .setTitle(params.mTitle)
                    .setMessage(params.mMessage)
                    .setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener)
                    .setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener)
                    .show();
        }
    }
}
