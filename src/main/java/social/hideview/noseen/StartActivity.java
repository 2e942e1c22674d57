/*
 * Reads the three JSON lists the splash stored and fills an image slider with the banner entries
 * and a grid with the app list. A full-screen overlay promotes one randomly chosen package and
 * sits above everything else. The overlay, the slider items and the rate button all open a store
 * page, trying the market: scheme first and falling back to the web URL when no app handles it.
 * Back first closes the overlay and then toggles an exit card. The start button shows an
 * interstitial, Facebook first and Google second, and moves to intro only after the ad is
 * dismissed, or right away when neither ad is loaded.
 */
package social.hideview.noseen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.AppInfo;
import unnamed.MoreAppsAdapter;

public class StartActivity extends AppCompatActivity {

    SliderLayout imageSlider;
    GridView dataList;
    RelativeLayout adsLayout;
    ImageView adsCloseButton;
    CardView exitLayout;
    /**
     * Source for the grid; it stays empty when "StartData" was never stored.
     */
    List<AppInfo> appList = new ArrayList<AppInfo>();
    /**
     * Source for the slider; an empty list means addSliderItems adds no views.
     */
    List<AppInfo> bannerList = new ArrayList<AppInfo>();
    List<AppInfo> startList = new ArrayList<AppInfo>();
    /**
     * featuredPackage keeps this default unless a stored entry is picked. exitDataId is appended
     * to the overlay image path and is replaced only in that same case.
     */
    String featuredPackage = "keyboard.devs.hindindic", exitDataId = "";
    /**
     * Index of the startList entry chosen for the overlay, picked once per onCreate.
     */
    int randomIndex = 0;
    TextView startButton;
    /**
     * Both interstitials are requested in onCreate and re-requested after a dismissal, so they
     * have until the start button is tapped to load.
     */
    private InterstitialAd googleInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);

        // Requested before the views are set up, so ad loading overlaps the rest of onCreate.
        loadGoogleAd();
        loadFacebookAd();

        adsLayout = findViewById(R.id.ads_lay);
        // The overlay starts shown. It is hidden by the close button, by Back, or 2000 ms after a
        // tap on it.
        adsLayout.setVisibility(View.VISIBLE);
        adsCloseButton = findViewById(R.id.ads_close);
        exitLayout = findViewById(R.id.exit_lay);
        imageSlider = findViewById(R.id.imageSlider);
        dataList = findViewById(R.id.ad_data_lay);
        startButton = findViewById(R.id.btn_start);

        Gson gson = new Gson();

        // This reads SplashActivity's static preferences. When Android recreates this screen in a
        // new process without SplashActivity, they are opened here from the same file.
        if (SplashActivity.preferences == null) {
            SplashActivity.preferences = getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", MODE_PRIVATE);
            SplashActivity.editor = SplashActivity.preferences.edit();
        }
        // A default of "" means the key was never written, and the stored list is not parsed in
        // that case.
        if (!SplashActivity.preferences.getString("StartInte", "").equalsIgnoreCase("")) {
            startList = gson.fromJson(SplashActivity.preferences.getString("StartInte", ""),
                    new TypeToken<ArrayList<AppInfo>>() {
                    }.getType());
            // An empty stored list leaves the default package and exit image in place
            if (!startList.isEmpty()) {
                // nextInt(size) returns 0 to size-1. With 3 stored entries the index is 0, 1 or 2,
                // and the package and the exit image both come from that same entry.
                randomIndex = new Random().nextInt(startList.size());
                featuredPackage = startList.get(randomIndex).getAppPkg();
                exitDataId = startList.get(randomIndex).getAppInter();
            }
        }

        // When the key is missing, appList keeps its empty initial list.
        if (!SplashActivity.preferences.getString("StartData", "").equalsIgnoreCase("")) {
            appList = gson.fromJson(SplashActivity.preferences.getString("StartData", ""),
                    new TypeToken<ArrayList<AppInfo>>() {
                    }.getType());
        }

        if (!SplashActivity.preferences.getString("StartBanner", "").equalsIgnoreCase("")) {
            bannerList = gson.fromJson(SplashActivity.preferences.getString("StartBanner", ""),
                    new TypeToken<ArrayList<AppInfo>>() {
                    }.getType());
        } else {
            // With no stored banners, the card holding the slider is hidden and bannerList stays
            // empty.
            CardView topLay = findViewById(R.id.top1);
            topLay.setVisibility(View.GONE);
        }

        // Screen size in pixels, passed to Glide as the target size so the overlay image is sized
        // to the full screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The load runs asynchronously, and the overlay keeps its layout background until the
        // bitmap is delivered.
        Glide.with(StartActivity.this)
                .asBitmap().load("https://exit-images.example/ExitData/" + exitDataId)
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // setBackground exists only from API 16 on. On older devices the
                        // downloaded image is not applied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            adsLayout.setBackground(drawable);
                        }
                    }
                });

        // Opens the featured package in the market, or its web store page when no app handles the
        // market: scheme, then hides the overlay 2000 ms later, after the store has taken the
        // foreground.
        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + featuredPackage)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + featuredPackage)));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adsLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // Hides the overlay at once, without opening the store.
        adsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsLayout.setVisibility(View.GONE);
            }
        });

        // The exit card starts hidden; only Back toggles it.
        exitLayout.setVisibility(View.GONE);
        imageSlider.setIndicatorAnimation(SliderLayout.Animations.FILL);
        // The slider advances on its own every 5 seconds.
        imageSlider.setScrollTimeInSec(5);

        // Has to run after bannerList is parsed above, because it adds one view per entry.
        addSliderItems();

        // An empty appList gives an empty grid.
        dataList.setAdapter(new MoreAppsAdapter(this, appList));

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
        startButton.setAnimation(animation);

        // Navigation away from this screen goes through the interstitial chain rather than
        // starting intro directly.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThenNavigate();
            }
        });
    }

    /**
     * Adds one SliderView per banner entry. The entry's icon path builds the image URL, its name
     * becomes the caption, and a click opens the store page for its package.
     */
    private void addSliderItems() {
        for (int i = 0; i < bannerList.size(); i++) {
            SliderView sliderView = new SliderView(this);
            sliderView.setImageUrl("https://image.winudf.com/v2/" + bannerList.get(i).getAppIcon());
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderView.setDescription(bannerList.get(i).getAppName());
            // Copied into a final local so the anonymous listener can capture it, which gives each
            // slider view its own entry.
            final int index = i;
            sliderView.setOnSliderClickListener(new SliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(SliderView sliderView) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerList.get(index).getAppPkg())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + bannerList.get(index).getAppPkg())));
                    }
                }
            });

            imageSlider.addSliderView(sliderView);
        }
    }

    /**
     * Opens this app's own store page. The View parameter matches the form Android uses for
     * onClick handlers declared in XML.
     */
    public void rateClick(View v) {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Finishes this activity together with the activities below it that share its affinity.
     */
    public void exitClick(View v) {
        finishAffinity();
    }

    public void homeClick(View v) {
        // Unlike the intro path, this does not finish StartActivity.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Back never leaves this screen, because super is not called. Leaving is done through
     * exitClick or the start button.
     */
    @Override
    public void onBackPressed() {
        if (adsLayout.getVisibility() == View.VISIBLE) {
            adsLayout.setVisibility(View.GONE);
        } else {
            exitLayout.setVisibility(exitLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call builds a new Google interstitial with the unit id from resources, replacing the
     * previous object.
     */
    public void loadGoogleAd() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int9));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    /**
     * Each call replaces the field with a new object. The dismissal callback relies on this to get
     * a fresh ad.
     */
    public void loadFacebookAd() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int9));
        facebookInterstitial.loadAd();
    }

    /**
     * Shows the Google interstitial when isLoaded() reports true and navigates from its
     * onAdClosed() callback, resetting "AdClick" to 0 and requesting a new ad. Otherwise it goes to
     * intro at once.
     */
    private void showAdThenIntro() {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Resets the "AdClick" count in the splash preferences. SplashActivity.editor
                    // is guaranteed to be set here by the fallback in onCreate.
                    SplashActivity.editor.putInt("AdClick", 0).apply();
                    // A new ad is requested so one can be ready the next time this screen is
                    // shown.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(new Intent(StartActivity.this, intro.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            });
        } else {
            // With no Google ad loaded either, the user goes straight to intro.
            startActivity(new Intent(StartActivity.this, intro.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /**
     * The Facebook interstitial is tried first. Its onError callback, or isAdLoaded() being false,
     * falls back to showAdThenIntro. Its dismissal reloads the ad and goes to intro.
     */
    public void showInterstitialThenNavigate() {
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // An error hands over to the Google path, which does its own navigation.
                    showAdThenIntro();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloads the Facebook ad before leaving, then finishes so Back does not
                    // return here.
                    loadFacebookAd();
                    startActivity(new Intent(StartActivity.this, intro.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            showAdThenIntro();
        }
    }
}
