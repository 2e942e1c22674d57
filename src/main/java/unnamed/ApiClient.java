/*
 * Builds one Retrofit instance on the first getRetrofit call and returns that same instance on
 * later calls, with JSON converted by the shared lenient Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

public class ApiClient {
    private static Retrofit retrofit = null;
    private static final String BASE_URL = "https://apps-server.example/ExitData/";
    /**
     * Lenient parsing accepts JSON that strict mode rejects, such as unquoted names.
     */
    public static Gson gson = new GsonBuilder().setLenient().create();


    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    // The system property "noseen.server", where set, points at another server.
                    .baseUrl(System.getProperty("noseen.server", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
