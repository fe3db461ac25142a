/*
 * Holds the app's display and state settings in the private SharedPreferences file "settings",
 * reachable from anywhere through the static instance set when the application starts. Each getter
 * reads one key with a default, and each setter writes that key with apply(), which updates the
 * in-memory values at once and saves to disk in the background. A read right after a write in the
 * same process therefore sees the new value.
 */
package myobfuscated;

import android.app.Application;
import android.content.SharedPreferences;

import da.social.network.R;

/**
 * The app's settings, kept in SharedPreferences. Colours are stored as colour resource ids in
 * decimal text, which the screens pass to Integer.parseInt and Resources.getColor.
 */
public class AppSettings extends Application {
    /**
     * Set in onCreate and null before the Application is created, so no code may reach the
     * settings through it earlier.
     */
    public static AppSettings instance;
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any getter or setter, since each of them dereferences preferences.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
    }

    public String getBackgroundColor() {
        // With nothing stored, returns the id of bg_default as decimal text, so the default parses
        // with Integer.parseInt the same way a stored id does.
        return preferences.getString("background_color", String.valueOf(R.color.bg_default));
    }

    public void setBackgroundColor(String colorRes) {
        preferences.edit().putString("background_color", colorRes).apply();
    }

    public String getDividerColor() {
        return preferences.getString("divider_color", String.valueOf(R.color.divider_default));
    }

    public void setDividerColor(String colorRes) {
        preferences.edit().putString("divider_color", colorRes).apply();
    }

    public String getTextColorRes() {
        return preferences.getString("text_color", String.valueOf(R.color.text_default));
    }

    public void setTextColorRes(String colorRes) {
        preferences.edit().putString("text_color", colorRes).apply();
    }

    public String getPrimaryColorRes() {
        return preferences.getString("primary_color", String.valueOf(R.color.primary_default));
    }

    public void setPrimaryColorRes(String colorRes) {
        preferences.edit().putString("primary_color", colorRes).apply();
    }

    public String getSecondaryColorRes() {
        return preferences.getString("secondary_color", String.valueOf(R.color.secondary_default));
    }

    public void setSecondaryColorRes(String colorRes) {
        preferences.edit().putString("secondary_color", colorRes).apply();
    }

    public int getTextSize() {
        // Text size and font size are separate keys, and each defaults to 16 when unset.
        return preferences.getInt("text_size", 16);
    }

    public void setTextSize(int size) {
        preferences.edit().putInt("text_size", size).apply();
    }

    public int getFontSize() {
        return preferences.getInt("font_size", 16);
    }

    public void setFontSize(int size) {
        preferences.edit().putInt("font_size", size).apply();
    }

    public String getViewMode() {
        // Returns "LIST" when no view mode has been saved.
        return preferences.getString("view_mode", "LIST");
    }

    public void setViewMode(String viewMode) {
        preferences.edit().putString("view_mode", viewMode).apply();
    }

    public boolean isDatabaseDownloaded() {
        // Returns false until setDatabaseDownloaded(true) has stored the flag.
        return preferences.getBoolean("database_downloaded", false);
    }

    public void setDatabaseDownloaded(boolean downloaded) {
        preferences.edit().putBoolean("database_downloaded", downloaded).apply();
    }
}
