package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.social.network.R;
import myobfuscated.AppDatabase;
import myobfuscated.MoreAppItem;
import myobfuscated.RowAdapter;

/**
 * The developer's other apps, from the more_apps rows of the content database, shown as the
 * lists show their house-ad rows: icon, title and description; a row opens the store page of its
 * package. Every caller starts this screen only once the database is downloaded.
 */
public class MoreApplicationActivity extends BaseActivity {

    public ArrayList<Object> items = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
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
        setContentView(R.layout.activity_more_application);
        findViewById(R.id.llView).setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("More apps");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppDatabase database = AppDatabase.getInstance(this);
        database.open();
        Cursor cursor = database.getOwnAds();
        while (cursor.moveToNext()) {
            MoreAppItem item = new MoreAppItem();
            item.setTitle(cursor.getString(2));
            item.setIconPath(cursor.getString(4));
            item.setPackageName(cursor.getString(5));
            item.setDescription(cursor.getString(6));
            items.add(item);
        }
        cursor.close();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new RowAdapter(this, items));
    }
}
