/*
 * Loads the messages for one numeric id in the background and shows them in SecondTabFragment.
 * doInBackground passes params[0] through loadInBackground to loadConversation. That method stores
 * the list in the fragment's static conversations field and returns the id string. onPostExecute
 * then wraps the list in a GreenItemAdapter on the main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

class ContactLoadTask extends AsyncTask
{
    final Fragment host;

    public ContactLoadTask(Fragment host)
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
        // Integer.parseInt throws NumberFormatException for a non-numeric id: "7" parses, "abc"
        // fails.
        SecondTabFragment.conversations = MainActivity.helper.getMessagesBySocial(Integer.parseInt(params));
        return params;
    }

    protected String loadInBackground(String... params) {
        return loadConversation(params[0]);
    }

    protected void showConversation(String result) {

        // A null activity means the fragment is detached; the list stays stored but nothing is
        // shown.
        if(host.getActivity() != null) {

            SecondTabFragment.adapter = new GreenItemAdapter(
                    host.getActivity(), R.layout.conversation_list_item, SecondTabFragment.conversations);
            SecondTabFragment.listView.setAdapter(SecondTabFragment.adapter);

            // The test is true only for an empty list; that case shows the empty view and hides
            // the fab.
            if(SecondTabFragment.conversations.size() <= 0)
            {
                SecondTabFragment.emptyView.setVisibility(View.VISIBLE);
                SecondTabFragment.fab.setVisibility(View.GONE);
            }
            else
            {
                SecondTabFragment.emptyView.setVisibility(View.GONE);
                SecondTabFragment.fab.setVisibility(View.VISIBLE);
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
