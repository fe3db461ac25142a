package myobfuscated;

import android.content.Context;

/** MainActivity's categories observer: the same work as CategoryObserver. */
public class CategoryCallback extends CategoryObserver {
    public CategoryCallback(Context context) {
        super(context);
    }
}
