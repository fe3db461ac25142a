package kotlin.sequences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import da.social.network.R;
import myobfuscated.AppDatabase;

/**
 * The developer's other apps, from the more_apps rows of the content database: icon (column 4,
 * Base64 PNG), title (2) and description (6). A row opens the store page of its package (5).
 * Every caller starts this screen only once the database is downloaded.
 */
public class MoreApplicationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public ArrayList<HashMap<String, String>> rows = new ArrayList<>();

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
            HashMap<String, String> row = new HashMap<>();
            row.put("TITLE", cursor.getString(2));
            row.put("IMAGE", cursor.getString(4));
            row.put("PACKAGE", cursor.getString(5));
            row.put("DESCRIPTION", cursor.getString(6));
            rows.add(row);
        }
        cursor.close();

        final int textColor = getResources().getColor(Integer.parseInt(appSettings.getTextColorRes()));
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.row_simple,
                new String[]{"TITLE", "DESCRIPTION"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                byte[] image = Base64.decode(rows.get(position).get("IMAGE"), Base64.DEFAULT);
                ((ImageView) view.findViewById(R.id.rowIcon)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                TextView title = view.findViewById(android.R.id.text1);
                TextView description = view.findViewById(android.R.id.text2);
                title.setTextColor(textColor);
                title.setTextSize(appSettings.getTextSize());
                description.setTextColor(textColor);
                description.setTextSize(appSettings.getTextSize() - 2);
                return view;
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String packageName = rows.get(position).get("PACKAGE");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
