/*
 * Lists AppInfo entries with a name and an icon loaded by Glide, and opens the store page of the
 * tapped app. Each row's click handler passes its position to openAppPage.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import social.hideview.noseen.R;

public class MoreAppsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<AppInfo> apps;
    Activity activity;

    public MoreAppsAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The market: URI is tried first. If no activity handles it, the web store page for the same
     * package is opened instead.
     */
    public void openAppPage(int position) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + apps.get(position).getAppPkg())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + apps.get(position).getAppPkg())));
        }
    }

    @Override
    public int getCount() {

        return apps.size();
    }

    @Override
    public Object getItem(int position) {

        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The app's own id serves as the adapter item id.
        return apps.get(position).getAppId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated on every call with a null parent, so the recycled view passed in
        // is never used.
        view = inflater.inflate(R.layout.ad_item, null);
        ImageView imgView = view.findViewById(R.id.app_icon);
        RelativeLayout rLayout = view.findViewById(R.id.app_download);
        TextView txtName = view.findViewById(R.id.app_name);
        txtName.setText(apps.get(position).getAppName());

        // The stored icon value is appended to a fixed image host path, so it must be the path
        // part only.
        Glide.with(this.activity).asDrawable().load("https://lh3.googleusercontent.com/" + apps.get(position).getAppIcon()).into(imgView);
        // The zoom animation restarts each time the row is bound.
        imgView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.zoom));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPage(position);
            }
        });
        return view;
    }
}
