/*
 * Feeds notifications straight into a freshly created NLService and checks what follows: the rows
 * it stores, the notifications and chat head it starts, and the lists it refreshes. Each test
 * starts from setUp's new service and database helper. post builds a notification, calls the
 * listener callback itself, then runs the main looper's due work, so each assertion after it sees
 * the effects. Several tests read static fields of screens and fragments, so they depend on those
 * screens being built earlier in the same test.
 */
package social.hideview.noseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static social.hideview.noseen.TestSupport.await;
import static social.hideview.noseen.TestSupport.idleFor;
import static social.hideview.noseen.TestSupport.texts;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.preference.Preference;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import social.hideview.noseen.service.ChatHeadService;
import social.hideview.noseen.service.NLService;
import social.hideview.noseen.service.OnClearFromRecentService;
import unnamed.AllTabFragment;
import unnamed.MessageItem;
import unnamed.MessagesDbHelper;
import unnamed.SecondTabFragment;
import unnamed.VConversationsFragment;
import unnamed.VInstaConversationsFragment;

/** Jobs 5, 8, 9 and 11: capture, the chat head, the settings switches, and capture after the task is swiped away. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * Set anew by setUp before each test.
     */
    private Application app;
    private NLService service;
    private MessagesDbHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is only created, not bound: the tests call its callbacks themselves.
        service = Robolectric.buildService(NLService.class).create().get();
        db = new MessagesDbHelper(app);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the settings screen and the message list use the same file name.
        return app.getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", 0);
    }

    private void post(String pkg, String ticker, String title, String text, String... lines) {
        Notification n = new Notification();
        n.tickerText = ticker;
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // The lines key is set only when lines are given, so a call without them leaves it absent
        // rather than empty.
        if (lines.length > 0) {
            n.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, lines);
        }
        // Both package arguments are the given package, with id 1, no tag, uid and pid 0, this
        // process's user and post time 0.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                Process.myUserHandle(), null, 0));
        idleFor(0);
    }

    /**
     * Rows are sorted as text, so posting order does not matter; with one-digit types, the leading
     * type number orders them.
     */
    private List<String> stored() {
        List<String> rows = new java.util.ArrayList<>();
        for (Object item : db.getAllMessages()) {
            MessageItem m = (MessageItem) item;
            rows.add(m.getType() + " " + m.getTitle() + ": " + m.getSubtitle());
        }
        java.util.Collections.sort(rows);
        return rows;
    }

    @Test
    public void eachAppsRuleParsesItsNotificationAndOthersStoreNothing() {
        // WhatsApp keeps only the last of several lines, split at its colon, giving Ann: hello
        // there. With one line it stores Eve: single line, and with no lines it stores nothing.
        // Viber stores nothing when the ticker has no colon. Messenger stores the text, hey you,
        // not the ticker's hey. The unknown package stores nothing.
        post("com.whatsapp", "2 new messages", "WhatsApp", "2 new messages", "Bob: old", "Ann: hello there");
        post("com.whatsapp", "Eve", "Eve", "ignored", "single line");
        post("com.whatsapp", "x", "Zed", "no lines");
        post("com.viber.voip", "Ann: hi there", "Ann", "hi there");
        post("com.viber.voip", "no colon here", "Ann", "hi");
        post("com.facebook.orca", "Max: hey", "Max", "hey you");
        post("com.imo.android.imoim", "IMO: 2 messages", "IMO", "2", "Kim: later");
        post("org.telegram.messenger", "Tom: ping", "Tom", "ping");
        post("com.kakao.talk", "Kay: yo", "Kay", "yo");
        post("com.vkontakte.android", "Vic: privet", "Vic", "privet");
        post("jp.naver.line.android", "Lin: ok", "Lin", "ok");
        post("com.instagram.android", "Ivy: look", "Ivy", "look");
        post("com.example.chat", "Ann: hi", "Ann", "hi");
        assertEquals(List.of("0 Max: hey you", "1 Ann: hello there", "1 Eve: single line", "2 Ann: hi there",
                "3 Ivy: look", "4 Kim: later", "5 Tom: ping", "6 Kay: yo", "7 Vic: privet", "8 Lin: ok"), stored());
    }

    @Test
    public void switchesDecideTheReNotificationAndTheChatHead() {
        // Viber's re-post and WhatsApp's chat head are switched off. Only WhatsApp's re-post under
        // id 1 and Viber's chat head remain, and id 2 is checked empty for Viber.
        // getNextStartedService consumes each intent, so finding none on the second call shows
        // that WhatsApp started no chat head.
        prefs().edit().putBoolean("v_checkbox", false).putBoolean("wd_checkbox", false).commit();
        post("com.whatsapp", "Ann", "Ann", "x", "hello");
        post("com.viber.voip", "Bob: hi", "Bob", "hi");
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification whatsApp = shadowOf(manager).getNotification(1);
        assertEquals("Ann", shadowOf(whatsApp).getContentTitle());
        assertEquals(R.drawable.notif, whatsApp.getSmallIcon().getResId());
        assertNull(shadowOf(manager).getNotification(2));
        Intent chatHead = shadowOf(app).getNextStartedService();
        assertEquals(".service.ChatHeadService", chatHead.getComponent().getShortClassName());
        assertEquals("Bob", chatHead.getStringExtra("sender"));
        assertEquals("v", chatHead.getStringExtra("social_type"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingsSwitchesChangeWhatCaptureReads() {
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ListView list = settings.getListView();
        // The settings list shows 20 rows; the loop finds the row whose key is w_checkbox, the
        // last match if there are several.
        assertEquals(20, list.getAdapter().getCount());
        int w = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("w_checkbox".equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                w = i;
            }
        }
        // One click on that row leaves both w_checkbox and wd_checkbox false. The WhatsApp message
        // is still stored but nothing is posted, so the switches change only what is shown.
        list.performItemClick(list.getAdapter().getView(w, null, list), w, w);
        assertFalse(prefs().getBoolean("w_checkbox", true));
        assertFalse(prefs().getBoolean("wd_checkbox", true));
        post("com.whatsapp", "Ann", "Ann", "x", "hello");
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertEquals("1 Ann: hello", stored().get(0));
    }

    @Test
    public void openListsAndTheOpenConversationAreRefreshed() {
        // Notification access and overlay permission are granted, and rows of types 1 and 2 are
        // inserted, before the main screen is built.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "social.hideview.noseen/social.hideview.noseen.service.NLService");
        ShadowSettings.setCanDrawOverlays(true);
        db.insertMessage(new MessageItem("Ann", 1, "first", "10/12/2026 09:00:00", 0));
        db.insertMessage(new MessageItem("Cid", 2, "hey", "12/12/2026 10:00:00", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        // Page 3 was selected just above so that the pager builds the fragments whose static lists
        // this waits for.
        await(() -> AllTabFragment.conversations.size() == 3 && SecondTabFragment.listView.getAdapter() != null
                && VConversationsFragment.listView.getAdapter() != null
                && VInstaConversationsFragment.listView.getAdapter() != null);
        // Bob's conversation of type 1 opens empty. The posts below check that every open list,
        // tabs and conversation alike, grows without being reopened.
        Robolectric.buildActivity(MessageListActivitiy.class,
                new Intent().putExtra("username", "Bob").putExtra("social", 1)).setup();
        await(() -> MessageListActivitiy.messagesList.getAdapter() != null);
        assertEquals(0, MessageListActivitiy.messagesList.getAdapter().getCount());
        post("com.whatsapp", "Bob", "Bob", "x", "news");
        assertEquals(2, SecondTabFragment.listView.getAdapter().getCount());
        assertEquals(4, AllTabFragment.listView.getAdapter().getCount());
        assertEquals(2, MessageListActivitiy.messagesList.getAdapter().getCount());
        post("com.viber.voip", "Dan: yo", "Dan", "yo");
        assertEquals(2, VConversationsFragment.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, VConversationsFragment.fab.getVisibility());
        // the first message of a network whose open tab is still empty
        assertEquals(0, VInstaConversationsFragment.listView.getAdapter().getCount());
        // Instagram's tab is empty before this post; after it, the list has one row and its empty
        // view is hidden.
        post("com.instagram.android", "Ivy: look", "Ivy", "look");
        assertEquals(1, VInstaConversationsFragment.listView.getAdapter().getCount());
        assertEquals(View.GONE, VInstaConversationsFragment.noMessagesView.getVisibility());
        // Confirming the floating button's dialog empties the tab again.
        VInstaConversationsFragment.fab.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(0, VInstaConversationsFragment.listView.getAdapter().getCount());
    }

    /**
     * Down time and event time are both now, with meta state 0. The event goes through the head's
     * view so that its touch listener sees it.
     */
    private void touch(View head, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        head.dispatchTouchEvent(event);
    }

    @Test
    public void chatHeadShowsDragsSlidesToAnEdgeAndIsRemovedByALongPressDrop() {
        ServiceController<ChatHeadService> controller = Robolectric.buildService(ChatHeadService.class,
                new Intent().putExtra("sender", "Ann").putExtra("message", "hi there").putExtra("social_type", "w"));
        // Create adds both windows, and startCommand fills the bubble with Ann's sender and
        // message.
        ChatHeadService head = controller.create().startCommand(0, 1).get();
        idleFor(0);
        assertTrue(head.chatHeadView.isAttachedToWindow() && head.removeTargetView.isAttachedToWindow());
        assertEquals(List.of("Ann", "hi there"), texts(head.chatHeadView));
        // 4 s is BUBBLE_MILLIS, after which the posted runnable hides the bubble; a new start
        // command shows Bob's texts again.
        idleFor(4000);
        assertEquals(View.GONE, head.bubbleView.getVisibility());
        head.onStartCommand(new Intent().putExtra("sender", "Bob").putExtra("message", "again").putExtra("social_type", "v"), 0, 2);
        assertEquals(List.of("Bob", "again"), texts(head.chatHeadView));

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.chatHeadView.getLayoutParams();
        // The head starts at x 0, so moving the touch from 10 to 250 puts it at 0 + 250 - 10 =
        // 240.
        touch(head.chatHeadView, MotionEvent.ACTION_DOWN, 10, 100);
        touch(head.chatHeadView, MotionEvent.ACTION_MOVE, 250, 150);
        assertEquals(240, params.x);
        touch(head.chatHeadView, MotionEvent.ACTION_UP, 250, 150);
        // 600 ms outlasts the 500 ms slide. The head ended right of centre, so it rests at the
        // right edge: screen width less its own.
        idleFor(600);
        assertEquals(head.screenSize.x - head.chatHeadView.getWidth(), params.x);
        // Dragged 280 px left from the right edge, the head ends left of centre and slides to 0.
        touch(head.chatHeadView, MotionEvent.ACTION_DOWN, 300, 150);
        touch(head.chatHeadView, MotionEvent.ACTION_MOVE, 20, 160);
        touch(head.chatHeadView, MotionEvent.ACTION_UP, 20, 160);
        idleFor(600);
        assertEquals(0, params.x);

        // Held 700 ms without moving, the touch counts as a long press and shows the remove
        // target.
        touch(head.chatHeadView, MotionEvent.ACTION_DOWN, 10, 100);
        idleFor(700);
        assertEquals(View.VISIBLE, head.removeTargetView.getVisibility());
        // Dropping near the bottom of the screen, over the target, stops the service; destroying
        // it then removes both windows.
        touch(head.chatHeadView, MotionEvent.ACTION_MOVE, 100, head.screenSize.y - 40);
        touch(head.chatHeadView, MotionEvent.ACTION_UP, 100, head.screenSize.y - 40);
        assertEquals(".service.ChatHeadService", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        controller.destroy();
        assertFalse(head.chatHeadView.isAttachedToWindow() || head.removeTargetView.isAttachedToWindow());
    }

    @Test
    public void captureGoesOnAfterTheTaskIsSwipedAway() {
        // NLService is disabled first; removing the task must start it and set it enabled again.
        OnClearFromRecentService keeper = Robolectric.buildService(OnClearFromRecentService.class).create().get();
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        keeper.onTaskRemoved(new Intent());
        assertEquals(".service.NLService", shadowOf(app).getNextStartedService().getComponent().getShortClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, NLService.class)));
    }
}
