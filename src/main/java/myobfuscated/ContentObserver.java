/*
 * Handles a content request's result. When status is "true", each incoming row's favorite column
 * is overwritten from the local database before all rows are saved. This keeps a server refresh
 * from clearing favourites marked on the device. Other statuses and errors change nothing.
 */
package myobfuscated;

import android.content.Context;

import java.util.Map;

/** Writes the answer's final_data rows into the content database, keeping each item's favourite flag. */
public class ContentObserver extends ResultObserver {
    public final Context context;

    public ContentObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        ContentResponse response = (ContentResponse) result;
        if (!response.status.equals("true")) {
            return;
        }
        AppDatabase database = AppDatabase.getInstance(context);
        for (Map<String, Object> row : response.items) {
            row.put("favorite", database.isFavorite((String) row.get("final_id")) ? "1" : "0");
        }
        database.saveRows("final_data", response.items);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
