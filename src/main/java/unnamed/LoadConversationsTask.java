/*
 * Loads every message in the background into AllTabFragment.conversations. On the main thread, if
 * the fragment is still attached, it shows them through a SocialAdapter and toggles the empty
 * view.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class LoadConversationsTask extends AsyncTask
{
    final AllTabFragment host;

    public LoadConversationsTask(AllTabFragment host)
    {
        super();
        this.host = host;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected Boolean loadConversations()
    {
        AllTabFragment.conversations = MainActivity.helper.getAllMessages();
        // The result is always true; the loaded list travels through the static field, not through
        // the task result.
        return true;
    }

    protected void showConversations(Boolean result)
    {
        if(host.getActivity() != null)
        {
            AllTabFragment.conversationAdapter = new SocialAdapter(
                    host.getActivity(), R.layout.conversation_list_item, AllTabFragment.conversations);
            AllTabFragment.listView.setAdapter(AllTabFragment.conversationAdapter);
            // invalidateViews makes the list rebuild and redraw its visible rows.
            AllTabFragment.listView.invalidateViews();

            // Only the empty view is toggled here; unlike the per-id tasks, this task changes no
            // fab.
            if (AllTabFragment.conversations.size() == 0)
            {
                AllTabFragment.emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                AllTabFragment.emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadConversations();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showConversations((Boolean) result);
    }
}
