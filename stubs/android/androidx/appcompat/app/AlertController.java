// Stand-in for androidx.appcompat AlertController: only its parameter holder AlertParams, which AppDialog.Builder reads.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class AlertController {

    public static class AlertParams {
        public Drawable mIcon;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
