package myobfuscated;

import android.content.Context;

/** Reads a colour resource. */
public class ContextColorHelper {
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
