package myobfuscated;

import android.content.Context;

import java.util.ArrayList;

import kotlin.sequences.SearchAllActivity2;

/** SearchAllActivity2's items. */
public class SearchResultAdapter extends RowAdapter {
    public ClickCallback clickCallback;

    public SearchResultAdapter(Context context, ArrayList<Object> items, ClickCallback clickCallback, HostCallback hostCallback) {
        super(context, items);
        this.clickCallback = clickCallback;
    }

    @Override
    void open(Object item, int index) {
        if (item instanceof ContentItem) {
            clickCallback.onItemClick((ContentItem) item, index);
        }
    }

    /** Implemented by SearchAllActivity2: an item opens in ContentDisplayActivity at its place in the list. */
    public interface ClickCallback {
        default void onItemClick(ContentItem item, int position) {
            ((SearchAllActivity2) this).openContent(item, position);
        }
    }

    /** Implemented by SearchAllActivity2; it has nothing of its own. */
    public interface HostCallback {
    }
}
