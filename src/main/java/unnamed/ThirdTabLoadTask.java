/*
 * Reloads MessageTab6Fragment's conversations for a service id. The query through
 * MainActivity.helper runs in doInBackground and is stored in that class's static conversations
 * field. onPostExecute, on the main thread, wraps the list in a YellowItemAdapter, sets it on
 * messageList, and shows the rows with the fab or else the empty view.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class ThirdTabLoadTask extends AsyncTask {
    final Fragment fragment;

    protected String loadConversations(String socialId) {
        // Runs on the worker thread and swaps the static list before the new adapter is created
        // around it.
        MessageTab6Fragment.conversations = MainActivity.helper.getMessagesBySocial(Integer.parseInt(socialId));

        return socialId;
    }

    protected String loadConversationsAsync(String... socialId) {
        return loadConversations(socialId[0]);
    }

    protected void updateList(String socialId) {
        // With no activity there is nothing to build an adapter from, so only the list field
        // changes.
        if (fragment.getActivity() != null) {
            MessageTab6Fragment.adapter = new YellowItemAdapter(fragment.getActivity(), R.layout.conversation_list_item, MessageTab6Fragment.conversations);
            MessageTab6Fragment.messageList.setAdapter(MessageTab6Fragment.adapter);
            // Rows found: the empty view hides and the delete fab shows. None found: the empty
            // view shows and the fab hides.
            if (MessageTab6Fragment.conversations.size() > 0) {
                MessageTab6Fragment.emptyView.setVisibility(View.GONE);
                MessageTab6Fragment.fab.setVisibility(View.VISIBLE);
            } else {
                MessageTab6Fragment.emptyView.setVisibility(View.VISIBLE);
                MessageTab6Fragment.fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single argument is cast to String and parsed as an int; a non-numeric value throws
     * NumberFormatException.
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

    public ThirdTabLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }
}
