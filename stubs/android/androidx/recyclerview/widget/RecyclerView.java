// Stand-in for androidx.recyclerview RecyclerView: shows its adapter's rows in a platform ListView or, for a grid, a GridView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView extends FrameLayout {
    Adapter adapter;
    LayoutManager layout;
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    final HashMap<View, ViewHolder> holders = new HashMap<>();

    // Rows are made and bound by the app's adapter; a recycled row is bound again when its view type still fits.
    final BaseAdapter rows = new BaseAdapter() {
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = holders.get(convertView);
            if (holder == null || holder.type != type) {
                holder = adapter.onCreateViewHolder(parent, type);
                holder.type = type;
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    };

    final AbsListView.OnScrollListener scrolls = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int state) {
            for (OnScrollListener l : scrollListeners) {
                l.onScrollStateChanged(RecyclerView.this, state);
            }
        }

        // Scroll distances are dropped. This stub's OnScrollListener gets only state changes,
        // while the library's also receives onScrolled with the distance scrolled.
        public void onScroll(AbsListView view, int first, int count, int total) {
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layout != null) {
            removeView(layout.view);
        }
        // Layout is handed to a platform GridView or ListView chosen by spanCount, so a
        // GridLayoutManager with one span shows a ListView. The library lays the rows out itself
        // through the layout manager.
        if (manager.spanCount > 1) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(manager.spanCount);
            manager.view = grid;
        } else {
            ListView list = new ListView(getContext());
            list.setDivider(null);
            manager.view = list;
        }
        layout = manager;
        manager.view.setOnScrollListener(scrolls);
        manager.view.setAdapter(rows);
        addView(manager.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.owner = this;
        }
        if (layout != null) {
            layout.view.setAdapter(rows);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Like androidx, the rows go and come back with the next setAdapter or notifyDataSetChanged;
    // the list that shows them stays.
    @Override
    public void removeAllViews() {
        if (layout != null) {
            layout.view.setAdapter(null);
        }
    }

    // Stops a scroll in progress.
    public void stopScroll() {
        if (layout != null) {
            layout.view.smoothScrollBy(0, 0);
        }
    }

    void changed() {
        if (layout == null) {
            return;
        }
        if (layout.view.getAdapter() == null) {
            layout.view.setAdapter(rows);
        } else {
            rows.notifyDataSetChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.changed();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int type;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
        AbsListView view;
    }
}
