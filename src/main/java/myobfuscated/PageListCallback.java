package myobfuscated;

import android.content.Context;

/** MainActivity's favourites observer: the same work as FavoriteObserver. */
public class PageListCallback extends FavoriteObserver {
    public PageListCallback(Context context) {
        super(context);
    }
}
