/*
 * Keeps the favourites in a one-table SQLite database shared as a process-wide singleton. open()
 * must be called before any query or write, since they all use the database field it fills.
 * addFavorite replaces an existing row that has the same final_id. getFavorites returns rows in
 * rowid order, optionally narrowed by a substring filter.
 */
package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourites store: the app's own database favorites.db with one table, favorite. */
public class FavoritesDatabase extends SQLiteOpenHelper {
    private static FavoritesDatabase instance;
    public SQLiteDatabase database;

    // The 13 final_data columns, then main_title: the order ContentDisplayActivity reads.
    private static final String[] COLUMNS = {"final_id", "final_manual_id", "main_id", "sub_id", "final_title", "final_header", "final_image",
            "final_description", "final_demo", "final_extra", "final_data", "final_status", "favorite", "main_title"};

    private FavoritesDatabase(Context context) {
        // Uses the application context, so the singleton holds no activity. The database is
        // version 1, and onUpgrade does nothing.
        super(context.getApplicationContext(), "favorites.db", null, 1);
    }

    public static synchronized FavoritesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (final_id TEXT PRIMARY KEY, final_manual_id TEXT, main_id TEXT, sub_id TEXT, final_title TEXT, final_header TEXT, final_image TEXT,"
                + " final_description TEXT, final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT, main_title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens a handle only when none exists or the last one was closed. Being synchronized keeps
     * two threads from opening at once.
     */
    public synchronized void open() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /** Every favourite in the order added; a non-empty filter matches the text columns. */
    public Cursor getFavorites(String filter) {
        String sql = "SELECT " + String.join(",", COLUMNS) + " FROM favorite";
        // An empty filter returns every row. filter must not be null, since equals is called on
        // it.
        if (filter.equals("")) {
            return database.rawQuery(sql + " ORDER BY rowid", null);
        }
        // Wraps the filter for a substring match, so "tea" becomes "%tea%" and matches "Green
        // tea". The same pattern is bound to all eight placeholders. A % or _ in the filter acts
        // as a wildcard, and the id and favorite columns are not searched.
        String p = "%" + filter + "%";
        return database.rawQuery(sql + " WHERE final_title LIKE ? OR final_description LIKE ? OR final_header LIKE ? OR final_demo LIKE ? OR final_extra LIKE ?"
                + " OR final_data LIKE ? OR final_status LIKE ? OR main_title LIKE ? ORDER BY rowid", new String[]{p, p, p, p, p, p, p, p});
    }

    public void addFavorite(ContentItem2 item, String mainTitle) {
        String[] row = {item.finalId, item.manualId, item.mainId, item.subId, item.title, item.header, item.image,
                item.description, item.demo, item.extra, item.link, item.status, item.favorite, mainTitle};
        ContentValues values = new ContentValues();
        // row is built in COLUMNS order, so index i pairs each value with its column name.
        for (int i = 0; i < row.length; i++) {
            values.put(COLUMNS[i], row[i]);
        }
        // CONFLICT_REPLACE deletes any row with the same final_id and inserts a new one, so
        // re-adding a favourite gives it a new rowid and moves it to the end of getFavorites'
        // order.
        database.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String finalId) {
        database.delete("favorite", "final_id = ?", new String[]{finalId});
    }

    public void updateFavorite(String finalId, String flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        // Changes only the favorite column. Nothing changes if no row has this finalId.
        database.update("favorite", values, "final_id = ?", new String[]{finalId});
    }
}
