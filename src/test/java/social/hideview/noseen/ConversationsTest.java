/*
 * Drives the conversation tabs, the delete button and the conversation screen under Robolectric,
 * against a messages database seeded before each test. The main screen fills static lists on its
 * fragments, so each test starts it through main() and reads those lists. Row texts are gathered
 * per adapter position, which lets the tests map a text back to its row. The ad counter in
 * MainActivity.prefs is preset so that one tap crosses the interstitial threshold.
 */
package social.hideview.noseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static social.hideview.noseen.TestSupport.await;
import static social.hideview.noseen.TestSupport.idleFor;
import static social.hideview.noseen.TestSupport.texts;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import unnamed.AdSocialAdapter;
import unnamed.AllTabFragment;
import unnamed.BlueItemAdapter;
import unnamed.DarkBlueItemAdapter;
import unnamed.GreenItemAdapter;
import unnamed.LimeItemAdapter;
import unnamed.MessageItem;
import unnamed.MessagesDbHelper;
import unnamed.OrangeItemAdapter;
import unnamed.PlainSocialAdapter;
import unnamed.PurpleItemAdapter;
import unnamed.SecondTabFragment;
import unnamed.SocialAdapter;
import unnamed.SteelBlueItemAdapter;
import unnamed.VConversationsFragment;
import unnamed.YellowItemAdapter;

/** Jobs 6 and 7: the conversation tabs and the conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    /**
     * Formats only the day/month/year half of the stored timestamps, so appending a time such as "
     * 10:00:00" gives a message dated today or yesterday.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");
    private Application app;
    private MessagesDbHelper db;

    /**
     * Granting notification-listener access and overlay drawing keeps the main screen from opening
     * its access or overlay prompts. The three seeded messages give social 1 two senders and
     * social 2 one.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "social.hideview.noseen/social.hideview.noseen.service.NLService");
        ShadowSettings.setCanDrawOverlays(true);
        db = new MessagesDbHelper(app);
        db.insertMessage(new MessageItem("Ann", 1, "hello", "10/12/2026 09:00:00", 0));
        db.insertMessage(new MessageItem("Bob", 1, "hi", "11/12/2026 09:30:00", 0));
        db.insertMessage(new MessageItem("Cid", 2, "hey", "12/12/2026 10:00:00", 0));
    }

    /**
     * Waits for four conversations: the three seeded senders plus the welcome entry checked in the
     * first test. Later steps depend on this for MainActivity.prefs and the fragments' static
     * views.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AllTabFragment.conversations.size() == 4);
        return main;
    }

    /**
     * Inflates every row fresh, with a null convert view, and joins their visible texts in row
     * order, so a text's index divided by the texts per row gives its position.
     */
    private List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void tabsListTheirSendersAndOpenAConversation() {
        MainActivity main = main();
        await(() -> SecondTabFragment.listView.getAdapter() != null);
        List<String> whatsApp = rows(SecondTabFragment.listView);
        assertTrue(whatsApp.toString(), whatsApp.contains("Ann") && whatsApp.contains("Bob") && !whatsApp.contains("Cid"));
        assertTrue(whatsApp.contains("hello") && whatsApp.contains(" 09:00"));

        List<String> all = rows(AllTabFragment.listView);
        assertTrue(all.containsAll(List.of("Ann", "Bob", "Cid", "Noseen Team")));
        // The row position comes from the shared list's order, not the insert order, so Cid is
        // located by searching the list.
        int cid = ((List<?>) AllTabFragment.conversations).indexOf(AllTabFragment.conversations.stream()
                .filter(item -> ((MessageItem) item).getTitle().equals("Cid")).findFirst().get());
        View cidRow = AllTabFragment.listView.getAdapter().getView(cid, null, AllTabFragment.listView);
        // Cid is a social-2 sender, so his badge carries the same fixed color value that
        // MainScreenTest expects on the action bar at page 4.
        assertEquals(0xFF6158A3, ((ColorDrawable) cidRow.findViewById(R.id.social).getBackground()).getColor());

        // Dividing by four treats each tab row as yielding four visible texts, so a name at text
        // index 4 maps to row 1.
        SecondTabFragment.listView.performItemClick(null, whatsApp.indexOf("Bob") / 4, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(".MessageListActivitiy", open.getComponent().getShortClassName());
        assertEquals("Bob", open.getStringExtra("username"));
        assertEquals(1, open.getIntExtra("social", -1));

        // the fifth counted tap goes through the interstitial path; with no ad it goes straight on
        MainActivity.prefs.edit().putInt("AdClick", 4).commit();
        // With the counter preset to 4, this tap is the fifth: the count reaches 5 and the
        // conversation for Cid still opens.
        AllTabFragment.listView.performItemClick(null, cid, 0);
        assertEquals("Cid", shadowOf(main).getNextStartedActivity().getStringExtra("username"));
        assertEquals(5, MainActivity.prefs.getInt("AdClick", 0));
    }

    @Test
    public void fabDeletesOnlyThatTabsMessagesAfterYes() {
        main();
        await(() -> SecondTabFragment.listView.getAdapter() != null);
        // The button only asks at first, and the negative answer must leave both social-1 messages
        // in place.
        SecondTabFragment.fab.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.w_conv_delete), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(2, db.getMessagesBySocial(1).size());
        // Only the positive answer deletes, and only social 1's rows. Cid's social-2 message
        // survives, while the tab switches to its empty view and hides the button.
        SecondTabFragment.fab.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(0, db.getMessagesBySocial(1).size());
        assertEquals(1, db.getMessagesBySocial(2).size());
        assertEquals(View.VISIBLE, SecondTabFragment.emptyView.getVisibility());
        assertEquals(View.GONE, SecondTabFragment.fab.getVisibility());
        assertEquals(0, SecondTabFragment.listView.getAdapter().getCount());
    }

    @Test
    public void viberTabShowsItsSenderWithTheFab() {
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
        // The check waits for both the list view and its adapter to exist. Cid, the only social-2
        // sender, must appear there.
        await(() -> VConversationsFragment.listView != null && VConversationsFragment.listView.getAdapter() != null);
        assertTrue(rows(VConversationsFragment.listView).contains("Cid"));
        assertEquals(View.VISIBLE, VConversationsFragment.fab.getVisibility());
    }

    @Test
    public void eachAdapterKeepsItsOwnRowsAndBindsAnEmptyTitle() {
        ListView parent = new ListView(app);
        int row = R.layout.conversation_list_item;
        // Each factory is applied twice, once with a named sender and once with an empty title.
        // This shows that each adapter keeps its own items and still binds the message text when
        // the title is blank.
        List<Function<List<MessageItem>, ArrayAdapter>> adapters = List.of(
                items -> new SocialAdapter(app, row, items), items -> new PlainSocialAdapter(app, row, items),
                items -> new GreenItemAdapter(app, row, items), items -> new PurpleItemAdapter(app, row, items),
                items -> new OrangeItemAdapter(app, row, items), items -> new BlueItemAdapter(app, row, items),
                items -> new DarkBlueItemAdapter(app, row, items), items -> new YellowItemAdapter(app, row, items),
                items -> new SteelBlueItemAdapter(app, row, items), items -> new LimeItemAdapter(app, row, items),
                items -> new AdSocialAdapter(app, R.layout.message_list_item, items));
        for (Function<List<MessageItem>, ArrayAdapter> adapter : adapters) {
            ArrayAdapter first = adapter.apply(List.of(new MessageItem("Ann", 1, "hello", "10/12/2026 09:00:00", 0)));
            ArrayAdapter second = adapter.apply(List.of(new MessageItem("", 1, "no name", "10/12/2026 09:00:00", 0)));
            assertTrue(texts(first.getView(0, null, parent)).contains("hello"));
            assertTrue(texts(second.getView(0, null, parent)).contains("no name"));
        }

        // a tap on a photo counts toward the ad even after later rows were bound
        main();
        MainActivity.prefs.edit().putInt("AdClick", 0).commit();
        AdSocialAdapter chat = new AdSocialAdapter(app, R.layout.message_list_item, List.of(
                new MessageItem("Ann", 1, "\uD83D\uDCF7 Photo", "10/12/2026 09:00:00", 0),
                new MessageItem("Ann", 1, "hello", "10/12/2026 09:01:00", 0)));
        // Row 1 is bound after row 0 on purpose. A click handler that read the last bound row
        // would not count the photo tap, and the counter would stay at 0.
        View photo = chat.getView(0, null, parent);
        chat.getView(1, null, parent);
        photo.findViewById(R.id.firstLine).performClick();
        assertEquals(1, MainActivity.prefs.getInt("AdClick", 0));
    }

    @Test
    public void conversationShowsMessagesOldestFirstWithDateHeadersAndAdRows() {
        // Adds five more social-1 messages from Ann, which together with the seeded one make six.
        // They are spread so that some share a day, some are a year apart, one is yesterday and
        // one is just after midnight today.
        Date now = new Date();
        String today = DAY.format(now);
        // 86400000 ms is one day, so this is yesterday's date in the stored format.
        String yesterday = DAY.format(new Date(now.getTime() - 86400000L));
        db.insertMessage(new MessageItem("Ann", 1, "one", "01/01/2000 08:00:00", 0));
        db.insertMessage(new MessageItem("Ann", 1, "two", "01/01/2001 08:00:00", 0));
        db.insertMessage(new MessageItem("Ann", 1, "three", "01/01/2001 09:00:00", 0));
        db.insertMessage(new MessageItem("Ann", 1, "four", yesterday + " 10:00:00", 0));
        db.insertMessage(new MessageItem("Ann", 1, "five", today + " 00:01:00", 0));
        main();
        MessageListActivitiy screen = Robolectric.buildActivity(MessageListActivitiy.class,
                new Intent().putExtra("username", "Ann").putExtra("social", 1)).setup().get();
        await(() -> MessageListActivitiy.messagesList.getAdapter() != null);
        ListView list = MessageListActivitiy.messagesList;
        // Six messages produce eight rows, so two rows are extra; position 6 is checked below as
        // an ad row.
        assertEquals(8, list.getAdapter().getCount());
        List<String> rows = rows(list);
        // Rows run oldest first. A date header text appears only where the day changes, so none
        // comes before the first message and none separates the two messages from the same day.
        assertEquals(List.of("one", "08:00", "January 01, 2001", "two", "08:00", "three", "09:00"), rows.subList(0, 7));
        assertTrue(rows.toString(), rows.contains("four") && rows.contains("hello") && rows.indexOf("Today") < rows.indexOf("five"));
        // on the 1st of a month, yesterday lies in another month and shows as a full date
        assertTrue(rows.toString(), today.startsWith("01/") || rows.indexOf("Yesterday") == rows.indexOf("four") - 1);
        assertEquals(R.id.adView, list.getAdapter().getView(6, null, list).findViewById(R.id.adView).getId());
        // The first visible text on the screen is the sender name passed in the intent.
        assertEquals("Ann", texts(screen).get(0));
    }
}
