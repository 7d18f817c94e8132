/*
 * Shows the schedule tab: a TimeAdapter list filled once on create from a single read of the
 * Firestore "items" collection, with TimeAdapter.toTimeItems turning the snapshot into rows. The
 * bottom navigation switches tabs by starting the chosen activity and finishing this one, so tab
 * screens do not pile up on the back stack.
 */
package com.telretra.roninfinace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.telretra.roninfinace.databinding.TimepostsBinding;

import java.util.ArrayList;

/**
 * Schedule tab (nav_movies): the Firestore "items" collection shown in TimeAdapter rows.
 */
public class DateActivity extends AppCompatActivity {

    private static final String TAG = "DateActivity";

    private TimepostsBinding binding;
    private TimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimepostsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts empty; rows appear only after loadItems succeeds.
        adapter = new TimeAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        setupBottomNavigation();
        loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling the rows' holders cancels their running countdowns.
        binding.recyclerView.setAdapter(null);
    }

    private void loadItems() {
        // A one-time get, not a listener, so later changes to "items" show only when the activity
        // is created again.
        FirebaseFirestore.getInstance().collection("items").get()
                .addOnSuccessListener(value -> {
                    adapter.updateItems(TimeAdapter.toTimeItems(value, TAG));
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Failed to load 'items' collection: " + e.getMessage());
                    // On failure the list stays empty.
                    Toast.makeText(DateActivity.this, "Failed to load time items.", Toast.LENGTH_SHORT).show();
                });
    }

    private void setupBottomNavigation() {
        binding.bottomNavigation.setBackgroundColor(Color.parseColor("#030304"));
        // Selected before the listener is attached, so marking this tab does not navigate.
        binding.bottomNavigation.setSelectedItemId(R.id.nav_movies);
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            Intent intent = null;
            int itemId = item.getItemId();

            if (itemId == R.id.nav_home) {
                intent = new Intent(DateActivity.this, MainActivity.class);
            } else if (itemId == R.id.nav_profile) {
                intent = new Intent(DateActivity.this, ProfileActivity.class);
            } else if (itemId == R.id.nav_search) {
                intent = new Intent(DateActivity.this, FavortActivity.class);
            } else if (itemId == R.id.nav_tv) {
                intent = new Intent(DateActivity.this, SocialActivity.class);
            }

            // Every other tab replaces this activity instead of stacking on it.
            if (intent != null) {
                startActivity(intent);
                finish();
                return true;
            }
            // Reselecting this tab returns true so it stays marked, without starting anything; any
            // other id returns false.
            return itemId == R.id.nav_movies;
        });
    }
}
