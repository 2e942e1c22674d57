// Stand-in for the crash reporter that SplashActivity starts (a reporting service, not rebuilt):
// it only logs that reporting is off and which kits were asked for.
package unnamed;

import android.content.Context;
import android.util.Log;

public class dpf {
    public static void a(Context context, Object... kits) {
        Log.i("dpf", "crash reporting is off here; " + kits.length + " kits not started");
    }
}
