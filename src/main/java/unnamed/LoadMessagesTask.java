/*
 * Loads one conversation into MessageListActivitiy.pendingMessages in the background, choosing it
 * by the activity's static username and socialType. On the main thread it sets an AdSocialAdapter
 * on messagesList and then selects the position equal to the list size.
 */
package unnamed;

import android.os.AsyncTask;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.MessageListActivitiy;
import social.hideview.noseen.R;

public class LoadMessagesTask extends AsyncTask {
    final MessageListActivitiy activity;

    public LoadMessagesTask(MessageListActivitiy activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean loadMessages() {
        // username and socialType must be set before the task runs, because the background thread
        // reads them here.
        MessageListActivitiy.pendingMessages = MainActivity.helper.getConversation
                (MessageListActivitiy.username, MessageListActivitiy.socialType);
        return true;
    }

    protected void showMessages(Boolean result) {
        // The adapter inflates rows with the application context rather than the activity.
        MessageListActivitiy.adHelper = new AdSocialAdapter
                (activity.getApplicationContext(),R.layout.message_list_item, MessageListActivitiy.pendingMessages);
        MessageListActivitiy.messagesList.setAdapter(MessageListActivitiy.adHelper);
        MessageListActivitiy.messagesList.invalidateViews();
        // The position equals the item count, one past the last index: with 5 messages the call
        // asks for 5, while the last row is 4.
        MessageListActivitiy.messagesList.setSelection(MessageListActivitiy.pendingMessages.size());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMessages();
    }

    @Override
    protected void onPostExecute(Object result) {
        showMessages((Boolean) result);
    }
}
