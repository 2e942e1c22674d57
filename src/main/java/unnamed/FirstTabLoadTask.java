/*
 * Loads conversations for a service id into ImoConversationsFragment. The database read through
 * MainActivity.helper happens in doInBackground and is stored in that class's static chatItems. On
 * the main thread, onPostExecute builds a BlueItemAdapter over chatItems, attaches it to the list
 * view, and shows either the rows with the fab or the no-messages view.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class FirstTabLoadTask extends AsyncTask {
    final Fragment fragment;

    protected String loadConversations(String socialId) {
        // Runs off the UI thread. The static list is swapped for the query result before the
        // adapter is rebuilt.
        ImoConversationsFragment.chatItems = MainActivity.helper.getMessagesBySocial(Integer.parseInt(socialId));

        return socialId;
    }

    protected String loadConversationsAsync(String... socialId) {
        return loadConversations(socialId[0]);
    }

    protected void updateList(String socialId) {
        // A null activity means the fragment is detached, so no adapter is built; chatItems still
        // holds the new rows.
        if (fragment.getActivity() != null) {
            ImoConversationsFragment.adapter = new BlueItemAdapter(fragment.getActivity(), R.layout.conversation_list_item, ImoConversationsFragment.chatItems);
            ImoConversationsFragment.listView.setAdapter(ImoConversationsFragment.adapter);
            // Empty result: the no-messages view appears and the delete fab hides. Otherwise the
            // reverse.
            if (ImoConversationsFragment.chatItems.size() > 0) {
                ImoConversationsFragment.noMessagesView.setVisibility(View.GONE);
                ImoConversationsFragment.fab.setVisibility(View.VISIBLE);
            } else {
                ImoConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                ImoConversationsFragment.fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects one String argument holding a decimal integer; a missing or non-numeric argument
     * throws on the worker thread.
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

    public FirstTabLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }
}
