// Stand-in for Fabric, the crash reporter's start that SplashActivity calls (a reporting service,
// not rebuilt): it only logs that reporting is off and how many kits were asked for.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "crash reporting is off here; " + kits.length + " kits not started");
    }
}
