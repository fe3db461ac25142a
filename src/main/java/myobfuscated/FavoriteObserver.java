/*
 * Handles a favourites request's result. When status is "true", it writes each incoming favourite
 * into the favourites store and flags it in the content database. open() is called first because
 * addFavorite writes through the store's database field.
 */
package myobfuscated;

import android.content.Context;

/** Marks the answer's items favourite in the content database and adds them to the favourites store. */
public class FavoriteObserver extends ResultObserver {
    public final Context context;

    public FavoriteObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        FavoriteResponse response = (FavoriteResponse) result;
        if (!response.status.equals("true")) {
            return;
        }
        AppDatabase database = AppDatabase.getInstance(context);
        FavoritesDatabase favorites = FavoritesDatabase.getInstance(context);
        favorites.open();
        for (String[] v : response.items) {
            // Indexes 0 to 11 become the item, with its favorite flag forced to "1", and index 13
            // is the category title. Index 12 from the answer is not read.
            favorites.addFavorite(new ContentItem2(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], "1"), v[13]);
            database.setFavorite("1", v[0]);
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
