package myobfuscated;

import android.content.Context;

/** MainActivity's favourites observer: the same work as FavoriteObserver. */
public class FavoriteCallback extends FavoriteObserver {
    public FavoriteCallback(Context context) {
        super(context);
    }
}
