/*
 * Presents the saved conversations for social code 2, opens a tapped one in MessageListActivitiy,
 * and deletes the whole history from the floating button once the dialog's Yes is chosen. Each
 * opening of the dialog and each tap on a non-empty list raises a counter kept under "AdClick" in
 * MainActivity.prefs, up to 5. When it reads 5, the action is passed to showFacebookAdThenAction,
 * which shows a Facebook interstitial or falls back to runActionAfterAd and a Google one, running
 * the action after the ad is closed. Closing an ad writes 0 and loads another. The views, adapter
 * and list are static.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.MessageListActivitiy;
import social.hideview.noseen.R;

public class VConversationsFragment extends Fragment {

    public static ListView listView;
    public static PurpleItemAdapter adapter;
    public static FloatingActionButton fab;
    public static TextView noMessagesView;
    /**
     * Rows from getMessagesBySocial(2); openChat reads it by list position, so its order must
     * match the displayed rows.
     */
    public static List<MessageItem> chatItems = new ArrayList<MessageItem>();
    /**
     * Uses the main looper, so anything posted through runOnMainThread runs on the UI thread
     * regardless of the caller's thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd googleInterstitial;
    /**
     * Refreshed from prefs at the start of each handler; the persisted "AdClick" value is the one
     * that matters.
     */
    int adClickCount = 0;

    public static void runOnMainThread(Runnable r)
    {
        mainHandler.post(r);
    }

    /**
     * The count goes up as the dialog opens, not when a button is pressed: a stored 4 becomes 5,
     * so either choice shows an ad.
     */
    private void showDeleteDialog(){

        adClickCount = MainActivity.prefs.getInt("AdClick", 0);
        // Never goes past 5; it stays there until an ad's close or dismiss callback stores 0, so
        // each further click asks for an ad.
        if (adClickCount < 5){
            adClickCount += 1;
        }
        MainActivity.prefsEditor.putInt("AdClick", adClickCount).apply();

        new AlertDialog.Builder(getActivity())
                .setMessage(getContext().getString(R.string.v_conv_delete))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (adClickCount == 5){
                            showFacebookAdThenAction(1, 0);
                        } else{
                            // Code 2 here must match getMessagesBySocial(2) and the "2" in onResume.
                            // adapter is not assigned in this class, so it must be set before this
                            // runs.
                            MainActivity.helper.deleteBySocial(2);
                            adapter.clear();
                            noMessagesView.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.GONE);
                        }
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Action 0 fits neither branch in the ad callbacks, so "No" at the cap
                        // only shows an ad and resets the counter; without a loaded ad nothing
                        // happens and the counter remains 5.
                        if (adClickCount == 5){
                            showFacebookAdThenAction(0, 0);
                        }
                    }
                }).create().show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MessageListActivitiy in the task
     * rather than pushing another.
     */
    private void openChat(int position){
        Intent intent = new Intent(getActivity(), MessageListActivitiy.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The chat goes out as the item's title under "username" and its type under "social"; a
        // position outside chatItems throws IndexOutOfBoundsException.
        intent.putExtra("username", chatItems.get(position).getTitle());
        intent.putExtra("social", chatItems.get(position).getType());
        startActivity(intent);
    }

    // action 1 clears the imported history, action 2 opens the chat at position
    private void runActionAfterAd(final int action, final int position){
        // When no Google ad is loaded, the action runs straight away and "AdClick" is left at 5.
        if (googleInterstitial.isLoaded()){
            googleInterstitial.show();
            // The action is held until onAdClosed, so it happens only after the user dismisses the
            // ad.
            googleInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Resetting to 0 means five more clicks before another ad.
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();
                    // Starts loading the next ad on this instance so one may be ready at the next
                    // cap.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    if (action == 1) {
                        MainActivity.helper.deleteBySocial(2);
                        adapter.clear();
                        noMessagesView.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                    } else if (action == 2){
                        openChat(position);
                    }
                }
            });
        } else{
            if (action == 1) {
                MainActivity.helper.deleteBySocial(2);
                adapter.clear();
                noMessagesView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
            } else if (action == 2){
                openChat(position);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The w_tab layout and its view ids are the same ones the other conversation fragments
        // use.
        View rootView = inflater.inflate(R.layout.w_tab, container, false);

        listView = rootView.findViewById(R.id.listview_w);
        noMessagesView = rootView.findViewById(R.id.no_messages_w);

        // Starts both ad loads early; the ad methods use these fields, so they must be created
        // before any click can reach them.
        loadFacebookAd();
        loadGoogleAd();

        setHasOptionsMenu(true);
        // Fetched synchronously whenever the view is created; onResume later starts the load task
        // with the same code.
        chatItems = MainActivity.helper.getMessagesBySocial(2);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View v, final int position, long id){
                // With chatItems empty, neither the counter nor openChat is touched.
                if (chatItems.size() > 0){
                    adClickCount = MainActivity.prefs.getInt("AdClick", 0);
                    if (adClickCount < 5){
                        adClickCount += 1;
                    }
                    MainActivity.prefsEditor.putInt("AdClick", adClickCount).apply();

                    // Example: stored 0 becomes 1 and the chat opens directly; stored 4 becomes 5
                    // and the chat waits for the ad.
                    if (adClickCount==5){
                        showFacebookAdThenAction(2, position);
                    } else{
                        openChat(position);
                    }
                }
            }
        });

        // Static so the delete paths in the dialog and ad callbacks can hide it once nothing is
        // left.
        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        return rootView;
    }

    /**
     * A new InterstitialAd is built on each call, using the google_int5 resource as unit id;
     * getContext() needs the fragment attached.
     */
    public void loadGoogleAd(){
        googleInterstitial = new InterstitialAd(getContext());
        googleInterstitial.setAdUnitId(getContext().getString(R.string.google_int5));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);

    }

    /**
     * Swaps in a new instance that has no listener until showFacebookAdThenAction attaches one.
     */
    public void loadFacebookAd(){
        facebookInterstitial = new com.facebook.ads.InterstitialAd(getContext(), getContext().getString(R.string.fb_int5));
        facebookInterstitial.loadAd();
    }

    // Falls back to the Google interstitial when no Facebook ad is loaded or it fails
    public void showFacebookAdThenAction(final int action, final int position){
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();

            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook error passes the same action and position to the Google path,
                    // which runs the action directly if that ad is not loaded either.
                    runActionAfterAd(action, position);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Loads the next Facebook ad, resets the counter and then performs the action,
                    // in the same way as onAdClosed for the Google ad.
                    loadFacebookAd();
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();
                    if (action == 1) {
                        MainActivity.helper.deleteBySocial(2);
                        adapter.clear();
                        noMessagesView.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                    } else if (action == 2){
                        openChat(position);
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else{
            runActionAfterAd(action, position);
        }
    }

    @Override
    public void onResume() {

        // "2" is the same code used by getMessagesBySocial and deleteBySocial. The task is started before the
        // base refresh is called.
        new ThreadLoadTask(this).execute("2");
        super.onResume();
    }
}
