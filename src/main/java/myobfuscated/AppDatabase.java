/*
 * Wraps one SQLite file behind a single shared instance. Callers must call open() before any
 * query, since every method uses the database field directly. Settings are read through setting()
 * and written by putSetting() or saveRows(). Every content query goes through content(), which
 * builds the select, WHERE, filter and paging clauses and adds the positional arguments in the
 * order their placeholders appear. Favourite state is kept in the favorite column of final_data.
 */
package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The downloaded content database (databases/database.db; tables in stubs/server/schema.sql).
 * Settings are rows of ads_settings(name, value); a missing key reads as "".
 */
public class AppDatabase {
    private static AppDatabase instance;
    /**
     * The application context, so the shared instance keeps no activity alive.
     */
    private final Context context;
    public SQLiteDatabase database;

    // final_data columns 0-12, the order ContentItem2 takes them.
    private static final String COLUMNS = "final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite";
    private static final String JOIN = ", main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id";
    // The same seven columns that ContentDisplayActivity filters on, so list positions match its lists.
    private static final String FILTER = "(final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?)";

    private AppDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /** Opens the file; after closeDatabase() (done before every new download) it opens the new file. */
    public synchronized void open() {
        // closeDatabase() closes the database without clearing the field, so this isOpen() check
        // is what makes the next open() reopen the file.
        if (database == null || !database.isOpen()) {
            // Without the create flag this call throws if the file is absent, so the file must
            // exist before the first open.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    private String setting(String name) {
        Cursor c = database.rawQuery("SELECT value FROM ads_settings WHERE name = ?", new String[]{name});
        // A missing row and a NULL value both read as "".
        String value = c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        c.close();
        return value;
    }

    public void putSetting(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // CONFLICT_REPLACE overwrites a row that clashes on a unique constraint, so when the table
        // keeps name unique, writing a name again updates its value.
        database.insertWithOnConflict("ads_settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Writes each map as one row (column name to value), replacing rows with the same key. */
    public void saveRows(String table, List<Map<String, Object>> rows) {
        database.beginTransaction();
        try {
            for (Map<String, Object> row : rows) {
                ContentValues values = new ContentValues();
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    Object v = e.getValue();
                    // Every non-null value is stored as its String.valueOf text, so 5 becomes "5";
                    // null stays SQL NULL.
                    values.put(e.getKey(), v == null ? null : String.valueOf(v));
                }
                database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction() rolls back, so an exception on any row discards
            // the whole batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public String getDatabaseVersion() {
        return setting("database_version");
    }

    public String getDeveloperName() {
        return setting("developer_name");
    }

    public String getFacebookPageId() {
        return setting("facebook_page_id");
    }

    /** "0": no own banner, and "more apps" opens the in-app list; else own banner and store search. */
    public String getOwnAdsStatus() {
        return setting("own_ads_status");
    }

    public String getAppIdString() {
        return setting("app_id");
    }

    public int getInterstitialInterval() {
        try {
            // Trimmed first, so " 3 " reads as 3; a missing or non-numeric value gives 0.
            return Integer.parseInt(setting("interstitial_interval").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isAdmobEnabled() {
        // Only the exact text "1" enables it; "", "true" or " 1" do not.
        return setting("admob_enabled").equals("1");
    }

    public boolean isFacebookEnabled() {
        return setting("facebook_enabled").equals("1");
    }

    public String getAdmobBannerId() {
        return setting("admob_banner_id");
    }

    public String getAdmobInterstitialId() {
        return setting("admob_interstitial_id");
    }

    public String getAdmobNativeId() {
        return setting("admob_native_id");
    }

    public String getFacebookInterstitialId() {
        return setting("facebook_interstitial_id");
    }

    public String getFacebookBannerId() {
        return setting("facebook_banner_id");
    }

    public String getFacebookNativeId() {
        return setting("facebook_native_id");
    }

    public String getIronSourceAppKey() {
        return setting("ironsource_app_key");
    }

    /** more_apps: 0 id, 1 name, 2 title, 3 type, 4 image (Base64), 5 package_name, 6 description, 7 status. */
    public Cursor getOwnAds() {
        return database.rawQuery("SELECT id, name, title, type, image, package_name, description, status FROM more_apps ORDER BY id", null);
    }

    public void insertMoreApp(MoreAppItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("name", item.name);
        values.put("title", item.title);
        values.put("type", item.type);
        values.put("image", item.image);
        values.put("package_name", item.packageName);
        values.put("description", item.description);
        values.put("status", item.status);
        // A row with the same key is replaced, so inserting an app again updates it.
        database.insertWithOnConflict("more_apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // One final_data query: columns 0-12 (+ 13 main_title when joined), the conditions, the
    // filter (none when empty), the order, and LIMIT/OFFSET when limit > 0.
    private Cursor content(boolean withTitle, String where, List<String> args, String filter, String order, int offset, int limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(COLUMNS).append(withTitle ? JOIN : " FROM final_data");
        if (!filter.equals("")) {
            where = where == null ? FILTER : where + " AND " + FILTER;
            // The filter clause is joined with AND after any fixed conditions. FILTER has seven
            // placeholders, so the pattern is added seven times: filter "cat" adds "%cat%" seven
            // times.
            for (int i = 0; i < 7; i++) {
                args.add("%" + filter + "%");
            }
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        sql.append(" ORDER BY ").append(order);
        // A limit of 0 returns every row; the LIMIT and OFFSET arguments go last, matching the
        // placeholder order.
        if (limit > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(limit));
            args.add(String.valueOf(offset));
        }
        // For example, getContentCursor("2", "1", 20, 10, "x") binds 2 and 1, then seven "%x%",
        // then 10 and 20, and returns rows 21-30 of the matches.
        return database.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /** All items with their category title, a page of them, ordered by final_id. */
    public Cursor searchContent(int offset, int limit, String query) {
        // A fresh list on each call, because content() appends to the list it is given.
        return content(true, null, new ArrayList<String>(), query, "final_data.final_id ASC", offset, limit);
    }

    /** All matching items with their category title, ordered by final_id. */
    public Cursor searchAllContent(String filter) {
        return content(true, null, new ArrayList<String>(), filter, "final_data.final_id ASC", 0, 0);
    }

    /** A page of one sub-category's items (a category without sub-categories uses sub_id "1"). */
    public Cursor getContentCursor(String mainId, String subId, int offset, int limit, String query) {
        List<String> args = new ArrayList<>();
        args.add(mainId);
        args.add(subId);
        // Ordered by final_manual_id, not by final_id as in the searches.
        return content(false, "final_data.main_id = ? AND final_data.sub_id = ?", args, query, "final_data.final_manual_id ASC", offset, limit);
    }

    /** sub_category rows of a category in table order; the query comes lower-cased. */
    public Cursor getSubCategories(String mainId, String query) {
        String sql = "SELECT sub_id, main_id, sub_title, sub_description, sub_header, sub_image, sub_manual_id FROM sub_category WHERE main_id = ?";
        // An empty query skips the LIKE clause entirely.
        if (query.equals("")) {
            return database.rawQuery(sql + " ORDER BY sub_manual_id ASC", new String[]{mainId});
        }
        // The same pattern is bound to all three LIKE placeholders, after the main_id.
        String p = "%" + query + "%";
        return database.rawQuery(sql + " AND (LOWER(sub_title) LIKE ? OR LOWER(sub_description) LIKE ? OR LOWER(sub_header) LIKE ?) ORDER BY sub_manual_id ASC",
                new String[]{mainId, p, p, p});
    }

    public boolean isFavorite(String finalId) {
        Cursor c = database.rawQuery("SELECT favorite FROM final_data WHERE final_id = ?", new String[]{finalId});
        // Only a present, non-null value other than "0" after trimming counts, so " 0 " is not a
        // favourite and "1" is.
        boolean favorite = c.moveToFirst() && c.getString(0) != null && !c.getString(0).trim().equals("0");
        c.close();
        return favorite;
    }

    public void setFavorite(String flag, String finalId) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        // Updates by final_id only; no row is created when the id is absent.
        database.update("final_data", values, "final_id = ?", new String[]{finalId});
    }
}
