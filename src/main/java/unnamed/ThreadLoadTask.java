/*
 * Loads the messages for one numeric id in the background and shows them in
 * VConversationsFragment. doInBackground passes params[0] through loadInBackground to
 * loadConversation. That method stores the list in the static chatItems field and returns the id
 * string. onPostExecute then sets a PurpleItemAdapter over chatItems on the main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class ThreadLoadTask extends AsyncTask
{
    final Fragment host;

    public ThreadLoadTask(Fragment host)
    {
        super();
        this.host = host;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected String loadConversation(String params)
    {
        // The id must be numeric text; for example "3" parses, while a non-numeric string throws
        // NumberFormatException.
        VConversationsFragment.chatItems = MainActivity.helper.getMessagesBySocial(Integer.parseInt(params));
        return params;
    }

    protected String loadInBackground(String... params) {
        return loadConversation(params[0]);
    }

    protected void showConversation(String result) {

        // A detached fragment has no activity, so nothing is shown, though chatItems has already
        // been replaced.
        if(host.getActivity() != null) {

            VConversationsFragment.adapter = new PurpleItemAdapter(
                    host.getActivity(), R.layout.conversation_list_item, VConversationsFragment.chatItems);
            VConversationsFragment.listView.setAdapter(VConversationsFragment.adapter);

            // Only an empty list takes this branch, which shows noMessagesView and hides the fab.
            if(VConversationsFragment.chatItems.size() <= 0)
            {
                VConversationsFragment.noMessagesView.setVisibility(View.VISIBLE);
                VConversationsFragment.fab.setVisibility(View.GONE);
            }
            else
            {
                VConversationsFragment.noMessagesView.setVisibility(View.GONE);
                VConversationsFragment.fab.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadInBackground((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showConversation((String)result);
    }
}
