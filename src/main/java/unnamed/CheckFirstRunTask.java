/*
 * Runs a one-time welcome check off the main thread. doInBackground calls checkAndSendWelcome,
 * which reads a stored flag. On the first run it sets the flag and inserts a welcome message,
 * stamped with the current local time, through MainActivity.helper. onPostExecute then hands the
 * result to onCheckDone on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

public class CheckFirstRunTask extends AsyncTask {
    final MainActivity activity;

    public CheckFirstRunTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean checkAndSendWelcome() {
        String PREFS_NAME = "hasRunBefore";
        SharedPreferences hasRunBefore = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install takes the first-run branch.
        Boolean firstRun = hasRunBefore.getBoolean("hasRun", false);

        if (firstRun == false) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean("hasRun", true);
            // The flag is saved before the insert, so an insert that fails is not tried again on a
            // later run.
            editor.commit();

            Calendar calendar = Calendar.getInstance();
            TimeZone tZone = calendar.getTimeZone();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            df.setTimeZone(tZone);
            // The timestamp text is day/month/year followed by 24-hour time, in the device's
            // default zone.
            String date = df.format(calendar.getTime());

            MainActivity.helper.insertMessage(new MessageItem("Noseen Team", 9,
                    activity.getResources().getString(R.string.noseen_team_msg), date, 2));
        }
        // The result is always true, whether or not a message was inserted.
        return true;
    }

    // Called on the main thread once the check is done
    protected void onCheckDone(Boolean result) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return checkAndSendWelcome();
    }

    @Override
    protected void onPostExecute(Object result) {
        onCheckDone((Boolean) result);
    }
}
