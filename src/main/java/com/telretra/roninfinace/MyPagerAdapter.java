/*
 * Supplies static pages from a list of layout resource ids, one page per id. Because
 * onCreateViewHolder inflates the id it receives as view type directly, onBindViewHolder has
 * nothing left to fill.
 */
package com.telretra.roninfinace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.ViewHolder> {
    private final List<Integer> layouts;

    public MyPagerAdapter(List<Integer> layouts) {
        this.layouts = layouts;
    }

    // The view type is the layout resource id of the page
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return layouts != null ? layouts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // There is no null test here, but a null list gives a count of 0, so no position is ever
        // asked for; pages with the same id share a view type and may swap holders.
        return layouts.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
