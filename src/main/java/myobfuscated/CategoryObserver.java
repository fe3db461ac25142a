/*
 * Handles a category request's result. When the response status is the text "true", it saves the
 * main and then the sub category rows into the shared AppDatabase. Any other status, or an error,
 * leaves the database untouched.
 */
package myobfuscated;

import android.content.Context;

/** Writes the answer's main_category and sub_category rows into the content database. */
public class CategoryObserver extends ResultObserver {
    public final Context context;

    public CategoryObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        CategoryResponse response = (CategoryResponse) result;
        if (!response.status.equals("true")) {
            return;
        }
        AppDatabase database = AppDatabase.getInstance(context);
        database.saveRows("main_category", response.items);
        database.saveRows("sub_category", response.subItems);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
