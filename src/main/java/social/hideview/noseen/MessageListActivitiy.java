package social.hideview.noseen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSocialAdapter;
import unnamed.LoadMessagesTask;

/**
 * One sender's messages, oldest first. Opened with the extras "username" and "social"; both are
 * also kept in the preferences, where NLService reads them to reload this list when that sender
 * writes again. The list, its adapter and the ads are static so that the load task, NLService and
 * the adapter can reach them.
 */
public class MessageListActivitiy extends AppCompatActivity {
    public static String username;
    public static int socialType;
    public static ListView messagesList;
    public static List pendingMessages = new ArrayList();
    public static AdSocialAdapter adHelper;
    public static InterstitialAd adMobInterstitial;
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    private static Context appContext;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable on the main thread, whichever thread calls this.
     */
    public static void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A shown interstitial is used up, so the next one is requested.
     */
    public static void afterInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(appContext, appContext.getString(R.string.fb_int9));
        fbInterstitial.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        appContext = getApplicationContext();

        username = getIntent().getStringExtra("username");
        socialType = getIntent().getIntExtra("social", 0);
        getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", MODE_PRIVATE).edit()
                .putString("username", username).putInt("social", socialType).apply();

        ((TextView) findViewById(R.id.sender_name)).setText(username);
        messagesList = findViewById(R.id.messages_list);

        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.google_int9));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        afterInterstitial();

        new LoadMessagesTask(this).execute();
    }
}
