/*
 * Runs the app's main screen: a ten-page ViewPager of message lists kept in step with a bottom tab
 * bar and a per-page action bar color, plus buttons for ads, rating, sharing and settings.
 * onCreate wires everything in a fixed order: ad loading, the database helper, the
 * shared-preferences file, a launch counter that may open a rating dialog, the pager listeners, an
 * overlay-permission check and the button handlers. A persisted "AdClick" counter, raised by
 * several user actions and capped at 5, decides when a Facebook interstitial is shown, with
 * Google's interstitial as fallback and the counter reset to 0 after dismissal. onResume re-checks
 * notification-listener access and prompts again on every resume until it is granted.
 */
package social.hideview.noseen;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import social.hideview.noseen.bottombar.BottomBar;
import social.hideview.noseen.service.OnClearFromRecentService;

import unnamed.TabsPagerAdapter;
import unnamed.CheckFirstRunTask;
import unnamed.BottomBarTab;
import unnamed.OnTabSelectListener;
import unnamed.MessagesDbHelper;
import unnamed.MiuiPermissionHelper;

public class MainActivity extends AppCompatActivity implements RatingBar.OnRatingBarChangeListener {
    /**
     * Static, so this and the three other static fields are shared by every instance of the
     * activity, and each onCreate overwrites them with its own objects.
     */
    public static BottomBar bottomBar;
    public static MessagesDbHelper helper;
    public NativeBannerAd nativeBannerAd;
    public static SharedPreferences prefs;
    /**
     * One long-lived editor taken from prefs in onCreate; the counter writes go through it with
     * apply, and maybeShowRatingDialog batches its puts here before a single commit.
     */
    public static SharedPreferences.Editor prefsEditor;
    ViewPager pager;
    TabsPagerAdapter pagerAdapter;
    RelativeLayout actionBar, nativeBannerContainer;
    ImageView adButton, rateButton, shareButton, settingsButton;
    /**
     * Launch number for this start, read from "numRun" and incremented once per onCreate, so it is
     * at least 1 by the time maybeShowRatingDialog runs.
     */
    int runCount;
    /**
     * The rating dialog and its inflated view are kept in fields because its button handlers and
     * onRatingChanged must reach them after showRatingDialog returns.
     */
    AlertDialog dialog;
    View dialogView;
    HorizontalScrollView tabScroll;
    BottomBarTab currentTab;
    private RewardedVideoAd rewardedVideoAd;
    private AdView adView;
    private boolean hasNotificationAccess = false;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd googleInterstitial;
    /**
     * Position from the previous onPageScrolled callback; comparing it with the new position tells
     * the scroll direction.
     */
    private int lastPage = 0;
    /**
     * One color per page index, read by onPageSelected; it has ten entries to match the ten page
     * titles, so adding a page without adding a color would index past the end.
     */
    String[] pageColors = {"#4b4b4b", "#0FBB42","#3D5992", "#FE7D02","#6158a3","#2156a2","#037ab3","#ddc802","#346396","#4FCD02"};

    private void populateNativeAd(final NativeBannerAd nativeAd) {
        // Detaches any earlier view registration before a fresh layout is inflated and bound to
        // this ad.
        nativeAd.unregisterView();

        // Add the AdChoices icon
        LinearLayout nativeAdContainer = (LinearLayout) LayoutInflater.from(MainActivity.this)
                .inflate(R.layout.native_ban, nativeBannerContainer, false);
        // The inflated layout is added to the container each time this runs, with the AdChoices
        // icon placed at index 0 of its own sub-container.
        nativeBannerContainer.addView(nativeAdContainer);
        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable; the whole
        // container and the icon view are given to the SDK for rendering and impression tracking.
        nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdIcon, clickableViews);
    }

    /**
     * Asks the user to grant notification-listener access; Yes opens the system settings screen,
     * while No counts as one more step toward an interstitial.
     */
    private void showNotificationAccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.accessibility_dialog))
                .setTitle("Notification Access")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        openNotificationAccess();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Counter rule shared with the rating dialog and the settings button: add
                        // 1 up to a cap of 5, then show an ad when it equals 5. From 4 the click
                        // makes 5 and shows the ad; at 5 it stays 5, so every further click tries
                        // again until a dismissal resets it to 0.
                        int adCount = prefs.getInt("AdClick", 0);
                        if (adCount < 5) {
                            adCount += 1;
                        }
                        prefsEditor.putInt("AdClick", adCount).apply();
                        if (adCount == 5) {
                            showFacebookInterstitial();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean isNotificationAccessEnabled() {
        String packageName = getPackageName();
        // The secure setting holds the enabled listeners as flattened component names joined by
        // colons.
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // For a value like "a.b/a.b.Svc:c.d/c.d.Listener" this yields two names; access counts
            // as granted when any parsed name's package equals this app's package, whatever its
            // class. An empty or missing setting, or entries that fail to parse, give false.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void maybeShowRatingDialog() {
        // If the user has not dismissed the rate dialog
        if (runCount >= 1 && !prefs.getBoolean("dontshowagain", false)) {
            // On the first counted launch this becomes 1, so no dialog; on the second it becomes 2
            // and the dialog appears, and it keeps appearing on later launches until
            // "dontshowagain" is set.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            prefsEditor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no first-launch time was saved yet, so the current time is recorded
            // once.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                prefsEditor.putLong("date_firstlaunch", date_firstLaunch);
            }

            if (launch_count >= 2 && System.currentTimeMillis() >= date_firstLaunch + 0) {
                showRatingDialog();
            }
            // The launch count and first-launch time were only put into the shared editor; this
            // commit writes them, including any other pending puts on that editor.
            prefsEditor.commit();
        }
    }


    private void showRatingDialog() {
        // The view is inflated with no parent because the dialog builder attaches it through
        // setView.
        dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);

        Button dismissButton = dialogView.findViewById(R.id.dontshowagain);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "dontshowagain" stops maybeShowRatingDialog from ever showing the dialog
                // again.
                prefs.edit().putBoolean("dontshowagain", true).commit();
                dialog.dismiss();
            }
        });

        // Later closes the dialog without setting the flag, so it returns on the next launch, and
        // it also advances the ad counter.
        Button remindMeLaterButton = dialogView.findViewById(R.id.later);
        remindMeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int adCount = prefs.getInt("AdClick", 0);
                if (adCount < 5) {
                    adCount += 1;
                }
                prefsEditor.putInt("AdClick", adCount).apply();
                if (adCount == 5) {
                    showFacebookInterstitial();
                }
            }
        });

        // Any star change goes to this activity's onRatingChanged, which decides between feedback
        // text and the store page.
        ratingBar.setOnRatingBarChangeListener(this);

        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
    }

    private void loadRewardedVideo() {
        // The ad unit id comes from a string resource; the result is checked later through
        // isLoaded in the ad button handler.
        rewardedVideoAd.loadAd(getString(R.string.google_rv),
                new AdRequest.Builder().build());
    }

    /**
     * Does nothing if no ad is loaded, leaving the counter unchanged. The listener is attached
     * after show; on close it resets the counter and starts loading the next ad, so one ad is
     * ready for the following call.
     */
    private void showGoogleInterstitial() {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    prefsEditor.putInt("AdClick", 0).apply();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }
    /**
     * Settings always opens: straight away when no ad is loaded, otherwise only after the ad is
     * closed.
     */
    private void showGoogleInterstitialThenOpenSettings() {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    prefsEditor.putInt("AdClick", 0).apply();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(new Intent(MainActivity.this, PreferenceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
        } else {
            startActivity(new Intent(MainActivity.this, PreferenceActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
    /**
     * Replaces the previous Facebook interstitial object with a new one and starts loading it; it
     * is called on create and again after each dismissal.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int9));
        facebookInterstitial.loadAd();  //Loading Facebook Interstitial
    }
    /**
     * Creates a new Google interstitial object each call; showGoogleInterstitial later reuses this
     * same object by reloading it after each close.
     */
    public void loadGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int9));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        googleInterstitial.loadAd(adRequest);  //Loading Google Interstitial
    }

    /**
     * Either starts the system screen for granting drawing over other apps, with request code 1111
     * handled in onActivityResult, or, when the permission is already present or not needed on
     * this OS level, sets the default feature flags directly.
     */
    public void checkOverlayPermission() {
        // Checks permission on Miui
        if (MiuiPermissionHelper.isMiuiRom()) {
            // On MIUI the ROM's own floating-window check and settings intent are used from KitKat
            // onward instead of the standard overlay permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !MiuiPermissionHelper.isFloatingWindowAllowed(getApplicationContext())) {
                Intent localIntent = MiuiPermissionHelper.getPermissionSettingsIntent(getApplicationContext(), getPackageName());
                startActivityForResult(localIntent, 1111);
            } else {
                setDefaultCheckboxes();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.getApplicationContext())) {
            final String packageName = getPackageName();
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            startActivityForResult(intent, 1111);
        } else {
            setDefaultCheckboxes();
        }
    }

    /**
     * Writes each flag only when its current value already equals the default, which fills in
     * missing keys without overriding a stored choice. For "wd_checkbox" a missing or false value
     * is written as false and a stored true is kept; for the other eight flags a missing or true
     * value is written as true and a stored false is kept.
     */
    public void setDefaultCheckboxes() {
        if (!prefs.getBoolean("wd_checkbox", false)) {
            prefs.edit().putBoolean("wd_checkbox", false).commit();
        }
        if (prefs.getBoolean("fd_checkbox", true)) {
            prefs.edit().putBoolean("fd_checkbox", true).commit();
        }
        if (prefs.getBoolean("vd_checkbox", true)) {
            prefs.edit().putBoolean("vd_checkbox", true).commit();
        }
        if (prefs.getBoolean("id_checkbox", true)) {
            prefs.edit().putBoolean("id_checkbox", true).commit();
        }
        if (prefs.getBoolean("imod_checkbox", true)) {
            prefs.edit().putBoolean("imod_checkbox", true).commit();
        }
        if (prefs.getBoolean("td_checkbox", true)) {
            prefs.edit().putBoolean("td_checkbox", true).commit();
        }
        if (prefs.getBoolean("ktd_checkbox", true)) {
            prefs.edit().putBoolean("ktd_checkbox", true).commit();
        }
        if (prefs.getBoolean("vkd_checkbox", true)) {
            prefs.edit().putBoolean("vkd_checkbox", true).commit();
        }
        if (prefs.getBoolean("ld_checkbox", true)) {
            prefs.edit().putBoolean("ld_checkbox", true).commit();
        }
    }
    /**
     * When the Facebook ad is loaded it is shown, errors fall back to Google's interstitial, and
     * dismissal loads a fresh Facebook ad and resets the counter to 0; when it is not loaded,
     * Google's interstitial is tried instead.
     */
    public void showFacebookInterstitial() {
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();  //Showing Facebook Interstitial
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showGoogleInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadFacebookInterstitial();
                    prefsEditor.putInt("AdClick", 0).apply();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            showGoogleInterstitial();  // Showing Google Interstitial if Facebook Interstitial is not loaded

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Only request code 1111, from checkOverlayPermission, is handled; the result code is
        // ignored and the permission is checked again directly.
        switch (requestCode) {
            case 1111:
                if (MiuiPermissionHelper.isMiuiRom()) {
                    // Still denied after returning from settings: all nine feature flags are
                    // forced off, since the features behind them cannot draw overlays.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !MiuiPermissionHelper.isFloatingWindowAllowed(getApplicationContext())) {
                        prefs.edit().putBoolean("wd_checkbox", false).commit();
                        prefs.edit().putBoolean("fd_checkbox", false).commit();
                        prefs.edit().putBoolean("vd_checkbox", false).commit();
                        prefs.edit().putBoolean("id_checkbox", false).commit();
                        prefs.edit().putBoolean("imod_checkbox", false).commit();
                        prefs.edit().putBoolean("td_checkbox", false).commit();
                        prefs.edit().putBoolean("ktd_checkbox", false).commit();
                        prefs.edit().putBoolean("vkd_checkbox", false).commit();
                        prefs.edit().putBoolean("ld_checkbox", false).commit();
                    } else {
                        setDefaultCheckboxes();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                    prefs.edit().putBoolean("wd_checkbox", false).commit();
                    prefs.edit().putBoolean("fd_checkbox", false).commit();
                    prefs.edit().putBoolean("vd_checkbox", false).commit();
                    prefs.edit().putBoolean("id_checkbox", false).commit();
                    prefs.edit().putBoolean("imod_checkbox", false).commit();
                    prefs.edit().putBoolean("td_checkbox", false).commit();
                    prefs.edit().putBoolean("ktd_checkbox", false).commit();
                    prefs.edit().putBoolean("vkd_checkbox", false).commit();
                    prefs.edit().putBoolean("ld_checkbox", false).commit();
                } else {
                    setDefaultCheckboxes();
                }
        }
    }

    /**
     * Does not call super, so Back never closes this activity directly; it opens the exit screen
     * instead.
     */
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, ExitActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps capture going after the task is swiped away from the recent apps.
        startService(new Intent(this, OnClearFromRecentService.class));

        // Ten titles give ten pages; their order fixes the page indices used by pageColors, the
        // tab-to-page mapping and the scroll thresholds below.
        CharSequence[] PageTitles = new CharSequence[]{getResources().getString(R.string.all_messages), "Messenger", "Whatsapp ", "Viber", "Instagram", "Imo", "Telegram", "KakaoTalk", "VK", "Line"};

        //Navigation Bar
        actionBar = findViewById(R.id.actionbar);
        adButton = findViewById(R.id.action_ad);
        rateButton = findViewById(R.id.action_rate);
        shareButton = findViewById(R.id.action_share);
        settingsButton = findViewById(R.id.action_settings);
        //Loading the icon for the AdButton
        Glide.with(this).asGif()
                .load(Integer.valueOf(R.drawable.asd))
                .into(adButton);

        //Banner Ads
        adView = findViewById(R.id.adView);
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        // The Facebook native banner is tried first; the Google banner in adView is used only when
        // it fails or the loaded ad is not this one.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_nb1));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Only one of the two banner containers is visible at a time; a mismatched ad is
                // treated like a failure.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    nativeBannerContainer.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adView.loadAd(new AdRequest.Builder()
                            .build());
                    return;
                }
                // Inflate Native Banner Ad into Container
                nativeBannerContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                populateNativeAd(nativeBannerAd);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                nativeBannerContainer.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder()
                        .build());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();


        //Interstitials
        loadGoogleInterstitial();
        loadFacebookInterstitial();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideo();
        //Database Helper
        helper = new MessagesDbHelper(this);
        // CheckFirstRunTask is given the empty string as its single argument.
        new CheckFirstRunTask(this).execute("");
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), PageTitles, PageTitles.length);

        // prefs and prefsEditor are first assigned here; the rating logic, the counters and
        // setDefaultCheckboxes all read them, so they must stay before maybeShowRatingDialog and
        // checkOverlayPermission.
        prefs = getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //Prompt user to rate the app
        runCount = prefs.getInt("numRun", 0);
        runCount++;
        // The incremented count is saved right away with its own editor, apart from the shared
        // prefsEditor.
        prefs.edit().putInt("numRun", runCount).commit();
        maybeShowRatingDialog();

        tabScroll = findViewById(R.id.horlist);
        pager = findViewById(R.id.pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moving forward onto page 5 scrolls the tab strip so that tab sits at the left
                // edge; moving back onto page 4 scrolls the strip back to the start, so pages 0 to
                // 4 and 5 to 9 each fit in view.
                currentTab = bottomBar.getTabAtPosition(position);
                if (lastPage < position) {
                    if (position == 5) {
                        tabScroll.scrollTo((int) currentTab.getX(), 0);
                    }
                } else if (lastPage > position) {
                    if (position == 4) {
                        tabScroll.scrollTo(0, 0);
                    }
                }
                lastPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the action bar for the new page and clicks the matching bottom tab so
                // the bar follows swipes as well as taps.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pageColors[position])));
                currentTab = bottomBar.getTabAtPosition(position);
                bottomBar.onClick(currentTab);

            }
        });
        // The adapter is set after the listener, so callbacks fired while the pager first lays out
        // already go through the listener above.
        pager.setAdapter(pagerAdapter);
        //Check for option- Draw over Other Apps
        checkOverlayPermission();

        //Bottom Navigation Bar
        bottomBar = findViewById(R.id.bottomBar);
        // Maps each tab id to a fixed page index; any id not listed, including the all-messages
        // tab, selects page 0. The indices must stay in line with the title order in PageTitles.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                if (tabId == R.id.tab_fb) {
                    pager.setCurrentItem(2);
                } else if (tabId == R.id.tab_wtsapp) {
                    pager.setCurrentItem(1);
                } else if (tabId == R.id.tab_viber) {
                    pager.setCurrentItem(4);
                } else if (tabId == R.id.tab_insta) {
                    pager.setCurrentItem(3);
                } else if (tabId == R.id.tab_imo) {
                    pager.setCurrentItem(5);
                } else if (tabId == R.id.tab_tel) {
                    pager.setCurrentItem(6);
                } else if (tabId == R.id.tab_kt) {
                    pager.setCurrentItem(7);
                } else if (tabId == R.id.tab_vk) {
                    pager.setCurrentItem(8);
                } else if (tabId == R.id.tab_line) {
                    pager.setCurrentItem(9);
                } else {
                    pager.setCurrentItem(0);
                }
            }
        });


        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded rewarded video is shown and reloaded once closed; otherwise a load is
                // started and the interstitial chain runs instead, so a click always tries to show
                // some ad.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();        //Trying to show Rewarded Video
                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            loadRewardedVideo(); //Loading a new Rewarded Video
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }
                    });
                } else {
                    loadRewardedVideo();      //Rewarded Video not loaded yet, load it and show Facebook instead
                    showFacebookInterstitial();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts toward the ad counter like the other actions but never shows an ad
                // itself; a later counted action that reaches 5 does.
                int adCount = prefs.getInt("AdClick", 0);
                if (adCount < 5) {
                    adCount += 1;
                }
                prefsEditor.putInt("AdClick", adCount).apply();
                // The market scheme opens the store app; when no app handles it, the web listing
                // opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with the store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Read All messages Without " +
                        "Bluetick in Any Social App like whatsapp, fb, insta etc...\nGet this fabulous app" +
                        " at: https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the fifth counted action an interstitial plays first and settings opens
                // afterwards; below 5, settings opens at once.
                int adCount = prefs.getInt("AdClick", 0);
                if (adCount < 5) {
                    adCount += 1;
                }
                prefsEditor.putInt("AdClick", adCount).apply();
                if (adCount == 5) {
                    showFacebookInterstitialThenOpenSettings();
                } else  {
                    startActivity(new Intent(MainActivity.this, PreferenceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });
    }

    //Activity Lifecycle Methods
    @Override
    public void onDestroy() {
        // Releases the banner and interstitial ads; rewardedVideoAd is used without a null check
        // because onCreate always assigns it.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
       rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the rewarded video and the banner so they follow the
        // activity's lifecycle.
        rewardedVideoAd.pause(this);
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        // The rating status goes into the default shared preferences, a different file from the
        // named one held in prefs.
        SharedPreferences rPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = rPrefs.edit();
        edit.putString("rating_status", "rateok");
        edit.commit();
        // Ratings below 4 show a feedback message in the dialog and close it after about three
        // seconds, setting "dontshowagain" so it is not shown again.
        if (rating < 4) {
            TextView image = dialogView.findViewById(R.id.tvContent);
            image.setText(getString(R.string.rating_bad));
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {

                @Override
                public void run() {
                    prefs.edit().putBoolean("dontshowagain", true)
                            .commit();
                    dialog.dismiss();

                }
            };

            // Both calls schedule the same runnable about 3000 ms after now, so it runs twice.
            handler.postAtTime(r, SystemClock.uptimeMillis() + 3000);
            handler.postDelayed(r, 3000);
        } else {
            // Ratings of 4 or more open the store listing, with the web fallback, then mark the
            // dialog as never to be shown again and finish this activity.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            prefs.edit().putBoolean("dontshowagain", true).commit();
            this.finish();
            dialog.dismiss();

        }
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        if (adView != null) {
            adView.resume();
        }
        // Checked on every resume, so returning from the settings screen without granting access
        // brings the dialog back.
        hasNotificationAccess = isNotificationAccessEnabled();
        if (!hasNotificationAccess) {
            showNotificationAccessDialog();
        }
        super.onResume();
    }
    /**
     * Opens the system list where the user can enable this app as a notification listener.
     */
    public void openNotificationAccess() {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
    /**
     * Same fallback order as showFacebookInterstitial, but every path ends by opening settings:
     * after the Facebook ad is dismissed, or through the Google variant, which opens it after its
     * ad closes or at once if none is loaded.
     */
    public void showFacebookInterstitialThenOpenSettings() {
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();  //Showing Facebook Interstitial
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showGoogleInterstitialThenOpenSettings();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadFacebookInterstitial();
                    prefsEditor.putInt("AdClick", 0).apply();
                    startActivity(new Intent(MainActivity.this, PreferenceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            showGoogleInterstitialThenOpenSettings();  // Showing Google Interstitial if Facebook Interstitial is not loaded
        }
    }
}
