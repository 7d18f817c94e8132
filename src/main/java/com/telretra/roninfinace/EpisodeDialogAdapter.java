/*
 * Fills a picker list of episodes, each row showing title, "Episode N" and a thumbnail, and
 * reports taps through OnEpisodeClickListener. The row whose firebaseKey equals the key given at
 * construction is drawn in orange and every other row in the default text colour. That key is
 * fixed for the adapter's lifetime, so changing the highlight needs a new adapter. Each bind
 * installs a fresh click listener that captures the bound episode, so recycled rows always report
 * the item they now show.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class EpisodeDialogAdapter extends RecyclerView.Adapter<EpisodeDialogAdapter.ViewHolder> {

    public interface OnEpisodeClickListener {
        void onEpisodeClick(Episode episode);
    }

    private final List<Episode> episodeList;
    private final OnEpisodeClickListener listener;
    private final Context context;
    private final String currentEpisodeKey;

    public EpisodeDialogAdapter(Context context, List<Episode> episodeList, OnEpisodeClickListener listener, String currentEpisodeKey) {
        this.context = context;
        this.episodeList = episodeList;
        this.listener = listener;
        this.currentEpisodeKey = currentEpisodeKey;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.episode_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list is read directly, not copied, so the caller must notify the adapter after
        // changing it.
        Episode currentItem = episodeList.get(position);

        holder.bind(currentItem, listener);

        // Highlight the episode that is currently selected
        if (currentItem.getFirebaseKey() != null && currentItem.getFirebaseKey().equals(currentEpisodeKey)) {
            holder.textLineOne.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            holder.textLineOne.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
        }
    }

    @Override
    public int getItemCount() {
        return episodeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView networkImage;
        TextView textLineOne;
        TextView textLineTwo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            networkImage = itemView.findViewById(R.id.network_image);
            textLineOne = itemView.findViewById(R.id.text_line_one);
            textLineTwo = itemView.findViewById(R.id.text_line_two);
        }

        void bind(Episode episode, OnEpisodeClickListener listener) {
            // Use the shortTitle from the Episode object
            if (episode.getShortTitle() != null) {
                textLineOne.setText(episode.getShortTitle());
            } else {
                textLineOne.setText("");
            }
            // Use the episodeNumber from the Episode object
            if (episode.getEpisodeNumber() != null) {
                textLineTwo.setText(String.format(Locale.US, "Episode %d", episode.getEpisodeNumber()));
            } else {
                textLineTwo.setText("Episode");
            }

            if (episode.getImageUrl() != null) {
                Glide.with(itemView.getContext())
                        .load(episode.getImageUrl())
                        .placeholder(R.drawable.placeholder_image)
                        .into(networkImage);
            } else {
                // Clearing cancels any load still pending for a recycled row, so a stale image
                // cannot land after the placeholder is set.
                Glide.with(itemView.getContext()).clear(networkImage);
                networkImage.setImageResource(R.drawable.placeholder_image);
            }

            // Call the listener with the Episode object when the item is clicked
            itemView.setOnClickListener(v -> listener.onEpisodeClick(episode));
        }
    }
}
