/*
 * Holds one app record decoded by Gson, with @SerializedName mapping the snake_case JSON keys onto
 * the fields. The empty constructor lets Gson create the object, and the fields have only getters,
 * so their values come from parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("app_id")
    private int appId;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_icon")
    private String appIcon;

    @SerializedName("app_pkg")
    private String appPkg;

    @SerializedName("app_inter")
    private String appInter;

    public AppInfo () {

    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppInter() {
        return appInter;
    }
}
