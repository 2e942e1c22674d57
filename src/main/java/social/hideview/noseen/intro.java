/*
 * Screen shown before MainActivity. On the first run it records "activity_executed" in its own
 * preferences file and stays open; on later runs it goes straight to MainActivity. While it is
 * open, a button takes the user to the system notification-listener settings. Each onResume checks
 * whether this package is now enabled and, if it is, moves on to MainActivity.
 */
package social.hideview.noseen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import android.support.v7.app.AppCompatActivity;

public class intro extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.intro4);

        // A separate file from the splash preferences, holding only this flag.
        preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        if (preferences.getBoolean("activity_executed", false)) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else {
            editor = preferences.edit();
            editor.putBoolean("activity_executed", true);
            // commit writes synchronously, so the flag is saved before the screen goes on.
            editor.commit();
        }
    }

    public void openNotificationAccess(View view) {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    @Override
    public void onResume() {
        // onResume also runs after the first onCreate and after returning from settings, so access
        // that is already granted skips this screen.
        if (isNotificationAccessEnabled()) {
            startActivity(new Intent(intro.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
        super.onResume();
    }

    // True when this package is among the enabled notification listeners
    private boolean isNotificationAccessEnabled() {
        // The value is a colon-separated list of flattened component names, such as "a/b:c/d".
        // Each one is unflattened and its package compared.
        String enbPkg = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enbPkg)) return false;
        String[] pkgs = enbPkg.split(":");
        for (int i = 0; i < pkgs.length; i++) {
            ComponentName cn = ComponentName.unflattenFromString(pkgs[i]);
            // Entries that cannot be parsed give null and are skipped.
            if (cn != null) {
                if (TextUtils.equals("social.hideview.noseen", cn.getPackageName()))
                    return true;
            }
        }
        return false;
    }
}
