/*
 * Binds one list of items to a RecyclerView with one of four row layouts, chosen once per adapter
 * by the viewType given to the constructor rather than per item. TYPE_LATEST, TYPE_MOST_VIEWED and
 * TYPE_SCIFI rows expect MainActivity.Post objects and open series after a short press animation;
 * TYPE_LAST_WATCHED rows expect MainActivity.LastWatchedEpisode objects, show watch progress and
 * open videoplayer directly. Images load through Glide with placeholder and error drawables, and
 * genres pass through one shared helper. updateItems replaces the list contents and redraws every
 * row.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PostAdapter";
    /**
     * Holds Post or LastWatchedEpisode objects; onBindViewHolder casts each element to the class
     * that matches viewType, so the list must hold only that class.
     */
    private List<Object> items;
    /**
     * One layout kind for every row, taken from the TYPE_ constants.
     */
    private int viewType;
    /**
     * Starts as "Free", and setAccountType never stores null.
     */
    private String accountType = "Free";

    // View Type Constants
    public static final int TYPE_LATEST = 0;
    public static final int TYPE_LAST_WATCHED = 1;
    public static final int TYPE_MOST_VIEWED = 2;
    public static final int TYPE_SCIFI = 3;

    public PostAdapter(List<Object> items, int viewType) {
        // A null list becomes an empty ArrayList so updateItems and getItemCount never meet null.
        // A non-null list is kept by reference, so updateItems changes the caller's list object
        // too.
        this.items = (items != null) ? items : new ArrayList<>();
        this.viewType = viewType;
    }

    public void updateItems(List<Object> newItems) {
        // Clearing first replaces the contents instead of appending; a null newItems leaves the
        // list empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Redraws every row, as no narrower change range is computed.
        notifyDataSetChanged();
        Log.d(TAG, "Updated items: " + items.size() + " for viewType=" + viewType);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType != null ? accountType : "Free";
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter never mixes layouts.
        return viewType;
    }

    /**
     * The viewType parameter is the value from getItemViewType and shadows the field of the same
     * name; values outside the named constants fall back to post_item.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LAST_WATCHED:
                View lastWatchedView = inflater.inflate(R.layout.lastseen, parent, false);
                return new LastWatchedViewHolder(lastWatchedView);
            case TYPE_MOST_VIEWED:
                View mostViewedView = inflater.inflate(R.layout.most_viewed_item, parent, false);
                return new MostViewedViewHolder(mostViewedView);
            case TYPE_SCIFI:
                View scifiView = inflater.inflate(R.layout.poster_item, parent, false);
                return new SciFiViewHolder(scifiView);
            case TYPE_LATEST:
            default:
                View postView = inflater.inflate(R.layout.post_item, parent, false);
                return new PostViewHolder(postView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides both the holder cast and the cast of the list element.
        switch (holder.getItemViewType()) {
            case TYPE_LAST_WATCHED:
                bindLastWatchedViewHolder((LastWatchedViewHolder) holder, (MainActivity.LastWatchedEpisode) items.get(position));
                break;
            case TYPE_MOST_VIEWED:
                // The position is passed on so the row can show its rank.
                bindMostViewedViewHolder((MostViewedViewHolder) holder, (MainActivity.Post) items.get(position), position);
                break;
            case TYPE_SCIFI:
                bindSciFiViewHolder((SciFiViewHolder) holder, (MainActivity.Post) items.get(position));
                break;
            case TYPE_LATEST:
                bindPostViewHolder((PostViewHolder) holder, (MainActivity.Post) items.get(position));
                break;
        }
    }

    /**
     * A reusable helper method to bind the genre TextView to a post's first genre.
     * It shows only the first genre if available, otherwise hides the view.
     */
    private void bindGenreTextView(TextView genreTextView, MainActivity.Post post) {
        if (genreTextView == null) {
            return; // Safety check in case a layout doesn't have this view
        }

        List<String> genres = post.getGenres();

        if (genres != null && !genres.isEmpty()) {
            genreTextView.setText(genres.get(0)); // Show only the first genre
            genreTextView.setVisibility(View.VISIBLE);
        } else {
            // Hiding matters because rows are recycled: without this branch a post with no genres
            // would keep the genre text of the post last bound to the row.
            genreTextView.setVisibility(View.GONE);
        }
    }

    private void bindPostViewHolder(PostViewHolder holder, MainActivity.Post post) {
        holder.tvTitle.setText(post.getName());

        // Use the helper method to bind genres
        bindGenreTextView(holder.tvGenres, post);

        // Glide caches both original and transformed images on disk and crops to fill the view;
        // the placeholder also stands in when loading fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        Glide.with(holder.itemView.getContext())
                .load(post.getMainImageUrl())
                .apply(options)
                .into(holder.ivMainImage);

        // Bound on every bind, so a recycled row opens the post it currently shows.
        setPostClickListener(holder.itemView, post);
    }

    private void bindLastWatchedViewHolder(LastWatchedViewHolder holder, MainActivity.LastWatchedEpisode episode) {
        holder.tvTitle.setText(episode.getTitle());

        String seasonDisplay = episode.getSeasonKeyDisplay();
        String episodeDisplay = episode.getEpisodeKeyDisplay();
        // Joins fixed text labels around the episode display value and then the season display
        // value.
        String episodeInfo = "ئاڵقەی " + episodeDisplay + " وەرزی " + seasonDisplay;
        holder.episodeTitle.setText(episodeInfo);
        holder.episodeTitle.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        Glide.with(holder.itemView.getContext())
                .load(episode.getThumbnailUrl())
                .apply(options)
                .into(holder.ivThumbnail);
        // A positive duration is needed to divide by it; zero or negative hides both the progress
        // bar and the duration text.
        if (episode.getDuration() > 0) {
            // The float cast keeps the fraction from truncating to 0 through integer division;
            // position 30000 of duration 120000 gives 0.25, then 25.
            int progress = (int) (((float) episode.getPosition() / episode.getDuration()) * 100);
            holder.progressBar.setProgress(progress);
            holder.durationText.setText(formatDuration(episode.getDuration()));
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
        }

        // The click passes everything the player reads as extras, including the intro start and
        // end times.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), videoplayer.class);
            intent.putExtra("COLLECTION_NAME", episode.getCollectionName());
            intent.putExtra("SERIES_KEY", episode.getSeriesKey());
            intent.putExtra("SEASON_KEY", episode.getSeasonKey());
            intent.putExtra("EPISODE_KEY", episode.getEpisodeKey());
            intent.putExtra("EPISODE_TITLE", episode.getTitle());
            intent.putExtra("VIDEO_URL", episode.getVideoUrl());
            intent.putExtra("THUMBNAIL_URL", episode.getThumbnailUrl());
            intent.putExtra("INTRO_START_TIME", episode.getIntroStartTime());
            intent.putExtra("INTRO_END_TIME", episode.getIntroEndTime());
            // SEASON_NUMBER is added only when present, so a missing season number leaves the
            // extra absent.
            if (episode.getSeasonNumber() != null) {
                intent.putExtra("SEASON_NUMBER", episode.getSeasonNumber());
            }
            v.getContext().startActivity(intent);
        });
    }

    private void bindMostViewedViewHolder(MostViewedViewHolder holder, MainActivity.Post post, int position) {
        // Ranks are one-based: position 0 shows "1".
        holder.tvNumber.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(post.getName());

        // Use the helper method to bind genres
        bindGenreTextView(holder.tvGenres, post);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        Glide.with(holder.itemView.getContext())
                .load(post.getMainImageUrl())
                .apply(options)
                .into(holder.ivMainImage);

        setPostClickListener(holder.itemView, post);
    }

    private void bindSciFiViewHolder(SciFiViewHolder holder, MainActivity.Post post) {
        holder.tvTitle.setText(post.getName());
        holder.tvStory.setText(post.getStory());

        // Use the helper method to bind genres
        bindGenreTextView(holder.tvGenres, post);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder);
        Glide.with(holder.itemView.getContext())
                .load(post.getMainImageUrl())
                .apply(options)
                .into(holder.ivMainImage);

        setPostClickListener(holder.itemView, post);
    }

    private void setPostClickListener(View view, MainActivity.Post post) {
        // The view shrinks to 90% over 150 ms and springs back over another 150 ms, and series
        // starts only when the second animation ends, about 300 ms after the tap.
        view.setOnClickListener(v -> {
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
                                    // series receives the post's id, name, main image URL and
                                    // collection as extras.
                                    Intent intent = new Intent(v.getContext(), series.class);
                                    intent.putExtra("POST_ID", post.getId());
                                    intent.putExtra("POST_NAME", post.getName());
                                    intent.putExtra("POST_IMAGE", post.getMainImageUrl());
                                    intent.putExtra("POST_COLLECTION", post.getCollection());
                                    v.getContext().startActivity(intent);
                                })
                                .start();
                    })
                    .start();
        });
    }

    private String formatDuration(long durationMillis) {
        // Non-positive input returns "0M" directly.
        if (durationMillis <= 0) return "0M";
        // Integer division truncates to whole minutes: 125000 ms gives 125 seconds, then "2M".
        long minutes = (durationMillis / 1000) / 60;
        return String.format(Locale.US, "%dM", minutes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holders look their child views up once at creation so binding avoids repeated findViewById
     * calls.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvGenres;
        ImageView ivMainImage;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            // An id absent from the layout leaves null here, which bindGenreTextView skips.
            tvGenres = itemView.findViewById(R.id.genres1);
            ivMainImage = itemView.findViewById(R.id.main_image);
        }
    }

    /**
     * Fields match the lastseen layout: title, episode line, thumbnail, progress bar and duration
     * text.
     */
    static class LastWatchedViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView episodeTitle;
        ImageView ivThumbnail;
        ProgressBar progressBar;
        TextView durationText;

        public LastWatchedViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.textViewTitle);
            episodeTitle = itemView.findViewById(R.id.episode_title);
            ivThumbnail = itemView.findViewById(R.id.episode_thumbnail);
            progressBar = itemView.findViewById(R.id.watch_progress);
            durationText = itemView.findViewById(R.id.textViewDuration);
        }
    }

    /**
     * Adds the rank number view to the fields a TYPE_LATEST row uses.
     */
    static class MostViewedViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvTitle;
        TextView tvGenres;
        ImageView ivMainImage;

        public MostViewedViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.textView_number);
            tvTitle = itemView.findViewById(R.id.title);
            tvGenres = itemView.findViewById(R.id.genres1);
            ivMainImage = itemView.findViewById(R.id.main_image);
        }
    }

    /**
     * Adds the story text view to the fields a TYPE_LATEST row uses.
     */
    static class SciFiViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMainImage;
        TextView tvTitle;
        TextView tvStory;
        TextView tvGenres;

        public SciFiViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMainImage = itemView.findViewById(R.id.main_image);
            tvTitle = itemView.findViewById(R.id.title);
            tvStory = itemView.findViewById(R.id.story);
            tvGenres = itemView.findViewById(R.id.genres1);
        }
    }
}
