/*
 * Renders message rows and ad rows for a list of MessageItem objects and drives interstitial ads
 * from photo taps. An item whose title equals "ad" (any case) gets the ad layout: a Facebook
 * native banner is requested for that row, and an AdMob banner takes its place on error or on a
 * load callback for a different ad. Other rows show the subtitle, the HH:mm time and a day header
 * that is hidden when the item above has the same date. Tapping the first line of a photo message
 * raises the "AdClick" counter in MainActivity's preferences, and reaching 5 calls showAd.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.MessageListActivitiy;
import social.hideview.noseen.R;

public class AdSocialAdapter extends ArrayAdapter {
    Context context;
    int layoutRes;
    /**
     * Replaced by the constructor's list. getView and the click listener index this list directly,
     * so every position passed to them must be inside it.
     */
    private List items = new ArrayList();
    /**
     * Overwritten on every getView call, so it holds the item of the row bound most recently, not
     * necessarily the row being drawn or tapped.
     */
    MessageItem current;
    /**
     * Reassigned for each non-ad row bound, so these fields point at the views of the last such
     * row only.
     */
    public TextView firstLine,time,messageDate;



    public AdSocialAdapter(Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutRes = layoutResource;
        this.items = items;
    }

    /**
     * Expects the two-digit, zero-padded month taken from a dd/MM/yyyy string, for example "03"
     * gives "March". Any value outside "01" to "11", including "12" and malformed input, falls
     * through to "December".
     */
    private String monthName(String monthNum){
        String monthNme = "";
        if(monthNum.equals("01")){
            monthNme = "January";
        }else if(monthNum.equals("02")){
            monthNme = "February";
        }else if(monthNum.equals("03")){
            monthNme = "March";
        }else if(monthNum.equals("04")){
            monthNme = "April";
        }else if(monthNum.equals("05")){
            monthNme = "May";
        }else if(monthNum.equals("06")){
            monthNme = "June";
        }else if(monthNum.equals("07")){
            monthNme = "July";
        }else if(monthNum.equals("08")){
            monthNme = "August";
        }else if(monthNum.equals("09")){
            monthNme = "September";
        }else if(monthNum.equals("10")){
            monthNme = "October";
        }else if(monthNum.equals("11")){
            monthNme = "November";
        }else{
            monthNme = "December";
        }
        return  monthNme;
    }
    /**
     * Fills the adContainer of the ad row that nAd was loaded for.
     */
    private void inflateNativeAd(NativeBannerAd nAd, RelativeLayout adContainer) {
        // Detaches nAd from any view it was registered with earlier, before it is registered with
        // the layout inflated below.
        nAd.unregisterView();
        LinearLayout adView;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the LinearLayout itself is returned for the cast; it
        // is then added to adContainer by hand.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ban, adContainer, false);
        adContainer.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nAd, true);
        // Index 0 puts the AdChoices view first in its container, ahead of any children the layout
        // already has.
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView adSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nAd.getAdvertiserName());
        nativeAdSocialContext.setText(nAd.getAdSocialContext());
        adSponsoredLabel.setText(nAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }
    /**
     * Does nothing unless isLoaded() returns true. The listener resets the AdClick counter to 0
     * and requests the next interstitial.
     */
    private void showInterstitialAd() {
        if(MessageListActivitiy.adMobInterstitial.isLoaded()) {
            MessageListActivitiy.adMobInterstitial.show();
            // The close listener is set after show(). Closing resets the counter and preloads the
            // next interstitial, so one is ready the next time the counter reaches 5.
            MessageListActivitiy.adMobInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Resetting to 0 means five more photo taps are needed before the next showAd
                    // call.
                    MainActivity.prefsEditor.putInt("AdClick",0).apply();
                    MessageListActivitiy.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }
    /**
     * Tries fbInterstitial first and falls back to showInterstitialAd when isAdLoaded() is false,
     * when show() throws, or when the onError callback fires.
     */
    public void showAd() {
        if (MessageListActivitiy.fbInterstitial.isAdLoaded()) {
            try {
                MessageListActivitiy.fbInterstitial.show();
            }catch (Exception ex){
                showInterstitialAd();
            }

            // The listener is attached after show() has already been called.
            MessageListActivitiy.fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // FB ad failed, so show the AdMob interstitial
                    showInterstitialAd();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal runs the activity's follow-up first, then resets the tap counter,
                    // as the AdMob close path also does.
                    MessageListActivitiy.afterInterstitial();
                    MainActivity.prefsEditor.putInt("AdClick",0).apply();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {

            showInterstitialAd();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Both branches below replace v with a fresh inflation, so a recycled convertView is never
        // reused.
        View v = convertView;
        current = (MessageItem) items.get(position);
        // The title is the only marker of an ad row; a null title here would throw.
        if(current.getTitle().equalsIgnoreCase("ad")){

            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.adlay, parent, false);
            final AdView adView = v.findViewById(R.id.adView); //getting view for adMOb
            final RelativeLayout adContainer = v.findViewById(R.id.native_banner_ad_container); // getting view for FaceBook
            // nativeAd, adView and adContainer belong to this ad row, so the callbacks act on it
            // even when another ad row is bound before its ad loads.
            final NativeBannerAd nativeAd = new NativeBannerAd(context, context.getResources().getString(R.string.fb_nb2));

            // Each ad row creates and loads its own NativeBannerAd, so scrolling an ad row back
            // into view requests a new ad.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // A callback from any ad other than this row's nativeAd shows the banner in
                    // place of the native ad.
                    if (nativeAd == null || nativeAd != ad) {
                        adContainer.setVisibility(View.GONE);
                        adView.setVisibility(View.VISIBLE); // making admob visible
                        // The AdMob banner is only requested on this fallback path, never when the
                        // Facebook ad fills the row.
                        adView.loadAd(new AdRequest.Builder().build());
                        return;
                    }
                    adContainer.setVisibility(View.VISIBLE); // making fb visible
                    adView.setVisibility(View.GONE);
                    inflateNativeAd(nativeAd, adContainer);

                }

                // Any Facebook load failure leaves the row with the AdMob banner.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // set admob visible again
                    adContainer.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

// Load the Native Ad
            nativeAd.loadAd();


        }  else {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutRes, parent, false);
            firstLine= v.findViewById(R.id.firstLine);
            time= v.findViewById(R.id.time);
            messageDate = v.findViewById(R.id.message_date);

            // The current time is formatted with the device's default time zone and the same
            // dd/MM/yyyy HH:mm:ss layout the item times are read with, so both can be cut at the
            // same offsets.
            Calendar cal = Calendar.getInstance();
            TimeZone timeZone = cal.getTimeZone();
            SimpleDateFormat  sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            sdf.setTimeZone(timeZone);
            String currentDT = sdf.format(cal.getTime()); //Current time for user

            // Offsets 0-2, 3-5 and 6-10 hold day, month and year.
            String currDate = currentDT.substring(0,2);
            String currMonth = currentDT.substring(3,5);
            String currYear = currentDT.substring(6,10);
            String nextDate,nextMonth,nextYear;
            // The item time must be at least 16 characters in that layout; a shorter string throws
            // StringIndexOutOfBoundsException, and offsets 11-16 give the HH:mm shown in the row.
            nextDate = current.getTime().substring(0,2);
            nextMonth = current.getTime().substring(3,5);
            nextYear = current.getTime().substring(6,10);
            String timeOnly = current.getTime().substring(11,16);


            firstLine.setText(current.getSubtitle());
            time.setText(timeOnly);
            messageDate.setVisibility(View.VISIBLE);
            if(position != 0){
                // Yesterday means the day number is exactly one lower in the same month and year,
                // for example today 15 and item 14. The last day of the previous month does not
                // match and shows the full date instead.
                if(Integer.parseInt(currDate) == Integer.parseInt(nextDate)+1  && currMonth.equals(nextMonth) && currYear.equals(nextYear)){
                    messageDate.setText(getContext().getResources().getString(R.string.yesterday));
                }else if(currentDT.substring(0,10).equalsIgnoreCase(current.getTime().substring(0,10))){
                    messageDate.setText(getContext().getResources().getString(R.string.today));
                }else {
                    // Built from the item's own parts, for example month "03" and day "07" give
                    // "March 07, " followed by the year.
                    messageDate.setText(monthName(nextMonth)+" "+nextDate+", "+nextYear);
                }
                // The header appears only on the first row of each day. A row whose date equals
                // the item above hides it; the item above is read as a MessageItem with a time
                // string.
                if(current.getTime().substring(0,10).equals(((MessageItem)items.get(position-1)).getTime().substring(0,10))){
                    messageDate.setVisibility(View.GONE);
                }
            }else {
                if(Integer.parseInt(currDate) == Integer.parseInt(nextDate)+1  && currMonth.equals(nextMonth) && currYear.equals(nextYear)){
                    messageDate.setText(getContext().getResources().getString(R.string.yesterday));
                }else if(currentDT.substring(0,10).equalsIgnoreCase(current.getTime().substring(0,10))){
                    messageDate.setText(getContext().getResources().getString(R.string.today));
                }else {
                    messageDate.setText(monthName(nextMonth)+" "+nextDate+", "+nextYear);
                }
            }


            // Only the first line reacts to taps; the rest of the row does not count toward the ad
            // counter.
            firstLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tapped row's item. Only subtitles matching the photo label count.
                    if(((MessageItem) items.get(position)).getSubtitle().equalsIgnoreCase("\uD83D\uDCF7 Photo")) {
                        int clicked = MainActivity.prefs.getInt("AdClick", 0);
                        // The counter stops at 5. If no interstitial shows and nothing resets it,
                        // every later photo tap finds it at 5 and calls showAd again.
                        if(clicked < 5) {
                            clicked++;
                        }
                        MainActivity.prefsEditor.putInt("AdClick", clicked).apply();

                        // For example, a stored value of 4 becomes 5 on this tap, is saved, and
                        // showAd runs right away.
                        if(clicked == 5) {
                            showAd();
                        }
                    }
                }
            });

        }
        return v;

    }


}
