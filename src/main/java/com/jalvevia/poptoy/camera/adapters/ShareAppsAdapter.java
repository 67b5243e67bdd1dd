/*
 * Lists resolved activities, given as ResolveInfo entries, showing each icon and label read
 * through the given PackageManager. Row taps are forwarded by position to an optional
 * OnItemClickListener, and that position indexes the same list passed to the constructor. Labels
 * use the app-wide typeface from AppConfigs.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;

import java.util.List;

public class ShareAppsAdapter extends RecyclerView.Adapter<ShareAppsAdapter.AppViewHolder> {

    private LayoutInflater inflater;
    /**
     * Used to load each entry's icon and label at bind time.
     */
    private PackageManager packageManager;
    private List<ResolveInfo> apps;
    private OnItemClickListener itemClickListener;

    public ShareAppsAdapter(Context context,PackageManager packageManager,List<ResolveInfo> apps){
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        this.packageManager = packageManager;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.share_app_item,parent,false);

        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        ResolveInfo resolveInfo = apps.get(position);
        // The icon and label are loaded again on every bind, on the main thread, instead of being
        // cached.
        Drawable appIcon = resolveInfo.loadIcon(packageManager);
        holder.icon.setImageDrawable(appIcon);

        holder.label.setText(resolveInfo.loadLabel(packageManager));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the position captured at bind time; taps do nothing until a listener
                    // is set.
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return apps == null ? 0 : apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.share_intent_item_icon);
            label = view.findViewById(R.id.share_intent_item_text);
            // The typeface is set once per holder, when the holder is created, not on each bind.
            label.setTypeface(AppConfigs.getInstance().APP_TYPE_FACE);
        }
    }
}
