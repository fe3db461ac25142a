// Stand-in for androidx.recyclerview LinearLayoutManager: a vertical list; RecyclerView shows it in a ListView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int findLastVisibleItemPosition() {
        return view == null ? -1 : view.getLastVisiblePosition();
    }
}
