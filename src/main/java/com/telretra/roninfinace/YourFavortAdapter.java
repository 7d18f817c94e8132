/*
 * Shows FavortActivity.YourFavortItem entries as rows with an image and a name, and opens series
 * for the tapped entry. The adapter keeps the caller's context and list. onCreateViewHolder
 * inflates post_item rows, and onBindViewHolder loads the image through Glide with logging
 * callbacks. It also sets a tap handler that plays a shrink-and-bounce animation before starting
 * the activity with the entry's id, name and image URL as extras. The row count follows the list's
 * size.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telretra.roninfinace.FavortActivity.YourFavortItem;

import java.util.List;

public class YourFavortAdapter extends RecyclerView.Adapter<YourFavortAdapter.FavortViewHolder> {

    private static final String TAG = "YourFavortAdapter";
    private Context context;
    /**
     * Kept by reference and never changed here; the adapter has no update method, so callers
     * change this list and then notify the adapter themselves.
     */
    private List<YourFavortItem> favortItemList;

    public YourFavortAdapter(Context context, List<YourFavortItem> favortItemList) {
        this.context = context;
        this.favortItemList = favortItemList;
    }

    static class FavortViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;

        FavortViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.main_image);
            nameTextView = itemView.findViewById(R.id.title);
        }
    }

    @NonNull
    @Override
    public FavortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);
        return new FavortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavortViewHolder holder, int position) {
        YourFavortItem item = favortItemList.get(position);
        holder.nameTextView.setText(item.getName());

        // ALL caches both the downloaded data and the decoded result on disk. thumbnail(0.25f)
        // first shows a quarter-size load of the same image, and dontTransform skips the crop or
        // fit that the ImageView's scale type would otherwise apply.
        Glide.with(context)
                .load(item.getImageUrl()) // Load URL directly
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .dontTransform()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "Glide failed to load image for " + item.getName() + ": " + (e != null ? e.getMessage() : "Unknown error"));
                        // Returning false in both callbacks lets Glide go on to set the error
                        // drawable or the loaded image itself; the listener only logs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "Image loaded successfully for " + item.getName());
                        return false;
                    }
                })
                .into(holder.imageView);

        // Bouncy click animation + intent
        holder.itemView.setOnClickListener(v -> {
            // Shrinks to 90% over 150 ms, springs back over another 150 ms, and only then starts
            // the activity, so navigation follows about 300 ms after the tap. Each withEndAction
            // runs only when its animation ends normally.
            v.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(150)
                    .withEndAction(() -> {
                        v.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(150)
                                .withEndAction(() -> {
                                    Intent intent = new Intent(context, series.class);
                                    // POST_ID, POST_NAME and POST_IMAGE are the extra keys the
                                    // receiving activity reads; they carry the item captured at
                                    // this bind.
                                    intent.putExtra("POST_ID", item.getId());
                                    intent.putExtra("POST_NAME", item.getName());
                                    intent.putExtra("POST_IMAGE", item.getImageUrl());
                                    context.startActivity(intent);
                                }).start();
                    }).start();
        });
    }

    @Override
    public int getItemCount() {
        return favortItemList.size();
    }
}
