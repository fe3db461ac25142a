package myobfuscated;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** A confirm dialog from icon, title, message and two buttons. */
public class AppDialog {

    public static class Builder {
        public AlertController.b params = new AlertController.b();
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show() {
            new AlertDialog.Builder(context)
                    .setIcon(params.c)
                    .setTitle(params.d)
                    .setMessage(params.f)
                    .setPositiveButton(params.g, params.h)
                    .setNegativeButton(params.i, params.j)
                    .show();
        }
    }
}
