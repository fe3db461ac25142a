/*
 * Routes a tapped row of MainActivity2's or SubCategoryActivity's list to the host activity. A
 * sub-category row opens its final content, a content row with a web link goes to the link
 * callback, and any other content row opens SingleContentDisplayActivity. Row drawing and the
 * per-kind index come from RowAdapter. The nested interfaces hold default methods that cast the
 * listener back to its activity.
 */
package myobfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import kotlin.sequences.MainActivity2;
import kotlin.sequences.SingleContentDisplayActivity;
import kotlin.sequences.SubCategoryActivity;

/** MainActivity2's items (list or grid) and SubCategoryActivity's sub-categories. */
public class ItemAdapter extends RowAdapter {
    public ItemClickListener clickListener;
    public AdClickListener adClickListener;

    public ItemAdapter(Context context, String viewMode, ArrayList<Object> items, ItemClickListener clickListener, AdClickListener adClickListener) {
        super(context, items);
        this.clickListener = clickListener;
        this.adClickListener = adClickListener;
    }

    public ItemAdapter(Context context, ArrayList<Object> items, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(context, items);
        this.clickListener = clickListener;
    }

    @Override
    void open(Object item, int index) {
        // Any other row kind, such as a native ad, does nothing when tapped here.
        if (item instanceof SubCategoryItem) {
            clickListener.onSubCategoryClick((SubCategoryItem) item);
        } else if (item instanceof ContentItem) {
            // isWebLink is true for any link starting with "http", so https links take this branch
            // too; a null link opens the item instead.
            if (isWebLink(((ContentItem) item).link)) {
                adClickListener.onLinkClick((ContentItem) item);
            } else {
                clickListener.onItemClick((ContentItem) item);
            }
        }
    }

    /** Implemented by MainActivity2 (item rows) and SubCategoryActivity (sub-category rows). */
    public interface ItemClickListener {
        /**
         * The implementor must be a SubCategoryActivity, or this cast throws ClassCastException.
         */
        default void onSubCategoryClick(SubCategoryItem item) {
            ((SubCategoryActivity) this).openFinalContent(item.subId);
        }

        default void onItemClick(ContentItem item) {
            // The listener must itself be an Activity, which starts the display screen with the
            // item's ids and main title as extras.
            Activity activity = (Activity) this;
            activity.startActivity(new Intent(activity, SingleContentDisplayActivity.class)
                    .putExtra("FINAL_ID", item.finalId)
                    .putExtra("MAIN_ID", item.mainId)
                    .putExtra("MAIN_TITLE", item.mainTitle)
                    .putExtra("SUB_ID", item.subId)
                    .putExtra("FILTER_DATA", "")
                    .putExtra("ACTIVITY", "SEARCH_ALL"));
        }
    }

    /** Implemented by MainActivity2: an item whose link is a web address opens in a custom tab. */
    public interface AdClickListener {
        default void onLinkClick(ContentItem item) {
            ((MainActivity2) this).openCustomTab(item);
        }
    }

    /** Implemented by SubCategoryActivity; it has nothing of its own. */
    public interface ItemLongClickListener {
    }
}
