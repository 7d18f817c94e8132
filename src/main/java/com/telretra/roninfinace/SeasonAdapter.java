/*
 * Feeds Season objects to a spinner, drawing the closed spinner and its drop-down list from two
 * layouts through one shared binder. Each row shows the season's name, which falls back to "Season
 * N" inside Season, and its episode count.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SeasonAdapter extends ArrayAdapter<Season> {

    public SeasonAdapter(Context context, List<Season> seasonList) {
        // Passes 0 as the layout because createView inflates the row itself instead of relying on
        // ArrayAdapter's own view creation.
        super(context, 0, seasonList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, R.layout.season_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, R.layout.season_spinner_dropdown_item);
    }

    private View createView(int position, View convertView, ViewGroup parent, int layoutResId) {
        // A recycled row is reused as is; a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }

        // Either TextView may be missing from a layout, so each is null-checked before use.
        TextView seasonName = convertView.findViewById(R.id.seasonName);
        TextView seasonDetails = convertView.findViewById(R.id.seasonDetails);

        Season season = getItem(position);

        if (season != null) {
            if (seasonName != null) {
                seasonName.setText(season.getSeasonName());
            }
            if (seasonDetails != null) {
                seasonDetails.setText(season.getEpisodeCount() + " Episodes");
            }
        } else {
            // A null item still fills both fields, so a recycled row never keeps a previous
            // season's text.
            if (seasonName != null) {
                seasonName.setText("Unknown Season");
            }
            if (seasonDetails != null) {
                seasonDetails.setText("");
            }
        }

        return convertView;
    }
}
