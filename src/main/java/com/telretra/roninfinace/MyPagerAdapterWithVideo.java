/*
 * Builds one page per video URL, each inflated from one of three fixed layouts, and turns the
 * page's PlayerView into a tap target that starts the videoplayer activity with the URL and a
 * title. The position serves as the view type, so onCreateViewHolder picks the layout from it and
 * no holder is shared between positions.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyPagerAdapterWithVideo extends RecyclerView.Adapter<MyPagerAdapterWithVideo.VideoViewHolder> {
    private final List<String> videoUrls;
    private final List<String> videoTitles;

    public MyPagerAdapterWithVideo(List<String> videoUrls, List<String> videoTitles) {
        this.videoUrls = videoUrls;
        this.videoTitles = videoTitles;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Positions 0, 1 and 2 map to page_one, page_two and page_three; any later position falls
        // back to page_one.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_one, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_two, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_three, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_one, parent, false);
                break;
        }
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        String videoUrl = videoUrls.get(position);
        // Titles are optional: a null or shorter title list gives a generated label, so position 2
        // without a title becomes "Video 3".
        String title = videoTitles != null && position < videoTitles.size() ? videoTitles.get(position) : "Video " + (position + 1);

        if (holder.playerView != null) {
            // The listener captures this position's URL and title; a null or empty URL shows a
            // toast instead of starting playback.
            holder.playerView.setOnClickListener(v -> {
                if (videoUrl != null && !videoUrl.isEmpty()) {
                    Intent intent = new Intent(v.getContext(), videoplayer.class);
                    intent.putExtra("VIDEO_URL", videoUrl);
                    intent.putExtra("EPISODE_TITLE", title);
                    v.getContext().startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Invalid video URL", Toast.LENGTH_SHORT).show();
                }
            });
            // Disable controller preview on PlayerView
            holder.playerView.setUseController(false);
        } else {
            Toast.makeText(holder.itemView.getContext(), "PlayerView not found in layout", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // videoUrls must be non-null; it alone sets the page count, so extra titles are ignored.
        return videoUrls.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player_view);
        }
    }
}
