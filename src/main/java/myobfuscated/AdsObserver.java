package myobfuscated;

import android.content.Context;

import java.util.Map;

/** Stores the ad settings of the answer (MainActivity2's refresh; AdsCallback is MainActivity's). */
public class AdsObserver extends ResultObserver {
    public final Context context;

    public AdsObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        AdsResponse response = (AdsResponse) result;
        if (!response.status.equals("true")) {
            return;
        }
        AppDatabase database = AppDatabase.getInstance(context);
        for (Map<String, String> row : response.items) {
            database.putSetting(row.get("name"), row.get("value"));
        }
    }

    /** The stored settings stay. */
    @Override
    public void onError(Throwable throwable) {
    }
}
