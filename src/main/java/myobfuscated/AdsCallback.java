package myobfuscated;

import android.content.Context;

/** MainActivity's ad settings observer: the same work as AdsObserver. */
public class AdsCallback extends AdsObserver {
    public AdsCallback(Context context) {
        super(context);
    }
}
