/*
 * Loads the messages for one numeric id in the background and shows them in FirstTabFragment.
 * doInBackground passes params[0] through loadInBackground to loadConversation. That method stores
 * the list in the fragment's static conversations field and returns the id string. onPostExecute
 * then sets a PlainSocialAdapter over that list on the main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class ConversationLoadTask extends AsyncTask
{
    final Fragment host;

    public ConversationLoadTask(Fragment host)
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
        // The id must be numeric text; a value like "12" parses, while anything else throws
        // NumberFormatException in the background.
        FirstTabFragment.conversations = MainActivity.helper.getMessagesBySocial(Integer.parseInt(params));
        return params;
    }

    protected String loadInBackground(String... params) {
        return loadConversation(params[0]);
    }

    protected void showConversation(String result) {

        // Nothing is shown once the fragment has no activity, although the static list has already
        // been replaced.
        if(host.getActivity() != null) {

            FirstTabFragment.adapter = new PlainSocialAdapter(
                    host.getActivity(), R.layout.conversation_list_item, FirstTabFragment.conversations);
            FirstTabFragment.listView.setAdapter(FirstTabFragment.adapter);

            // An empty list shows the empty view and hides the fab; any other size does the
            // reverse.
            if(FirstTabFragment.conversations.size() <= 0)
            {
                FirstTabFragment.emptyView.setVisibility(View.VISIBLE);
                FirstTabFragment.fab.setVisibility(View.GONE);
            }
            else
            {
                FirstTabFragment.emptyView.setVisibility(View.GONE);
                FirstTabFragment.fab.setVisibility(View.VISIBLE);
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
