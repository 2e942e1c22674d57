package social.hideview.noseen;

import android.os.Bundle;

/**
 * The per-app switches: "<x>_checkbox" re-posts that app's messages as a notification, and
 * "<x>d_checkbox" shows them in the chat head. They are kept in the preferences file that
 * NLService and MainActivity read.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("social.hideview.noseen.SHARED_PREFERENCES");
        addPreferencesFromResource(R.xml.settings);
    }
}
