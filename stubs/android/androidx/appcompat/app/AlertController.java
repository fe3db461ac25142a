// Stand-in for androidx.appcompat AlertController: only its parameter holder b, which AppDialog.Builder reads.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class AlertController {

    public static class b {
        public Drawable c; // icon
        public CharSequence d; // title
        public CharSequence f; // message
        public CharSequence g; // positive button text
        public DialogInterface.OnClickListener h; // positive button listener
        public CharSequence i; // negative button text
        public DialogInterface.OnClickListener j; // negative button listener
    }
}
