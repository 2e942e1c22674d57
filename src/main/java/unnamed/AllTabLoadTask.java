/*
 * Reloads one service's conversations for VInstaConversationsFragment. doInBackground parses the
 * id string and queries MainActivity.helper off the UI thread, storing the result in that class's
 * static chatItems. onPostExecute then builds an OrangeItemAdapter over that list on the main
 * thread, attaches it, and sets the empty view and fab to match the row count.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class AllTabLoadTask extends AsyncTask {
    final Fragment fragment;

    protected String loadConversations(String socialId) {
        VInstaConversationsFragment.chatItems = MainActivity.helper.getMessagesBySocial(Integer.parseInt(socialId));

        return socialId;
    }

    protected String loadConversationsAsync(String... socialId) {
        return loadConversations(socialId[0]);
    }

    protected void updateList(String socialId) {
        // A detached fragment has no activity to build the adapter from, so the screen is left
        // untouched, although chatItems has already been replaced in the background.
        if (fragment.getActivity() != null) {
            VInstaConversationsFragment.adapter = new OrangeItemAdapter(fragment.getActivity(), R.layout.conversation_list_item, VInstaConversationsFragment.chatItems);
            VInstaConversationsFragment.listView.setAdapter(VInstaConversationsFragment.adapter);
            // An empty result shows the no-messages view and hides the delete fab; any rows do the
            // reverse.
            if (VInstaConversationsFragment.chatItems.size() > 0) {
                VInstaConversationsFragment.noMessagesView.setVisibility(View.GONE);
                VInstaConversationsFragment.fab.setVisibility(View.VISIBLE);
            } else {
                VInstaConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                VInstaConversationsFragment.fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * objects[0] must be a String holding a decimal integer. Anything else throws
     * ClassCastException or NumberFormatException on the worker thread.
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

    public AllTabLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }
}
