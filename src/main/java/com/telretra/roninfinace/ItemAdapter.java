/*
 * Binds a list of Item objects to RecyclerView rows inflated from item_layout, filling a name, a
 * date, an image loaded through Glide and an optional time label. The holder looks up its views
 * once at creation, and onBindViewHolder writes every view on each bind so recycled rows never
 * keep a previous row's values.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Used as given: rows are read by position and counted from it, so later changes to the list
     * appear only after a RecyclerView notify call.
     */
    private List<Item> items;

    public ItemAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = items.get(position);
        holder.nameTextView.setText(item.getName());

        // Handle datetime display (date part only)
        if (item.getDatetime() != null && !item.getDatetime().isEmpty()) {
            // Keeps the text before the first space, so a value like 'YYYY-MM-DD hh:mm' shows only
            // its date part; a string of only spaces splits to an empty array and falls to the
            // else branch, which shows it unchanged.
            String[] dateTimeParts = item.getDatetime().split(" ");
            if (dateTimeParts.length > 0) {
                holder.datetimeTextView.setText(dateTimeParts[0]);
            } else {
                holder.datetimeTextView.setText(item.getDatetime());
            }
        } else {
            // Cleared rather than skipped, because a recycled holder may still show an earlier
            // row's date.
            holder.datetimeTextView.setText("");
        }

        // Load main image
        Glide.with(context)
                .load(item.getImageUrl())
                .placeholder(R.drawable.one_piece_wallpaper)
                .error(R.drawable.one_piece_wallpaper)
                .into(holder.mainImageView);

        // Handle mainTimeTextView text
        if (holder.mainTimeTextView != null) {
            // The surrounding null test covers layouts without a maintime view, where findViewById
            // returns null; the empty-string branch clears recycled text.
            if (item.getMainTime() != null && !item.getMainTime().isEmpty()) {
                holder.mainTimeTextView.setText(item.getMainTime());
            } else {
                holder.mainTimeTextView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder, which reads the list without a null
        // test, is then never reached.
        return items != null ? items.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView datetimeTextView;
        ImageView mainImageView;
        TextView mainTimeTextView;

        ItemViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.name);
            datetimeTextView = view.findViewById(R.id.datetime);
            mainImageView = view.findViewById(R.id.mainimage);
            mainTimeTextView = view.findViewById(R.id.maintime);
        }
    }
}
