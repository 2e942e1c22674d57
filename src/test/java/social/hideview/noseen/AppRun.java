/*
 * Walks the app in Robolectric as a user would and prints each screen. open builds an activity
 * from an intent and lets its loads run, show prints its texts and any new dialog, and follow
 * opens what the last screen started. run calls launch twice, granting notification access in
 * between. After the second launch it follows one screen further and taps the first conversation.
 */
package social.hideview.noseen;

import static org.robolectric.Shadows.shadowOf;
import static social.hideview.noseen.TestSupport.await;
import static social.hideview.noseen.TestSupport.idleFor;
import static social.hideview.noseen.TestSupport.texts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AllTabFragment;

/**
 * Starts the app from its launcher activity, with the promotion-server stand-in running, and
 * prints what each screen it reaches shows, following the activities it starts, as a user would
 * go: the start screen's Start button, notification access granted in the settings, a second
 * launch, and the welcome conversation. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * The dialog printed last, kept across screens so that a dialog still reported as latest is
     * not printed twice.
     */
    private AlertDialog lastDialog;

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The intent must name a component; its class picks the activity type, and setup runs
        // create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i < 50; i++) { // lets the screen's loads finish
            idleFor(0);
            Thread.sleep(10);
        }
        show(screen.get());
        return screen;
    }

    private void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (String text : texts(screen)) {
            System.out.println("   " + text.replace("\n", " "));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed only if it is new and still showing; its message is prefixed only
        // when non-empty.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            CharSequence message = shadowOf(dialog).getMessage();
            System.out.println("   [dialog] " + (message == null || message.length() == 0 ? "" : message + " | ")
                    + String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
    }

    private ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // The next activity started from that screen. An intent without a component is printed as
        // is, and null is returned.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + (next.getComponent() != null ? next.getComponent().getShortClassName() : next));
        return next.getComponent() == null ? null : open(next);
    }

    private Activity launch() throws Exception {
        Activity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("social.hideview.noseen", SplashActivity.class.getName())).get();
        // Waits until the splash preferences hold this key, then lets 3 s pass before following
        // what the splash screen started.
        await(() -> SplashActivity.preferences.contains("StartInte"));
        idleFor(3000);
        Activity start = follow(splash).get();
        System.out.println("   (Back closes the featured-app overlay, then Start)");
        start.onBackPressed();
        start.findViewById(R.id.btn_start).performClick();
        return follow(start).get();
    }

    @Test
    public void run() throws Exception {
        TestSupport.startPromoServer();
        intro intro = (intro) launch();
        System.out.println("   (tap: " + intro.getString(R.string.allow_access) + ")");
        intro.openNotificationAccess(null);
        follow(intro);
        System.out.println("   (notification access granted in the settings, back to the app)");
        // The value names the listener as package/class, the form this setting lists; onResume is
        // called by hand so the screen checks again.
        Settings.Secure.putString(intro.getContentResolver(), "enabled_notification_listeners",
                "social.hideview.noseen/social.hideview.noseen.service.NLService");
        intro.onResume();
        follow(intro);

        System.out.println("== second launch");
        Activity again = launch();
        Activity main = follow(again).get();
        System.out.println("   (tap the first conversation)");
        // Tapping position 0 of the static list opens the first conversation.
        AllTabFragment.listView.performItemClick(null, 0, 0);
        follow(main);
    }
}
