/*
 * Refreshes MessageTab7Fragment's conversations for one service id. doInBackground parses the id
 * and reads from MainActivity.helper into the static conversations field. onPostExecute then wraps
 * that list in a SteelBlueItemAdapter on the main thread, sets it on messageList, and shows the
 * rows with the fab or the empty view.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class FourthTabLoadTask extends AsyncTask {
    final Fragment fragment;

    protected String loadConversations(String socialId) {
        // The static list is replaced on the worker thread, and the adapter created afterwards
        // wraps this new list.
        MessageTab7Fragment.conversations = MainActivity.helper.getMessagesBySocial(Integer.parseInt(socialId));

        return socialId;
    }

    protected String loadConversationsAsync(String... socialId) {
        return loadConversations(socialId[0]);
    }

    protected void updateList(String socialId) {
        // Skips all view work when the fragment has no activity, though the list field was already
        // updated.
        if (fragment.getActivity() != null) {
            MessageTab7Fragment.adapter = new SteelBlueItemAdapter(fragment.getActivity(), R.layout.conversation_list_item, MessageTab7Fragment.conversations);
            MessageTab7Fragment.messageList.setAdapter(MessageTab7Fragment.adapter);
            // Rows present: hide the empty view and show the fab. No rows: the reverse, so
            // delete-all is offered only when there is something to delete.
            if (MessageTab7Fragment.conversations.size() > 0) {
                MessageTab7Fragment.emptyView.setVisibility(View.GONE);
                MessageTab7Fragment.fab.setVisibility(View.VISIBLE);
            } else {
                MessageTab7Fragment.emptyView.setVisibility(View.VISIBLE);
                MessageTab7Fragment.fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The argument is cast to String and parsed to int. A non-numeric string throws
     * NumberFormatException here.
     */
    protected Object doInBackground(Object[] objects) {
        return loadConversationsAsync((String) objects[0]);
    }

    protected void onPostExecute(Object o) {
        updateList((String) o);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    public FourthTabLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }
}
