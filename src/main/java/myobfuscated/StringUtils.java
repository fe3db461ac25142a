package myobfuscated;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.List;

/** Small static helpers of the activities. */
public class StringUtils {

    /** Gives a text the settings' text colour (a colour resource id kept as decimal text). */
    public static void applyFont(AppSettings settings, Resources resources, TextView view) {
        view.setTextColor(resources.getColor(Integer.parseInt(settings.getTextColorRes())));
    }

    /**
     * Puts ads[adIndex] into list at position and returns the next ad index; the callers wrap it
     * to 0 at ads.size(). Called at positions 6, 13, 20 ..., so every seventh row is an ad.
     */
    public static int insertFacebookAd(List<NativeAd> ads, int adIndex, List<Object> list, int position, int sameAdIndex, int count) {
        list.add(position, ads.get(adIndex));
        return adIndex + 1;
    }

    /** The same for AdMob ads. */
    public static int insertAdmobAd(List<com.google.android.gms.ads.nativead.NativeAd> ads, int adIndex, List<Object> list, int position, int sameAdIndex, int count) {
        list.add(position, ads.get(adIndex));
        return adIndex + 1;
    }

    public static void loadFbNativeAd(NativeAdBase.NativeLoadAdConfig builder, NativeAdBase.MediaCacheFlag flag, NativeAd nativeAd) {
        nativeAd.loadAd(builder.withMediaCacheFlag(flag).build());
    }

    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static Uri buildStoreUri(Cursor cursor, int column, StringBuilder prefix) {
        return Uri.parse(prefix.append(cursor.getString(column)).toString());
    }

    public static String joinStrings(String first, String second, String third) {
        return first + second + third;
    }
}
