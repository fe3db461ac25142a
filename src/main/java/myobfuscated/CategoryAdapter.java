package myobfuscated;

import android.content.Context;

import java.util.ArrayList;

import kotlin.sequences.MainActivity;

/**
 * MainActivity's list: categories (list or grid; the GridLayoutManager makes the two columns, so
 * the view mode changes nothing here), and the house-ad rows added after them on a first load.
 */
public class CategoryAdapter extends RowAdapter {
    public ItemClickListener clickListener;

    public CategoryAdapter(Context context, String viewMode, ArrayList<Object> items, ItemClickListener clickListener, ItemActionListener actionListener) {
        super(context, items);
        this.clickListener = clickListener;
    }

    @Override
    void open(Object item, int index) {
        if (item instanceof CategoryItem) {
            clickListener.onCategoryClick((CategoryItem) item);
        }
    }

    /** Implemented by MainActivity: a category row opens the category. */
    public interface ItemClickListener {
        default void onCategoryClick(CategoryItem item) {
            ((MainActivity) this).openCategory(item.mainId, item.title);
        }
    }

    /** Implemented by MainActivity; house-ad rows open the store in RowAdapter, so it has nothing of its own. */
    public interface ItemActionListener {
    }
}
