/*
 * Shows StickerItem images in a RecyclerView, loading each with Picasso and passing taps by
 * position to an optional OnItemClickListener set through setItemClickListener.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.models.StickerItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<StickerItem> stickers;
    private OnItemClickListener itemClickListener;

    public StickerGridAdapter(Context context, List<StickerItem> data) {
        this.context = context;
        // Gets the inflater from the context's system service and keeps it for every row.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stickers = data;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        StickerItem stickerItem = stickers.get(position);
        // The item's image is handed to Picasso's load; fit and centerInside scale it into the
        // cell without cropping.
        Picasso.with(context).load(stickerItem.image).fit().centerInside().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Uses the position captured at bind time; taps are ignored while no listener
                    // is set.
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no items.
        return stickers == null ? 0 : stickers.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.stickerimg);
        }
    }
}
