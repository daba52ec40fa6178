/*
 * Shows a grid of stickers to pick from. A tap returns the chosen sticker to the calling screen
 * and closes this one. Binding loads the sticker image and colours the row background by position,
 * while the click listener is set once per holder and looks up the item at the moment of the tap.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bramerel.frame.editor.gridcollage.R;
import com.bramerel.frame.editor.gridcollage.activity.StickerActivity;

import java.util.ArrayList;

import app.model.FrameItem;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * The context has to be an Activity, because the click handler casts it to set the result and
     * finish.
     */
    public Context context;
    /**
     * The click handler reads this list at tap time, so it has to still hold the tapped item then.
     */
    public ArrayList<FrameItem> stickers;

    public StickerAdapter(StickerActivity context, ArrayList<FrameItem> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgSticker);
            container = view.findViewById(R.id.relativeLy);
            // The listener is set in the constructor rather than on bind, so a recycled holder
            // keeps a single listener.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The position is read at click time, not at bind time. The result carries the chosen
                    // sticker value in "sticker_pos" and a marker under "sticker".
                    intent.putExtra("sticker_pos", StickerAdapter.this.stickers.get(getAdapterPosition()).sticker);
                    intent.putExtra("sticker", "sticker");
                    ((Activity) StickerAdapter.this.context).setResult(10, intent);
                    ((Activity) StickerAdapter.this.context).finish();
                }
            });
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sticker_adapter_layout, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        StickerViewHolder holder = (StickerViewHolder) holder1;
        FrameItem item = this.stickers.get(position);
        Glide
                .with(this.context).load(item.sticker)
                .thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        // Alternates row colours: odd positions are light gray and even positions gray, so
        // position 3 is light gray and position 4 is gray. Both branches set a colour, so a reused
        // holder never keeps the previous row's colour.
        if (position % 2 == 1) {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.colorLightGray));
        } else {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.colorGray));
        }
    }

    public int getItemCount() {
        return this.stickers.size();
    }
}
