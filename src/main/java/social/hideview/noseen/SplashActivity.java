/*
 * Shows a full-screen splash, opens the shared preferences file and starts crash reporting, then
 * fires three Retrofit requests whose list results are stored as JSON strings under "StartData",
 * "StartBanner" and "StartInte". Each AsyncTask only enqueues its call, so doInBackground returns
 * at once and the response arrives later in the callback. A 3000 ms delayed post opens
 * StartActivity and finishes this screen whether or not any response has come back. StartActivity
 * may therefore read values stored on an earlier launch, or none at all.
 */
package social.hideview.noseen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.AppInfo;
import unnamed.ServerApi;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so StartActivity can read them through SplashActivity; they stay null until this
     * activity's onCreate, or StartActivity's when it starts first, has run in the current process.
     */
    public static SharedPreferences preferences;
    /**
     * One editor shared by the three callbacks and by StartActivity; each writer puts its own key
     * and then calls apply().
     */
    public static SharedPreferences.Editor editor;
    /**
     * Created in onCreate before the three tasks start, because each task's doInBackground uses
     * it.
     */
    ServerApi apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before setContentView, since window features cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aplsh_activity);

        // StartActivity falls back to this same file name, so both screens see the same keys.
        preferences = getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", MODE_PRIVATE);
        editor = preferences.edit();

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // Has to be assigned before the tasks below are executed.
        apiService = ApiClient.getRetrofit().create(ServerApi.class);

        // The three tasks are independent of each other, and the string argument is not read.
        new DataLoadTask().execute("");
        new SplashActivity.BannerLoadTask().execute("");
        new SplashActivity.InterstitialLoadTask().execute("");

        // Navigation depends only on time, not on the requests. Calling finish() takes the splash
        // off the back stack, so Back from StartActivity does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }, 3000);
    }

    /**
     * Fetches the list for StartActivity's app grid and stores it under "StartData".
     */
    class DataLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] para) {
            // enqueue returns immediately, so this task finishing says nothing about whether the
            // data has arrived.
            apiService.fetchServerData().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    List<AppInfo> data = response.body();
                    // body() is null for an unsuccessful response, and any earlier stored value is
                    // then kept.
                    if (data != null) {
                        Gson gson = new Gson();
                        // Stored as JSON so StartActivity can parse it back with a TypeToken for
                        // ArrayList<AppInfo>.
                        editor.putString("StartData", gson.toJson(data));
                        editor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    // A failure is only logged. StartActivity then sees the previous value or the
                    // empty default.
                    Log.e("err===>", t.toString());
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Object obj) {
        }
    }

    /**
     * Same pattern for the slider banners. When "StartBanner" was never stored, StartActivity
     * hides the slider card.
     */
    class BannerLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] para) {
            apiService.fetchServerBanner().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    List<AppInfo> data = response.body();
                    if (data != null) {
                        Gson gson = new Gson();
                        editor.putString("StartBanner", gson.toJson(data));
                        editor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    Log.e("err11===>", t.toString());
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Object obj) {
        }
    }

    /**
     * Same pattern for the list StartActivity picks its overlay package and exit image from,
     * stored under "StartInte".
     */
    class InterstitialLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] para) {
            apiService.fetchServerAds().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    List<AppInfo> data = response.body();
                    if (data != null) {
                        Gson gson = new Gson();
                        editor.putString("StartInte", gson.toJson(data));
                        editor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    Log.e("err111===>", t.toString());
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Object obj) {
        }
    }
}
