package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    private static Map<String, Object> show(String name, String image) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        if (image != null) doc.put("mainImageUrl", image);
        return doc;
    }

    private static List<View> rows(FavortActivity favourites) {
        RecyclerView list = favourites.findViewById(R.id.recyclerViewFavortItems);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static Set<String> saved() {
        return new TreeSet<>(RuntimeEnvironment.getApplication().getSharedPreferences("favorites", Context.MODE_PRIVATE)
                .getStringSet("favorite_series", new TreeSet<>()));
    }

    @Test
    public void seriesSavedWithTheFavouriteIconIsListedOnTheFavouritesTabAndOpensAgain() {
        FirebaseFirestore.getInstance().collection("seriesC").document("c1").set(show("Ronin", "https://img.example/c1.jpg"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), series.class)
                .putExtra("POST_ID", "c1").putExtra("POST_NAME", "Ronin").putExtra("POST_COLLECTION", "seriesC");
        series page = Robolectric.buildActivity(series.class, open).setup().get();
        AppHost.idle();
        page.findViewById(R.id.favorite_icon).performClick();
        AppHost.idle();

        MainActivity main = AppHost.home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_search);
        FavortActivity favourites = AppHost.follow(main, FavortActivity.class);
        List<View> rows = rows(favourites);
        assertEquals(1, rows.size());
        assertEquals("Ronin", title(rows.get(0)));

        rows.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent again = shadowOf(favourites).getNextStartedActivity();
        assertEquals(series.class.getName(), again.getComponent().getClassName());
        assertEquals("c1", again.getStringExtra("POST_ID"));
        assertEquals("seriesC", again.getStringExtra("POST_COLLECTION"));
    }

    @Test
    public void entriesThatCannotBeShownAreDroppedAndTheRestReloadOnReturn() {
        ActivityController<FavortActivity> screen = Robolectric.buildActivity(FavortActivity.class).setup();
        AppHost.idle();
        assertEquals("No favorites added yet", ShadowToast.getTextOfLatestToast());

        FirebaseFirestore.getInstance().collection("series").document("s1").set(show("A very long series name", "https://img.example/s1.jpg"));
        FirebaseFirestore.getInstance().collection("series").document("s2").set(show("No picture", null));
        FirebaseDatabase.getInstance().getReference("seriesA/a1").setValue(show("From RTDB", "https://img.example/a1.jpg"));
        RuntimeEnvironment.getApplication().getSharedPreferences("favorites", Context.MODE_PRIVATE).edit()
                .putStringSet("favorite_series", Set.of("s1_series", "s2_series", "gone_series", "junk", "a1_seriesA")).commit();
        screen.pause().resume();
        AppHost.idle();

        Set<String> titles = new TreeSet<>();
        for (View row : rows(screen.get())) titles.add(title(row));
        assertEquals(Set.of("A very long ser...", "From RTDB"), titles);
        assertEquals(Set.of("a1_seriesA", "s1_series"), saved());
    }
}
