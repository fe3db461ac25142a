/*
 * Retrofit interface: each method sends a GET to its named path, passes the key as the api_key
 * query parameter and returns an Observable of the parsed response.
 */
package myobfuscated;

import retrofit2.http.GET;
import retrofit2.http.Query;

/** The API (stubs/server/server.py); every call takes the app's key (R.string.api_key). */
public interface ApiService {
    @GET("database_info")
    Observable<ApiResponse> fetchDatabaseInfo(@Query("api_key") String apiKey);

    @GET("ads")
    Observable<AdsResponse> fetchAds(@Query("api_key") String apiKey);

    @GET("categories")
    Observable<CategoryResponse> fetchCategories(@Query("api_key") String apiKey);

    @GET("favorites")
    Observable<FavoriteResponse> fetchFavorites(@Query("api_key") String apiKey);

    @GET("content")
    Observable<ContentResponse> fetchContent(@Query("api_key") String apiKey);
}
