/*
 * Lists the stored conversations for social value 8 and puts some taps behind interstitial ads,
 * using the same "AdClick" counter in MainActivity.prefs as the tab 6 and tab 7 fragments.
 * onCreateView inflates the tab, loads one Google and one Facebook interstitial, reads the
 * conversations, and wires list taps to open a conversation and the fab to clear them all after
 * confirmation. Each tap or fab press raises the counter toward 5. At 5 the action is routed
 * through showInterstitialThen, which tries the Facebook ad first and falls back to openAfterAd
 * with the Google ad. Every onResume starts a FifthTabLoadTask with "8".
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

public class MessageTab8Fragment extends Fragment {

    /**
     * Raw list of MessageItem rows whose indexes line up with list view positions.
     */
    public static List conversations = new ArrayList();
    /**
     * Posts UI work to the main looper through postOnMain.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static LimeItemAdapter adapter;
    /**
     * These static view references are replaced whenever onCreateView runs again.
     */
    public static ListView messageList;
    public static TextView emptyView;
    public static FloatingActionButton fab;
    private InterstitialAd googleInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Holds the counter value read from prefs. The dialog listeners rely on it being set in
     * showClearConfirm.
     */
    int adClicks = 0;

    public static void postOnMain(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.w_tab,
                container, false);
        messageList = rootView.findViewById(R.id.listview_w);
        emptyView = rootView.findViewById(R.id.no_messages_w);
        setHasOptionsMenu(true);
        initGoogleAd();
        initFacebookAd();

        // Reads the rows for social value 8 before the tap listener can index them.
        conversations = MainActivity.helper.getMessagesBySocial(8);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an empty list are ignored.
                if(conversations.size() > 0) {
                    // Each tap raises the stored counter by one, up to 5. From 2 it goes to 3 and
                    // the conversation opens. From 4 it goes to 5 and the ad path runs. At 5 it
                    // stays until an ad callback resets it.
                    adClicks = MainActivity.prefs.getInt("AdClick", 0);
                    if(adClicks < 5) {
                        adClicks++;
                    }
                    // The new value is written before branching.
                    MainActivity.prefsEditor.putInt("AdClick", adClicks).apply();
                    if (adClicks == 5) {
                        showInterstitialThen(2, position);
                    } else {
                        openConversation(position);
                    }
                }
            }

        });

        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearConfirm();
            }
        });

        return rootView;
    }

    public void initGoogleAd() {
        // Begins loading the Google ad so openAfterAd may find it ready.
        googleInterstitial = new InterstitialAd(getContext());
        googleInterstitial.setAdUnitId(getContext().getString(R.string.google_int7));
        AdRequest adRequest =
                new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    public void initFacebookAd() {
        // A new Facebook ad object is made and loaded here, and again after each dismiss.
        fbInterstitial = new com.facebook.ads.InterstitialAd(getContext(), getContext().getString(R.string.fb_int7));
        fbInterstitial.loadAd();
    }

    // action 1 clears this tab's conversations, action 2 opens the conversation at position
    public void showInterstitialThen(final int action, final int position) {
        // An action other than 1 or 2, such as 0 from the No button, only goes through the ad
        // path.
        // The Google path in openAfterAd is used when fbInterstitial.isAdLoaded() is false or the
        // onError callback fires.
        if(fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After dismissal the ad is reloaded and the counter is set to 0, then the
                    // pending action runs.
                    initFacebookAd();
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();
                    if(action == 1) {
                        // Deletes the stored rows for social value 8, clears the adapter, shows
                        // the empty view and hides the fab. The other clearing paths use the same
                        // steps.
                        MainActivity.helper.deleteBySocial(8);
                        adapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                    } else if(action == 2) {
                        openConversation(position);
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The Google path is the fallback when the Facebook ad reports an error.
                    openAfterAd(action, position);
                }
            });
        } else {
            openAfterAd(action, position);
        }
    }

    /**
     * Second ad path. When googleInterstitial.isLoaded() is false, the action runs at once and
     * "AdClick" is not reset.
     */
    private void openAfterAd(final int action, final int position) {
        if(googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.prefsEditor.putInt("AdClick", 0).apply();
                    // Queues the next Google ad on the same object.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());

                    if(action == 1) {
                        MainActivity.helper.deleteBySocial(8);
                        adapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);
                    } else if(action == 2) {
                        openConversation(position);
                    }
                }
            });
        } else {
            // The action runs at once when no Google ad is loaded. The counter remains 5, so the
            // next tap tries again.
            if(action == 1) {
                MainActivity.helper.deleteBySocial(8);
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
            } else if(action == 2) {
                openConversation(position);
            }
        }
    }

    /**
     * The counter is raised when the dialog appears, whichever button is pressed later. A
     * back-button cancel keeps the increment.
     */
    private void showClearConfirm() {
        adClicks = MainActivity.prefs.getInt("AdClick", 0);
        if(adClicks < 5) {
            adClicks++;
        }
        MainActivity.prefsEditor.putInt("AdClick", adClicks).apply();
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).setMessage(getContext().getString(R.string.l_conv_delete))
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // At 5 the clear is deferred until the ad closes. Otherwise it runs now.
                        if(adClicks == 5) {
                            showInterstitialThen(1, 0);
                        } else {
                            MainActivity.helper.deleteBySocial(8);
                            adapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.GONE);
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // "No" at 5 shows an ad with action 0 and deletes nothing.
                        if(adClicks == 5) {
                            showInterstitialThen(0, 0);
                        }
                    }
                }).create();
        alertDialog.show();
    }

    private void openConversation(int position) {
        // CLEAR_TOP returns to an existing MessageListActivitiy rather than adding another. The
        // row's title and type go in as "username" and "social".
        Intent intent = new Intent(getActivity(),
                MessageListActivitiy.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("username", ((MessageItem) conversations.get(position)).getTitle());
        intent.putExtra("social", ((MessageItem) conversations.get(position)).getType());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Starts a load task on each resume, before super.onResume().
        new FifthTabLoadTask(this).execute("8");
        super.onResume();
    }
}
