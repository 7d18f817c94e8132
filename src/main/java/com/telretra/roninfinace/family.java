/*
 * Shows a full-screen ViewPager2 of FamilyPagerAdapter pages, linked to a TabLayout. onCreate lets
 * the window extend past the system bars and inflates forfamily. If either view is missing, it
 * logs an error and returns early, leaving the layout shown but not wired up. The mediator creates
 * one tab per page with no text, icon or custom view.
 */
package com.telretra.roninfinace;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class family extends AppCompatActivity {
    private static final String TAG = "FamilyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the app edge-to-edge
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.forfamily);
        Log.d(TAG, "Layout set to forfamily.xml");

        ViewPager2 viewPager = findViewById(R.id.familyViewPager);
        TabLayout tabLayout = findViewById(R.id.familyTabLayout);

        if (viewPager == null) {
            Log.e(TAG, "ViewPager2 with ID familyViewPager not found");
            return;
        }
        if (tabLayout == null) {
            Log.e(TAG, "TabLayout with ID familyTabLayout not found");
            return;
        }

        Log.d(TAG, "Initializing FamilyPagerAdapter");
        FamilyPagerAdapter adapter = new FamilyPagerAdapter(this);
        viewPager.setAdapter(adapter);
        Log.d(TAG, "Adapter set to ViewPager");

        // Use TabLayoutMediator with empty tabs (no icons)
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(null); // No custom view (no icons)
        }).attach();
        Log.d(TAG, "TabLayoutMediator attached");

        // Explicitly set horizontal orientation
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        Log.d(TAG, "ViewPager orientation set");
    }
}
