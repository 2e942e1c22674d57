/*
 * Drives the main activity through its pager and tab bar, its first-run welcome and access dialog,
 * its rating dialog, its toolbar buttons, its back key and its overlay-permission result. Tests
 * read and reset the app's own shared-preferences file through prefs() to check and steer what
 * each launch does. Access is granted per test, because its absence alone triggers the access
 * dialog. Repeated launches in one test matter, as the rating dialog and the first-run welcome
 * depend on launch count.
 */
package social.hideview.noseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static social.hideview.noseen.TestSupport.await;
import static social.hideview.noseen.TestSupport.idleFor;
import static social.hideview.noseen.TestSupport.started;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import social.hideview.noseen.bottombar.BottomBar;
import unnamed.AllTabFragment;
import unnamed.FirstTabFragment;
import unnamed.MessageItem;
import unnamed.VConversationsFragment;

/** Jobs 4 and 10: the main screen with its pager, tab bar, dialogs and buttons, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlays are allowed by default so that no test except the last gets a permission
        // request.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Lists the listener component in the secure setting. Tests that skip this see the access
     * dialog instead of the rating dialog.
     */
    private void grantAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "social.hideview.noseen/social.hideview.noseen.service.NLService");
    }

    /**
     * Mode 0 is private mode, and the file name must match the app's so the tests see the flags
     * and counters it writes.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", 0);
    }

    @Test
    public void pagerAndTabBarStayInStep() {
        grantAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Both the pager and the tab bar have ten entries.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, bar.getTabCount());
        // no native banner loads, so the AdView slot takes its place
        assertEquals(View.GONE, main.findViewById(R.id.native_banner_ad_container).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // Walking from the last tab back to the first checks each tab's position on its own, not
        // just a move to the next page.
        for (int i = 9; i >= 0; i--) {
            bar.getTabAtPosition(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        pager.setCurrentItem(4);
        // Idling lets the page-change callback run, so tab 4 becomes selected, tab 0 is cleared
        // and the action bar takes page 4's color.
        idleFor(1000);
        assertTrue(bar.getTabAtPosition(4).isSelected());
        assertFalse(bar.getTabAtPosition(0).isSelected());
        assertEquals(0xFF6158A3, ((ColorDrawable) main.findViewById(R.id.actionbar).getBackground()).getColor());
        assertTrue(VConversationsFragment.listView.isShown());
        bar.getTabAtPosition(2).performClick();
        idleFor(1000);
        assertTrue(FirstTabFragment.listView.isShown());
    }

    @Test
    public void firstRunWelcomesAndAsksForAccessWhileItIsMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without access only the welcome conversation exists.
        await(() -> AllTabFragment.conversations.size() == 1);
        MessageItem welcome = (MessageItem) AllTabFragment.conversations.get(0);
        assertEquals("Noseen Team", welcome.getTitle());
        assertEquals(main.getString(R.string.noseen_team_msg), welcome.getSubtitle());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.accessibility_dialog), shadowOf(dialog).getMessage());
        // The positive answer opens the notification-listener settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // the first run does not rate, nor welcome twice
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch must still show exactly one conversation.
        await(() -> AllTabFragment.conversations.size() == 1);
    }

    @Test
    public void ratingDialogComesOnTheSecondLaunch() {
        grantAccess();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch shows no dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setRating(2);
        // A low rating of 2 shows the bad-rating text. After 3 seconds the dialog closes and sets
        // dontshowagain, which blocks later prompts.
        assertEquals(main.getString(R.string.rating_bad), ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        idleFor(3000);
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("dontshowagain", false));

        // Clearing the flag lets the next launch prompt again. A top rating then opens the store
        // page and finishes the activity.
        prefs().edit().putBoolean("dontshowagain", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ratingBar)).setRating(5);
        assertEquals("market://details?id=social.hideview.noseen", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void buttonsShareRateOpenSettingsAndBackOpensTheExitScreen() {
        grantAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the main screen starts the recents-clearing service.
        assertEquals(".service.OnClearFromRecentService", shadowOf(app).getNextStartedService().getComponent().getShortClassName());
        main.findViewById(R.id.action_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=social.hideview.noseen"));
        main.findViewById(R.id.action_rate).performClick();
        assertEquals("market://details?id=social.hideview.noseen", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.action_ad).performClick();
        // The ad button starts no activity here.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the fifth counted tap goes through the ad path, which with no ad opens settings at once
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.action_settings).performClick();
            assertEquals(".PreferenceActivity", started(main));
        }
        // The counter ends at 5 once these taps are done, with settings opening each time.
        assertEquals(5, prefs().getInt("AdClick", 0));
        main.onBackPressed();
        assertEquals(".ExitActivity", started(main));

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class).setup().get();
        stay.noClick(null);
        assertTrue(stay.isFinishing());
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leave.yesClick(null);
        assertTrue(leave.isFinishing());

        // with no store app, rating opens the store's web page
        String web = "https://play.google.com/store/apps/details?id=social.hideview.noseen";
        // With activity checking on, only intents that resolve are started. Only the web URL is
        // given a handler, so the store intent fails and rating falls back to the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                StartJourneyTest.browser());
        main.findViewById(R.id.action_rate).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void overlayPermissionDecidesTheChatHeadDefaults() {
        grantAccess();
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without overlay permission, launch asks for it with a result.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // The request code 1111 is passed back. Denied, the floating-head flag stays false, and it
        // remains false after permission appears, because an existing value is kept.
        main.onActivityResult(1111, 0, null);
        assertFalse(prefs().getBoolean("fd_checkbox", true));
        ShadowSettings.setCanDrawOverlays(true);
        main.onActivityResult(1111, 0, null);
        assertFalse(prefs().getBoolean("fd_checkbox", true));
        prefs().edit().clear().commit();
        // After the preferences are cleared, a result with permission writes fresh defaults: the
        // floating-head flag on and the other flag off.
        main.onActivityResult(1111, 0, null);
        assertTrue(prefs().getBoolean("fd_checkbox", false));
        assertFalse(prefs().getBoolean("wd_checkbox", true));
    }
}
