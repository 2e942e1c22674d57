/*
 * Walks the opening screens in order: the splash screen, the start screen and the intro. The
 * splash screen fetches three promotion lists from the local promotion server into its
 * preferences. The start screen builds its slider, grid, overlay and exit card from those lists,
 * read again from storage when the splash screen's static fields are gone. The intro decides
 * between asking for notification access and going to the main screen, based on the secure setting
 * and earlier runs.
 */
package social.hideview.noseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static social.hideview.noseen.TestSupport.await;
import static social.hideview.noseen.TestSupport.idleFor;
import static social.hideview.noseen.TestSupport.started;
import static social.hideview.noseen.TestSupport.texts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.smarteist.autoimageslider.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 1 to 3: splash, start screen and intro. */
@RunWith(RobolectricTestRunner.class)
public class StartJourneyTest {

    /**
     * Runs before every test, but the server itself starts only once per JVM.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.startPromoServer();
    }

    /**
     * Waits until all three lists are stored; every start-screen test needs them.
     */
    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> SplashActivity.preferences.contains("StartData")
                && SplashActivity.preferences.contains("StartBanner")
                && SplashActivity.preferences.contains("StartInte"));
        return splash;
    }

    @Test
    public void splashKeepsTheThreeListsAndOpensTheStartScreenAfterThreeSeconds() {
        SplashActivity splash = splash();
        assertTrue(SplashActivity.preferences.getString("StartData", "").contains("\"app_pkg\":\"com.example.pocketnotes\""));
        assertTrue(SplashActivity.preferences.getString("StartBanner", "").contains("Video Saver"));
        assertTrue(SplashActivity.preferences.getString("StartInte", "").contains("com.example.callrecorder"));
        // Nothing starts before the three-second delay has passed.
        assertEquals(null, started(splash));
        idleFor(3000);
        assertEquals(".StartActivity", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenShowsTheListsAndLeadsToIntro() {
        splash();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SliderLayout slider = start.findViewById(R.id.imageSlider);
        // The slider has two banners. Idling 5 seconds moves it from the first to the second, and
        // tapping that slide opens its store page.
        assertEquals(2, slider.getChildCount());
        assertTrue(texts(slider).contains("Hindi Keyboard"));
        idleFor(5000);
        assertTrue(texts(slider).contains("Video Saver"));
        slider.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.videosaver", shadowOf(start).getNextStartedActivity().getDataString());

        GridView grid = start.findViewById(R.id.ad_data_lay);
        // The grid shows three apps, and tapping item 1 opens its store page.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("market://details?id=com.example.skyweather", shadowOf(start).getNextStartedActivity().getDataString());

        View overlay = start.findViewById(R.id.ads_lay);
        // Tapping the overlay opens its app's store page, and after 2 seconds the overlay is
        // hidden.
        overlay.performClick();
        assertEquals("market://details?id=com.example.callrecorder", shadowOf(start).getNextStartedActivity().getDataString());
        idleFor(2000);
        assertEquals(View.GONE, overlay.getVisibility());

        View exitCard = start.findViewById(R.id.exit_lay);
        // The back key toggles the exit card: the first press shows it and the second hides it.
        start.onBackPressed();
        assertEquals(View.VISIBLE, exitCard.getVisibility());
        start.onBackPressed();
        assertEquals(View.GONE, exitCard.getVisibility());

        start.findViewById(R.id.btn_start).performClick();
        assertEquals(".intro", started(start));
    }

    @Test
    public void startScreenOverlayClosesFirstAndExitCardButtonsWork() {
        splash();
        // Without the banner list the top slider area is hidden.
        SplashActivity.editor.remove("StartBanner").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.top1).getVisibility());
        View overlay = start.findViewById(R.id.ads_lay);
        // While the overlay is up, the first back press closes only the overlay and leaves the
        // exit card hidden. The second press shows the card with its Rate button.
        start.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.exit_lay).getVisibility());
        start.onBackPressed();
        assertTrue(texts(start).contains("Rate"));
        start.rateClick(null);
        assertEquals("market://details?id=social.hideview.noseen", shadowOf(start).getNextStartedActivity().getDataString());
        start.homeClick(null);
        assertEquals(".MainActivity", started(start));
        start.exitClick(null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void startScreenRecreatedWithoutTheSplashScreenReadsTheStoredLists() {
        splash();
        // a new process, as when Android recreates this screen after killing the app
        SplashActivity.preferences = null;
        SplashActivity.editor = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(3, ((GridView) start.findViewById(R.id.ad_data_lay)).getAdapter().getCount());
    }

    @Test
    public void storeLinksOpenTheWebStoreWithoutAStoreApp() {
        splash();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With activity checking on, store intents have no handler, so both links fall back to the
        // registered web URLs.
        shadowOf(start.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=";
        for (String pkg : List.of("com.example.callrecorder", "social.hideview.noseen")) {
            shadowOf(start.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(web + pkg)), browser());
        }
        start.findViewById(R.id.ads_lay).performClick();
        assertEquals(web + "com.example.callrecorder", shadowOf(start).getNextStartedActivity().getDataString());
        start.rateClick(null);
        assertEquals(web + "social.hideview.noseen", shadowOf(start).getNextStartedActivity().getDataString());
    }

    /**
     * A minimal resolve entry that makes a web URL resolvable. MainScreenTest also uses it.
     */
    static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.Browser";
        return info;
    }

    @Test
    public void introAsksForAccessOnTheFirstRunOnly() {
        intro first = Robolectric.buildActivity(intro.class).setup().get();
        // On the first run, without access, the intro shows the allow-access text and starts
        // nothing.
        assertTrue(texts(first).contains(first.getString(R.string.allow_access)));
        assertEquals(null, started(first));
        first.openNotificationAccess(null);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());

        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "social.hideview.noseen/.service.NLService");
        intro granted = Robolectric.buildActivity(intro.class).setup().get();
        assertEquals(".MainActivity", started(granted));
    }

    @Test
    public void introGoesStraightToTheMainScreenOnLaterRuns() {
        Robolectric.buildActivity(intro.class).setup();
        // The first run was recorded above, so even without access a later run skips to the main
        // screen and finishes.
        intro later = Robolectric.buildActivity(intro.class, new Intent()).setup().get();
        assertEquals(".MainActivity", started(later));
        assertTrue(later.isFinishing());
    }
}
