/*
 * Shows the favourites store in a ListView through a two-line SimpleAdapter whose row maps live in
 * rows. onCreate() opens the store, styles the screen from AppSettings and wires up the adapter
 * and the click listener. onResume() then removes rows whose flag is "0" and refills rows from a
 * second query. onItemClick() turns the clicked map into extras for the item page.
 */
package kotlin.sequences;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import da.social.network.R;
import myobfuscated.FavoritesDatabase;

/**
 * Lists the favourites store. A row opens its item in ContentDisplayActivity (ACTIVITY "FAVORITE"),
 * which reloads getFavorites("") and shows the row at CURRENT_POSITION, so the position passed is
 * the cursor row. Rows whose flag was set to "0" there leave the store when the list reloads.
 */
public class FavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public FavoritesDatabase favorites;
    /**
     * Shared with the adapter: onResume() refills this same list, so notifyDataSetChanged() is
     * enough to update the view.
     */
    public ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    public SimpleAdapter adapter;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same back path as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        backPressHandler.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // The setting holds a colour resource id as decimal text, which is parsed before
        // getColor().
        findViewById(R.id.llView).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favourites");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        favorites = FavoritesDatabase.getInstance(this);
        favorites.open();

        final int textColor = getResources().getColor(Integer.parseInt(appSettings.getTextColorRes()));
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setTextColor(textColor);
        emptyText.setTextSize(appSettings.getTextSize());
        ListView listView = findViewById(R.id.listView);
        // The empty view shows in place of the list while rows is empty.
        listView.setEmptyView(emptyText);
        // The title at the base text size, the category title two points smaller.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"TITLE", "MAIN_TITLE"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView title = view.findViewById(android.R.id.text1);
                TextView subtitle = view.findViewById(android.R.id.text2);
                title.setTextColor(textColor);
                title.setTextSize(appSettings.getTextSize());
                subtitle.setTextColor(textColor);
                // At text size 16 the category title is 14.
                subtitle.setTextSize(appSettings.getTextSize() - 2);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** Reloads on every return, so an item unfavourited on its page is gone from the list. */
    @Override
    public void onResume() {
        super.onResume();
        rows.clear();
        // This first pass only removes rows; positions read here would be wrong once rows are
        // removed.
        Cursor cursor = favorites.getFavorites("");
        while (cursor.moveToNext()) {
            // Column 12 is the favourite flag: "0" means unfavourited while shown in the item page.
            if (cursor.getString(12).trim().equals("0")) {
                favorites.removeFavorite(cursor.getString(0));
            }
        }
        cursor.close();
        // Queried again after the removals, so row positions count only the favourites that
        // remain.
        cursor = favorites.getFavorites("");
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("FINAL_ID", cursor.getString(0));
            row.put("MAIN_ID", cursor.getString(2));
            row.put("SUB_ID", cursor.getString(3));
            row.put("TITLE", cursor.getString(4));
            // Column 13 is main_title from the category join, which is not among the first 13
            // columns.
            row.put("MAIN_TITLE", cursor.getString(13));
            // Kept as text because the SimpleAdapter maps hold strings; it is parsed back in
            // onItemClick().
            row.put("POSITION", "" + cursor.getPosition());
            rows.add(row);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position equals the index in rows, because the adapter shows rows in order with
        // no header.
        HashMap<String, String> row = rows.get(position);
        Intent intent = new Intent(this, ContentDisplayActivity.class);
        intent.putExtra("ACTIVITY", "FAVORITE");
        intent.putExtra("MAIN_ID", row.get("MAIN_ID"));
        intent.putExtra("MAIN_TITLE", row.get("MAIN_TITLE"));
        intent.putExtra("SUB_ID", row.get("SUB_ID"));
        intent.putExtra("FINAL_ID", row.get("FINAL_ID"));
        // An empty filter matches the unfiltered reload the item page does.
        intent.putExtra("FILTER_DATA", "");
        intent.putExtra("CURRENT_POSITION", Integer.parseInt(row.get("POSITION")));
        startActivity(intent);
    }
}
