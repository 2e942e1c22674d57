/*
 * Shows a list of conversations with a fab that deletes them all, and puts an interstitial ad in
 * front of list taps and delete answers once a counter reaches five. Each tap, and each opening of
 * the delete dialog, raises the "AdClick" value in MainActivity.prefs, capped at 5. At 5,
 * showInterstitialThen tries the Facebook ad and runPendingAction falls back to the Google ad. The
 * pending action (code 1 deletes everything, code 2 opens a row, code 0 does nothing) runs when
 * the ad closes, or at once if neither ad is loaded. Closing an ad resets the counter to 0 and
 * reloads that ad.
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

/**
 * The list, empty view and fab are static so that load tasks and ad callbacks can reach them. Each
 * onCreateView overwrites them, so they always point at the most recently created view.
 */
public class AllTabFragment extends Fragment {
    public static SocialAdapter conversationAdapter;
    /**
     * The list that openConversation indexes by tapped row. It starts empty, and because it is
     * static every instance of this class shares it.
     */
    public static List conversations = new ArrayList<>();
    /**
     * Created on the main looper when the class loads, so a runnable passed to postToMain runs on
     * the UI thread whichever thread posts it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static ListView listView;
    public static TextView emptyView;
    public static FloatingActionButton fab;

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd googleInterstitial;

    /**
     * Local copy of the shared "AdClick" preference, reread before each use. The dialog buttons
     * read the value stored here when the dialog opened.
     */
    int adClicks = 0;

    public static void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_tab, container, false);
        listView = view.findViewById(R.id.listview_all);
        emptyView = view.findViewById(R.id.no_messages);

        // Both interstitials start loading as soon as the view is built, so one may be ready by
        // the time the counter hits 5. Each new view replaces the previous ad objects.
        loadGoogleAd();
        loadFacebookAd();

        setHasOptionsMenu(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Worked counter: stored 3 becomes 4 and the row opens at once. Stored 4 becomes 5
                // and the ad path runs. Stored 5 stays 5 because of the cap, so every later tap
                // takes the ad path until a closed ad resets it.
                adClicks = MainActivity.prefs.getInt("AdClick", 0);
                if (adClicks < 5) adClicks++;
                MainActivity.prefsEditor.putInt("AdClick", adClicks).apply();

                if (adClicks == 5) {
                    showInterstitialThen(2, i);
                } else {
                    openConversation(i);
                }
            }
        });

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });

        return view;
    }

    public void loadGoogleAd() {
        // The ad unit id has to be on the object before loadAd is called, so these steps must stay
        // in this order.
        googleInterstitial = new InterstitialAd(getContext());
        // Set the ad unit ID for the interstitial ad
        googleInterstitial.setAdUnitId(getContext().getString(R.string.google_int11));
        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial
        googleInterstitial.loadAd(adRequest);
    }

    public void loadFacebookAd() {
        // Each call builds a new Facebook interstitial and replaces the field. A listener attached
        // to the old object stays with it, and the new one has none until showInterstitialThen
        // sets one.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(getContext(), getContext().getString(R.string.fb_int11));
        facebookInterstitial.loadAd();
    }

    /**
     * code chooses what follows the ad: 1 deletes every conversation, 2 opens the row at
     * openPosition, and any other value (0 from the No button) only shows the ad. openPosition is
     * read only for code 2.
     */
    public void showInterstitialThen(final int code, final int openPosition) {
        // show the Facebook ad if it is ready, else fall back to the Google ad
        if (facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                // failed: fall back to the Google ad
                @Override
                public void onError(Ad ad, AdError adError) {
                    // runPendingAction either shows the Google ad or runs the action straight
                    // away, so the user's tap is not lost when the Facebook ad fails.
                    runPendingAction(code, openPosition);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                // closed: reload, reset the counter and run the pending action
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloading keeps a Facebook ad ready for the next time the counter reaches 5,
                    // and the reset to 0 starts the five-step count again.
                    loadFacebookAd();
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();

                    // Same action switch as in runPendingAction; code 0 matches neither branch.
                    if (code == 1) {
                        MainActivity.helper.deleteAll();
                        conversationAdapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (code == 2) {
                        openConversation(openPosition);
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            runPendingAction(code, openPosition);
        }
    }

    /**
     * Second stage of the ad chain. It shows the Google ad and puts off the action until
     * onAdClosed, or runs the action directly when no Google ad is loaded. The counter is reset
     * only inside onAdClosed, so on the direct path it stays at 5 and the next action tries the
     * ads again.
     */
    private void runPendingAction(final int code, final int openConvPosition) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();
                    // The same instance is reloaded with a fresh request. It keeps this listener
                    // until the next runPendingAction call replaces it.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());

                    if (code == 1) {
                        MainActivity.helper.deleteAll();
                        conversationAdapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (code == 2) {
                        openConversation(openConvPosition);
                    }
                }
            });
        } else {
            // No ad is ready, so the action runs with no ad and no counter reset.
            if (code == 1) {
                MainActivity.helper.deleteAll();
                conversationAdapter.clear();
                emptyView.setVisibility(View.VISIBLE);
            } else if (code == 2) {
                openConversation(openConvPosition);
            }
        }
    }

    private void showDeleteConfirm() {
        // The counter rises when the dialog opens, before the user answers. Cancelling with back
        // or an outside tap still counts toward the five.
        adClicks = MainActivity.prefs.getInt("AdClick", 0);
        if (adClicks < 5) adClicks++;
        MainActivity.prefsEditor.putInt("AdClick", adClicks).apply();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getContext().getString(R.string.all_conv_delete))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // At 5 the delete waits for the ad; below 5 it happens now. The rows go
                        // through deleteAll, then the adapter is cleared and the empty view is
                        // shown.
                        if (adClicks == 5) {
                            showInterstitialThen(1, 0);
                        } else {
                            MainActivity.helper.deleteAll();
                            conversationAdapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining still shows the ad when it is due. Code 0 makes the ad
                        // callbacks run no action.
                        if (adClicks == 5)
                            showInterstitialThen(0, 0);
                    }
                });
        AlertDialog dialogContent = dialog.create();
        dialogContent.show();
    }

    /**
     * position must be a valid index into the static conversations list, in the same order as the
     * rows shown. The element is cast to MessageItem, and its title and type become the "username"
     * and "social" extras. FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
     * MessageListActivitiy rather than stacking a new one over them.
     */
    public void openConversation(int position) {
        Intent intent = new Intent(getActivity(), MessageListActivitiy.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("username", ((MessageItem) conversations.get(position)).getTitle());
        intent.putExtra("social", ((MessageItem) conversations.get(position)).getType());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // A reload starts on every resume, so the list picks up changes made while another screen
        // was in front.
        new LoadConversationsTask(this).execute("");
        super.onResume();
    }
}
