/*
 * Builds and launches intents that take the user to this app's permission settings, with special
 * handling for MIUI ROMs detected through system properties. Properties are read by running
 * getprop in a child process, and the MIUI version number parsed from them picks which
 * security-center editor screen to open. The open* methods both start the activity and store the
 * intent in the shared static lastIntent, which buildMiuiPermissionIntent then returns, so
 * building an intent can also launch a screen. A reflective AppOps check reports whether the
 * floating-window operation is allowed.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class MiuiPermissionHelper {

    /**
     * Written by every open* method and read back by buildMiuiPermissionIntent; it holds the
     * intent built most recently, whether or not it could be started.
     */
    public static Intent lastIntent;

    /**
     * When the MIUI name is "V5", the standard app-details intent is returned without being
     * launched. Otherwise buildMiuiPermissionIntent runs and may already start a screen, and its
     * result is used unless it is null.
     */
    public static Intent getPermissionSettingsIntent(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (isMiuiV5()) {
            return intent;
        }
        Intent miuiIntent = buildMiuiPermissionIntent(context, packageName);
        return miuiIntent == null ? intent : miuiIntent;
    }

    public static void openAppDetailsSettings(Context context) {
        String packageName = context.getPackageName();
        lastIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        lastIntent.setData(Uri.fromParts("package", packageName, null));
        lastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(lastIntent, context);
    }


    /**
     * Does nothing when no activity matches. Exceptions from resolving or starting are logged and
     * shown as a short toast instead of propagating.
     */
    public static void startActivitySafely(Intent intent, Context context) {
        try {
            if (canResolveIntent(intent, context)) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Your mobile phone has not granted permission to access the floating window", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first line of getprop's output, null if the stream ends at once, and "" if
     * starting or reading the process throws. The finally block closes the reader again in case
     * readLine threw before the explicit close.
     */
    public static String getSystemProperty(final String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException ex) {
            return "";
        } catch (Throwable t) {
            return "";
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
        return line;
    }

    /**
     * The three properties are checked in order, and the first non-empty one returns true.
     */
    public static boolean isMiuiRom() {
        try {
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code"))) {
                return true;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                return true;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * For example, "V8" gives 8, which calls openPermissionEditorV8. Each branch both launches and
     * sets lastIntent. Any other version, including -1 on non-MIUI devices, leaves lastIntent
     * unchanged, so the result can be one built by an earlier call, or null.
     */
    public static Intent buildMiuiPermissionIntent(Context context, String packageName) {
        int versionCode = getMiuiVersionCode();
        if (versionCode == 5) {
            openAppDetailsSettings(context);
        } else if (versionCode == 6) {
            openPermissionEditorV5(context);
        } else if (versionCode == 7) {
            openPermissionEditorV7(context);
        } else if (versionCode == 8) {
            openPermissionEditorV8(context);
        }
        return lastIntent;
    }

    public static boolean isMiuiV5() {
        return "V5".equals(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * A missing service, a missing method or any exception during the reflective call yields
     * false, as does any mode other than MODE_ALLOWED.
     */
    public static boolean isFloatingWindowAllowed(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Method method = object.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (method == null) {
                return false;
            }
            // op 24 is the system alert window (floating window) operation. Outside an incoming
            // binder call, Binder.getCallingUid() is the app's own uid.
            return (Integer) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }

    private static boolean canResolveIntent(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY counts only activities whose filters accept CATEGORY_DEFAULT.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * The first character is dropped and the rest is parsed, e.g. "V10" gives "10", then 10. An
     * empty name makes substring throw and a non-numeric rest makes parseInt throw. Both are
     * swallowed and give -1, as does null.
     */
    public static int getMiuiVersionCode() {
        String versionName = getSystemProperty("ro.miui.ui.version.name");
        if (versionName != null) {
            try {
                return Integer.parseInt(versionName.substring(1));
            } catch (Throwable e) {
            }
        }
        return -1;
    }

    public static void openPermissionEditorV5(Context context) {
        lastIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        lastIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        lastIntent.putExtra("extra_pkgname", context.getPackageName());
        lastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(lastIntent, context);
    }


    /**
     * Builds the same intent as openPermissionEditorV5 and is reached for version 7.
     */
    public static void openPermissionEditorV7(Context context) {
        lastIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        lastIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        lastIntent.putExtra("extra_pkgname", context.getPackageName());
        lastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(lastIntent, context);
    }

    /**
     * Tries the explicit PermissionsEditorActivity first. If nothing resolves it, the code falls
     * back to the same action limited to the security-center package and lets the system pick a
     * matching activity there. In that case lastIntent keeps the second intent even if it cannot
     * be started either.
     */
    public static void openPermissionEditorV8(Context context) {
        lastIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        lastIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        lastIntent.putExtra("extra_pkgname", context.getPackageName());
        lastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (canResolveIntent(lastIntent, context)) {
                context.startActivity(lastIntent);
            } else {
                lastIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                lastIntent.setPackage("com.miui.securitycenter");
                lastIntent.putExtra("extra_pkgname", context.getPackageName());
                lastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (canResolveIntent(lastIntent, context)) {
                    context.startActivity(lastIntent);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Your mobile phone has not granted permission to access the floating window", Toast.LENGTH_SHORT).show();
        }
    }

}
