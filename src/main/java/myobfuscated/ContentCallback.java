package myobfuscated;

import android.content.Context;

/** MainActivity's categories observer: the same work as CategoryObserver. */
public class ContentCallback extends CategoryObserver {
    public ContentCallback(Context context) {
        super(context);
    }
}
