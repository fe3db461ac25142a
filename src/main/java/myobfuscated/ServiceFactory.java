/*
 * Builds a new Retrofit on each call, with the API base URL from the app's string resources, Gson
 * parsing and Observable as an allowed return type for service methods.
 */
package myobfuscated;

import da.social.network.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    /** A Retrofit on the base URL setting (R.string.api_base_url). */
    public static Retrofit getInstance() {
        return new Retrofit.Builder()
                .baseUrl(AppSettings.instance.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(Observable.FACTORY)
                .build();
    }
}
