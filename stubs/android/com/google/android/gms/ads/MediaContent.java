// Stand-in for the Google Mobile Ads SDK: a native ad's media, without video.
package com.google.android.gms.ads;

public class MediaContent {
    public VideoController getVideoController() {
        return new VideoController();
    }
}
