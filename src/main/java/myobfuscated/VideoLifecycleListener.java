package myobfuscated;

import android.app.Activity;

import com.google.android.gms.ads.VideoController;

/** The exit dialog's AdMob video callbacks; nothing is done when a video ends. */
public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    public VideoLifecycleListener(Activity activity) {
    }
}
