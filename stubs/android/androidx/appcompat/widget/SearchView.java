// Stand-in for androidx.appcompat SearchView: the platform SearchView, whose submit button carries the app's R.id.search_go_btn.
// SearchView.OnQueryTextListener (onQueryTextSubmit, onQueryTextChange) and setOnQueryTextListener are inherited.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(getResources().getIdentifier("search_go_btn", "id", "android")).setId(da.social.network.R.id.search_go_btn);
    }
}
