/*
 * Binds a list of FrameEntity items to RecyclerView rows, loading each path into a thumbnail with
 * Picasso. Row taps go to an optional OnItemClickListener. Clicks read the listener field at tap
 * time, so it may be set before or after the rows are bound.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.models.FrameEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.FrameViewHolder> {

    private List<FrameEntity> entities;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public ListFrameAdapter(Context context, List<FrameEntity> entities) {
        this.context = context;
        // The inflater is built once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_frame, parent, false);

        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, final int position) {
        FrameEntity frameEntity = entities.get(position);

        // fit sizes the image to the ImageView's measured bounds, and centerInside keeps the whole
        // frame visible without cropping.
        Picasso.with(context).load(frameEntity.path).fit().centerInside().into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        FrameViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgvFrameThumb);
        }
    }
}
