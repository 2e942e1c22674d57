package social.hideview.noseen.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent service = new Intent(this, NLService.class);
        startService(service);
        // DONT_KILL_APP keeps the process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // This service is not recreated after it is killed.
        return START_NOT_STICKY;
    }

    /**
     * Runs when the app's task is swiped from recents. NLService is started and its component
     * re-enabled so that capturing continues.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent service = new Intent(this, NLService.class);
        startService(service);
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
