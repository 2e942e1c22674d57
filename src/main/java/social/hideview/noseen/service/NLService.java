package social.hideview.noseen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.MessageListActivitiy;
import social.hideview.noseen.R;

import unnamed.AllTabFragment;
import unnamed.AdSocialAdapter;
import unnamed.BlueItemAdapter;
import unnamed.DarkBlueItemAdapter;
import unnamed.FirstTabFragment;
import unnamed.GreenItemAdapter;
import unnamed.ImoConversationsFragment;
import unnamed.LimeItemAdapter;
import unnamed.MessageItem;
import unnamed.MessageTab6Fragment;
import unnamed.MessageTab7Fragment;
import unnamed.MessageTab8Fragment;
import unnamed.MessagesDbHelper;
import unnamed.OrangeItemAdapter;
import unnamed.PlainSocialAdapter;
import unnamed.PurpleItemAdapter;
import unnamed.SecondTabFragment;
import unnamed.SocialAdapter;
import unnamed.SteelBlueItemAdapter;
import unnamed.TConversationsFragment;
import unnamed.VConversationsFragment;
import unnamed.VInstaConversationsFragment;
import unnamed.YellowItemAdapter;

/**
 * Captures messages from the notifications of the listed messaging apps. Each message is stored,
 * optionally re-notified, optionally shown through ChatHeadService, and then any open lists are
 * refreshed. The network is known only from the package name, and sender and text are parsed from
 * the notification fields.
 */
public class NLService extends NotificationListenerService {
    MessagesDbHelper database;
    Context context;
    SocialAdapter conversationAdapter;
    AdSocialAdapter messageAdapter;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    String timestamp;
    TimeZone timeZone;
    SharedPreferences preferences;

    /**
     * Posts this app's own notification for a captured message. social_id, from 0 to 8, is both
     * the channel suffix and the notification ID. A newer message from the same network therefore
     * replaces the one shown instead of adding another.
     */
    private void showNotification(String sender, String message, int social_id, String tickerText, String social_type) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // There is one channel per network, "channel_0" to "channel_8", and all of them carry the
        // same visible name. Re-creating an existing channel keeps the importance and sound the
        // user chose for it, so this runs on every message without resetting those settings.
        String channelId="channel_"+social_id;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Noseen Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);


        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.notif)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setContentTitle(sender)
                        .setChannelId(channelId)
                        .setContentText(message).setAutoCancel(true);
        // From API 26 the sound comes from the channel importance and builder defaults are
        // ignored. That is why the defaults are set only below 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        

        Intent resultIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // that opens MainActivity. Which network was tapped is not passed along.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // The notification ID is fixed per social network
        mNotificationManager.notify(social_id, mBuilder.build());
    }

    /**
     * Rebuilds the combined list of all networks after each captured message. A new adapter
     * replaces the old one each time, and its data is re-read in full.
     */
    private void refreshAllMessages() {
        AllTabFragment.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AllTabFragment.listView != null) {
                        AllTabFragment.conversations = database.getAllMessages();
                        conversationAdapter = new SocialAdapter(context, R.layout.conversation_list_item, AllTabFragment.conversations);
                        AllTabFragment.listView.setAdapter(conversationAdapter);
                        AllTabFragment.listView.invalidateViews();
                        AllTabFragment.emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the conversation that is open. Its sender and network come from the preferences
     * "username" and "social", which default to "User" and 0. pendingMessages is refreshed even
     * when messagesList is null.
     */
    private void refreshMessageList() {
        MessageListActivitiy.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String user_id = preferences.getString("username", "User");
                    int value = preferences.getInt("social", 0);
                    MessageListActivitiy.pendingMessages = database.getConversation(user_id, value);
                    messageAdapter  = new AdSocialAdapter(context, R.layout.message_list_item, MessageListActivitiy.pendingMessages);
                    if (MessageListActivitiy.messagesList != null) {
                        MessageListActivitiy.messagesList.setAdapter(messageAdapter);
                        MessageListActivitiy.messagesList.invalidateViews();
                        // Selecting the position equal to the item count moves the list to its
                        // end, so the newest message is in view.
                        MessageListActivitiy.messagesList.setSelection(MessageListActivitiy.pendingMessages.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The static listView is checked so nothing runs while the Facebook tab has no list. An
     * exception is printed and swallowed inside the runnable.
     */
    public void refreshFacebook() {
        FirstTabFragment.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FirstTabFragment.listView != null) {
                        // The list is reloaded from the database first, so the first message of a
                        // network shows too. When it is still empty, the empty view is shown and
                        // the fab hidden. Every per-network refresh below follows the same
                        // pattern, using its own network id.
                        FirstTabFragment.conversations = database.getMessagesBySocial(0);
                        if (FirstTabFragment.conversations.size() > 0) {
                            FirstTabFragment.adapter = new PlainSocialAdapter(context, R.layout.conversation_list_item, FirstTabFragment.conversations);
                            FirstTabFragment.listView.setAdapter(FirstTabFragment.adapter);
                            FirstTabFragment.listView.invalidateViews();
                            FirstTabFragment.emptyView.setVisibility(View.GONE);
                            FirstTabFragment.fab.setVisibility(View.VISIBLE);
                        } else {
                            FirstTabFragment.emptyView.setVisibility(View.VISIBLE);
                            FirstTabFragment.fab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * WhatsApp tab, network id 1, with the same rules as refreshFacebook.
     */
    public void refreshWhatsApp() {
        SecondTabFragment.postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SecondTabFragment.listView != null) {
                        SecondTabFragment.conversations = database.getMessagesBySocial(1);
                        if (SecondTabFragment.conversations.size() > 0) {
                            SecondTabFragment.adapter = new GreenItemAdapter(context, R.layout.conversation_list_item, SecondTabFragment.conversations);
                            SecondTabFragment.listView.setAdapter(SecondTabFragment.adapter);
                            SecondTabFragment.listView.invalidateViews();
                            SecondTabFragment.emptyView.setVisibility(View.GONE);
                            SecondTabFragment.fab.setVisibility(View.VISIBLE);
                        } else {
                            SecondTabFragment.emptyView.setVisibility(View.VISIBLE);
                            SecondTabFragment.fab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Viber tab, network id 2, with the same reload condition as refreshFacebook.
     */
    public void refreshViber() {
        VConversationsFragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (VConversationsFragment.listView != null) {
                        VConversationsFragment.chatItems = database.getMessagesBySocial(2);
                        if (VConversationsFragment.chatItems.size() > 0) {
                            VConversationsFragment.adapter = new PurpleItemAdapter(context, R.layout.conversation_list_item, VConversationsFragment.chatItems);
                            VConversationsFragment.listView.setAdapter(VConversationsFragment.adapter);
                            VConversationsFragment.listView.invalidateViews();
                            VConversationsFragment.noMessagesView.setVisibility(View.GONE);
                            VConversationsFragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            VConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                            VConversationsFragment.fab.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Instagram tab, network id 3, with the same rules as refreshFacebook.
     */
    public void refreshInstagram() {
        VInstaConversationsFragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (VInstaConversationsFragment.listView != null) {
                        VInstaConversationsFragment.chatItems = database.getMessagesBySocial(3);
                        if (VInstaConversationsFragment.chatItems.size() > 0) {
                            VInstaConversationsFragment.adapter = new OrangeItemAdapter(context, R.layout.conversation_list_item, VInstaConversationsFragment.chatItems);
                            VInstaConversationsFragment.listView.setAdapter(VInstaConversationsFragment.adapter);
                            VInstaConversationsFragment.listView.invalidateViews();
                            VInstaConversationsFragment.noMessagesView.setVisibility(View.GONE);
                            VInstaConversationsFragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            VInstaConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                            VInstaConversationsFragment.fab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Imo tab, network id 4, with the same rules as refreshFacebook.
     */
    public void refreshImo() {
        ImoConversationsFragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ImoConversationsFragment.listView != null) {
                        ImoConversationsFragment.chatItems = database.getMessagesBySocial(4);
                        if (ImoConversationsFragment.chatItems.size() > 0) {
                            ImoConversationsFragment.adapter = new BlueItemAdapter(context, R.layout.conversation_list_item, ImoConversationsFragment.chatItems);
                            ImoConversationsFragment.listView.setAdapter(ImoConversationsFragment.adapter);
                            ImoConversationsFragment.listView.invalidateViews();
                            ImoConversationsFragment.noMessagesView.setVisibility(View.GONE);
                            ImoConversationsFragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            ImoConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                            ImoConversationsFragment.fab.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Telegram tab, network id 5, with the same rules as refreshFacebook.
     */
    public void refreshTelegram() {
        TConversationsFragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TConversationsFragment.listView != null) {
                        TConversationsFragment.chatItems = database.getMessagesBySocial(5);
                        if (TConversationsFragment.chatItems.size() > 0) {
                            TConversationsFragment.adapter = new DarkBlueItemAdapter(context, R.layout.conversation_list_item, TConversationsFragment.chatItems);
                            TConversationsFragment.listView.setAdapter(TConversationsFragment.adapter);
                            TConversationsFragment.listView.invalidateViews();
                            TConversationsFragment.noMessagesView.setVisibility(View.GONE);
                            TConversationsFragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            TConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                            TConversationsFragment.fab.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * KakaoTalk tab, network id 6. It uses postOnMain and messageList but follows the same rules.
     */
    public void refreshKakaoTalk() {
        MessageTab6Fragment.postOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MessageTab6Fragment.messageList != null) {
                        MessageTab6Fragment.conversations = database.getMessagesBySocial(6);
                        if (MessageTab6Fragment.conversations.size() > 0) {
                            MessageTab6Fragment.adapter = new YellowItemAdapter(context, R.layout.conversation_list_item, MessageTab6Fragment.conversations);
                            MessageTab6Fragment.messageList.setAdapter(MessageTab6Fragment.adapter);
                            MessageTab6Fragment.messageList.invalidateViews();
                            MessageTab6Fragment.emptyView.setVisibility(View.GONE);
                            MessageTab6Fragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            MessageTab6Fragment.emptyView.setVisibility(View.VISIBLE);
                            MessageTab6Fragment.fab.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * VK tab, network id 7, with the same rules as refreshKakaoTalk.
     */
    public void refreshVk() {
        MessageTab7Fragment.postOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MessageTab7Fragment.messageList != null) {
                        MessageTab7Fragment.conversations = database.getMessagesBySocial(7);
                        if (MessageTab7Fragment.conversations.size() > 0) {
                            MessageTab7Fragment.adapter = new SteelBlueItemAdapter(context, R.layout.conversation_list_item, MessageTab7Fragment.conversations);
                            MessageTab7Fragment.messageList.setAdapter(MessageTab7Fragment.adapter);
                            MessageTab7Fragment.messageList.invalidateViews();
                            MessageTab7Fragment.emptyView.setVisibility(View.GONE);
                            MessageTab7Fragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            MessageTab7Fragment.emptyView.setVisibility(View.VISIBLE);
                            MessageTab7Fragment.fab.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Line tab, network id 8, with the same rules as refreshKakaoTalk.
     */
    public void refreshLine() {
        MessageTab8Fragment.postOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MessageTab8Fragment.messageList != null) {
                        MessageTab8Fragment.conversations = database.getMessagesBySocial(8);
                        if (MessageTab8Fragment.conversations.size() > 0) {
                            MessageTab8Fragment.adapter = new LimeItemAdapter(context, R.layout.conversation_list_item, MessageTab8Fragment.conversations);
                            MessageTab8Fragment.messageList.setAdapter(MessageTab8Fragment.adapter);
                            MessageTab8Fragment.messageList.invalidateViews();
                            MessageTab8Fragment.emptyView.setVisibility(View.GONE);
                            MessageTab8Fragment.fab.setVisibility(View.VISIBLE);

                        } else {
                            MessageTab8Fragment.emptyView.setVisibility(View.VISIBLE);
                            MessageTab8Fragment.fab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The superclass binder must be returned. Without it the system cannot connect the
        // listener, and no notifications are delivered.
        return super.onBind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept for adapters and resource decoding, so the objects built
        // from it do not hold this service.
        context = getApplicationContext();
        // One database helper serves the whole life of the service. It is created before any
        // notification can arrive.
        database = new MessagesDbHelper(this);
        // All the checkbox keys and the open-conversation keys are read from this one private
        // file.
        preferences = getSharedPreferences("social.hideview.noseen.SHARED_PREFERENCES", Context.MODE_PRIVATE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed. The recreated
        // call may get a null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        try {
            // Every notification from every package goes through these reads first. A null
            // tickerText or a missing EXTRA_TEXT throws here. The outer catch then drops the
            // notification, even for Facebook, whose branch never uses the ticker.
            String tickerMmessage = sbn.getNotification().tickerText.toString();

            Bundle extras = sbn.getNotification().extras;
            String title = extras.getString(Notification.EXTRA_TITLE);
            String android_message = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            CharSequence lines[] = sbn.getNotification().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);

            // The match uses contains, not equals, so any package whose name includes this string
            // is handled here. Each block is a separate if with no else, so every block whose
            // string matches runs.
            if (packageName.contains("com.facebook.orca")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                // Calendar.getInstance already uses the device's default zone, so the time is
                // printed in local time as day/month/year with a 24-hour clock. The string is
                // stored as it is, so the database and the lists receive exactly this format.
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                // The second argument is the network id: 0 Facebook Messenger, 1 WhatsApp, 2
                // Viber, 3 Instagram, 4 Imo, 5 Telegram, 6 KakaoTalk, 7 VK, 8 Line. It must match
                // the value passed to getMessagesBySocial in that network's refresh method and the
                // id given to showNotification.
                database.insertMessage(new MessageItem(title, 0, android_message, timestamp,0));

                // For every network, "<x>_checkbox" controls the re-posted notification and
                // "<x>d_checkbox" controls the ChatHeadService popup. Both default to true when
                // the user has never set them.
                if(preferences.getBoolean("f_checkbox",true)){
                showNotification(title, android_message, 0, "Noseen - New Facebook message", "f");
                }

                if (preferences.getBoolean("fd_checkbox",true)){
                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", title);
                    intent.putExtra("message", android_message);
                    intent.putExtra("social_type", "f");
                    startService(intent);
                }

                // The insert runs before these refreshes, so each reload reads the new row.
                refreshFacebook();
                refreshAllMessages();
                refreshMessageList();
            }
            if (packageName.contains("com.whatsapp")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());

                // Without EXTRA_TEXT_LINES the notification is not stored, notified or refreshed,
                // and the timestamp computed above is discarded.
                if(lines==null){
                    return;
                }
                // Only the newest line is read, even for a single-chat notification. The message
                // always comes from the lines array and never from EXTRA_TEXT.
                String message  = lines[lines.length - 1].toString();

                // Grouped notifications carry "sender: text" in the last line
                if(title.equals("WhatsApp") ){
                    // A grouped notification is titled "WhatsApp" and names the sender only inside
                    // the line, so the title is replaced by the text before the first colon. A
                    // line with no colon throws and is dropped by the outer catch. A sender name
                    // that contains a colon is cut at it.
                    title = message.substring(0 , message.indexOf(":"));
                    message = message.substring(message.indexOf(":") + 2, message.length() );
                    database.insertMessage(new MessageItem(title, 1, message, timestamp ,0));
                }else{
                    database.insertMessage(new MessageItem(title, 1, message, timestamp ,0));
                }

                if(preferences.getBoolean("w_checkbox",true)){
                showNotification(title, message, 1, "Noseen - New WhatsApp message", "w");
                }

                if(preferences.getBoolean("wd_checkbox",true)){
                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", title);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "w");
                    startService(intent);
                }

                refreshWhatsApp();
                refreshAllMessages();
                refreshMessageList();

            }
            if (packageName.contains("com.viber.voip")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                // The ticker is expected as "sender: text". For "Ann: hi there", indexOf(":") is
                // 3, so the sender is "Ann", and the message starts at index 5 after the colon and
                // the space, giving "hi there". A ticker with no colon makes indexOf return -1 and
                // substring throw. The outer catch then drops the notification and nothing is
                // stored.
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 2, message, timestamp ,0));

                if(preferences.getBoolean("v_checkbox",true)){
                showNotification(sender, message, 2, "Noseen - New Viber message", "v");
                }

                if(preferences.getBoolean("vd_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "v");
                    startService(intent);
                }

                refreshViber();
                refreshAllMessages();
                refreshMessageList();
            }
            if (packageName.contains("com.instagram.android")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 3, message, timestamp,0));

                if(preferences.getBoolean("i_checkbox",true)){
                showNotification(sender, message, 3, "Noseen - New instagram message", "i");
                }

                if(preferences.getBoolean("id_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "i");
                    startService(intent);
                }

                refreshInstagram();
                refreshAllMessages();
                refreshMessageList();
            }

            if (packageName.contains("com.imo.android.imoim")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                // The sender is parsed from the ticker before the lines check. An Imo ticker
                // without a colon is therefore dropped by the outer catch even when lines exist. A
                // ticker sender of "IMO", in any letter case, switches to parsing the last line
                // below.
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));

                if(lines==null){
                    return;
                }
                String message  = lines[lines.length - 1].toString();

                // Grouped notifications carry "sender: text" in the last line
                if(sender.equalsIgnoreCase("IMO")){
                    sender = message.substring(0 , message.indexOf(":"));
                    message = message.substring(message.indexOf(":") + 2, message.length() );
                    database.insertMessage(new MessageItem(sender, 4, message, timestamp,0));
                }else{
                    database.insertMessage(new MessageItem(sender, 4, message, timestamp,0));
                }

                if(preferences.getBoolean("imo_checkbox",true)){
                showNotification(sender, message, 4, "Noseen - New Imo message", "im");
                }

                if(preferences.getBoolean("imod_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "imo");
                    startService(intent);
                }
                refreshImo();
                refreshAllMessages();
                refreshMessageList();
            }

            if (packageName.contains("org.telegram.messenger")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 5, message, timestamp,0));

                if(preferences.getBoolean("t_checkbox",true)){
                showNotification(sender, message, 5, "Noseen - New Telegram message", "t");
                }

                if(preferences.getBoolean("td_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "t");
                    startService(intent);
                }
                refreshTelegram();
                refreshAllMessages();
                refreshMessageList();

            }
            if (packageName.contains("com.kakao.talk")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 6, message, timestamp,0));

                if(preferences.getBoolean("kt_checkbox",true)){
                showNotification(sender, message, 6, "Noseen - New KakaoTalk message", "kt");
                }

                if(preferences.getBoolean("ktd_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "kt");
                    startService(intent);
                }
                refreshKakaoTalk();
                refreshAllMessages();
                refreshMessageList();
            }
            if (packageName.contains("com.vkontakte.android")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 7, message, timestamp,0));

                if(preferences.getBoolean("vk_checkbox",true)){
                showNotification(sender, message, 7, "Noseen - New VK message", "vk");
                }

                if(preferences.getBoolean("vkd_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "vk");
                    startService(intent);
                }

                refreshVk();
                refreshAllMessages();
                refreshMessageList();

            }
            if (packageName.contains("jp.naver.line.android")) {
                calendar = Calendar.getInstance();
                timeZone = calendar.getTimeZone();
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateFormat.setTimeZone(timeZone);
                timestamp = dateFormat.format(calendar.getTime());
                String sender = tickerMmessage.substring(0, tickerMmessage.indexOf(":"));
                String message = tickerMmessage.substring(tickerMmessage.indexOf(":") + 2, tickerMmessage.length());
                database.insertMessage(new MessageItem(sender, 8, message, timestamp,0));

                if(preferences.getBoolean("l_checkbox",true)){
                showNotification(sender, message, 8, "Noseen - New Line message", "l");
                }

                if(preferences.getBoolean("ld_checkbox",true)){

                    Intent intent = new Intent(NLService.this, ChatHeadService.class);
                    intent.putExtra("sender", sender);
                    intent.putExtra("message", message);
                    intent.putExtra("social_type", "l");
                    startService(intent);
                }

                refreshLine();
                refreshAllMessages();
                refreshMessageList();
            }

        } catch (Exception e) {
            // Any parsing or delivery failure ends up here. Only the exception message is logged,
            // without the package name. If the failure happens after insertMessage, the message
            // stays stored but the lists are not refreshed.
            Log.i("err catch====>", "catch -- " + e.getMessage());
        }

    }

    /**
     * Removal is ignored. Stored messages stay after the original notification is dismissed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
