/*
 * Declares three Retrofit GET calls, resolved against ApiClient's base URL, each parsing a JSON
 * list of AppInfo.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServerApi {
    @GET("getServerData.php")
    Call<List<AppInfo>> fetchServerData();

    @GET("getServerBanner.php")
    Call<List<AppInfo>> fetchServerBanner();

    @GET("getServerAds.php")
    Call<List<AppInfo>> fetchServerAds();
}
