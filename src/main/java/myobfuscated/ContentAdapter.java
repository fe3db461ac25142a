/*
 * Routes taps on FinalContentActivity's list rows. RowAdapter calls open with the tapped row and
 * its index. A content row whose link is a web address goes to the load listener, and any other
 * content row goes to the click listener. Both listeners must be the FinalContentActivity itself,
 * since their default methods cast this to it.
 */
package myobfuscated;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;

/** FinalContentActivity's items of one sub-category. */
public class ContentAdapter extends RowAdapter {
    public OnItemClickListener clickListener;
    public OnItemLoadListener loadListener;

    public ContentAdapter(Context context, ArrayList<Object> items, OnItemClickListener clickListener, OnItemLoadListener loadListener) {
        super(context, items);
        this.clickListener = clickListener;
        this.loadListener = loadListener;
    }

    @Override
    void open(Object item, int index) {
        // Rows of any other type do nothing here.
        if (item instanceof ContentItem2) {
            if (isWebLink(((ContentItem2) item).link)) {
                loadListener.onLinkLoad(((ContentItem2) item).link);
            } else {
                clickListener.onItemClick((ContentItem2) item, index);
            }
        }
    }

    /** Implemented by FinalContentActivity: an item opens in ContentDisplayActivity at its place in the list. */
    public interface OnItemClickListener {
        /**
         * position is the index RowAdapter passed to open, and it is sent as CURRENT_POSITION.
         * searchQuery goes along as FILTER_DATA, and ACTIVITY names FinalContentActivity as the
         * caller.
         */
        default void onItemClick(ContentItem2 item, int position) {
            FinalContentActivity activity = (FinalContentActivity) this;
            activity.startActivity(new Intent(activity, ContentDisplayActivity.class)
                    .putExtra("MAIN_ID", item.mainId)
                    .putExtra("MAIN_TITLE", activity.mainTitle)
                    .putExtra("SUB_ID", item.subId)
                    .putExtra("FINAL_ID", item.finalId)
                    .putExtra("CURRENT_POSITION", position)
                    .putExtra("FILTER_DATA", activity.searchQuery)
                    .putExtra("ACTIVITY", "FINAL_CONTENT"));
        }
    }

    /** Implemented by FinalContentActivity: an item whose link is a web address opens in a custom tab. */
    public interface OnItemLoadListener {
        /**
         * Casts itself to FinalContentActivity. Any other class that implements this without
         * overriding gets a ClassCastException.
         */
        default void onLinkLoad(String link) {
            ((FinalContentActivity) this).openCustomTab(link);
        }
    }
}
