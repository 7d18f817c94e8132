/*
 * Tests the favourites list. A series saved with its page's favourite icon must appear on
 * FavortActivity and reopen the same series, and stored entries that cannot be loaded must be
 * dropped. Favourites are kept in the favorites SharedPreferences under favorite_series as
 * id_collection strings. They resolve to Firestore documents, and for seriesA to a Realtime
 * Database node, and the screen reloads them when it resumes.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static com.telretra.roninfinace.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The preferences file the app keeps favourites in, held here to seed the set and read it
     * back.
     */
    private SharedPreferences saved;

    @Before
    public void setUp() {
        AppHost.reset();
        saved = RuntimeEnvironment.getApplication().getSharedPreferences("favorites", 0);
    }

    private static Map<String, Object> show(String name) {
        // The picture URL is built from the name's length only to give each show a non-empty
        // mainImageUrl. The second test expects a show without one to be dropped.
        return Map.of("name", name, "mainImageUrl", "https://img.example/" + name.length() + ".jpg");
    }

    @Test
    public void seriesSavedWithTheFavouriteIconIsListedOnTheFavouritesTabAndOpensAgain() {
        FirebaseFirestore.getInstance().collection("seriesC").document("c1").set(show("Ronin"));
        // The series page reads these extras to know which document to load and under which
        // collection to save the favourite.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), series.class)
                .putExtra("POST_ID", "c1").putExtra("POST_NAME", "Ronin").putExtra("POST_COLLECTION", "seriesC");
        series page = Robolectric.buildActivity(series.class, open).setup().get();
        AppHost.idle();
        page.findViewById(R.id.favorite_icon).performClick();

        // Home opens after the click, so FavortActivity reads the set the series page has just
        // written.
        MainActivity main = AppHost.home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_search);
        FavortActivity favourites = AppHost.follow(main, FavortActivity.class);
        List<View> rows = rows(favourites.findViewById(R.id.recyclerViewFavortItems));
        assertEquals(1, rows.size());
        assertEquals("Ronin", text(rows.get(0), R.id.title));

        rows.get(0).performClick();
        // Advances 400 ms of looper time so any work the row click posted with a delay runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent again = shadowOf(favourites).getNextStartedActivity();
        assertEquals(series.class.getName(), again.getComponent().getClassName());
        assertEquals("c1", again.getStringExtra("POST_ID"));
        assertEquals("seriesC", again.getStringExtra("POST_COLLECTION"));
    }

    @Test
    public void entriesThatCannotBeShownAreDroppedAndTheRestReloadOnReturn() {
        // Opened with nothing saved, to check the empty-state toast before any entries exist.
        ActivityController<FavortActivity> screen = Robolectric.buildActivity(FavortActivity.class).setup();
        AppHost.idle();
        assertEquals("No favorites added yet", ShadowToast.getTextOfLatestToast());

        FirebaseFirestore.getInstance().collection("series").document("s1").set(show("A very long series name"));
        FirebaseFirestore.getInstance().collection("series").document("s2").set(Map.of("name", "No picture"));
        FirebaseDatabase.getInstance().getReference("seriesA/a1").setValue(show("From RTDB"));
        // Of these five keys, s1 loads and a1_seriesA comes from the Realtime Database. s2 has no
        // picture, gone_series has no document, and junk has no collection part. Only s1 and a1
        // should remain, both on screen and in the stored set.
        saved.edit().putStringSet("favorite_series", Set.of("s1_series", "s2_series", "gone_series", "junk", "a1_seriesA")).commit();
        // Pause and resume trigger the reload without recreating the activity.
        screen.pause().resume();
        AppHost.idle();

        Set<String> titles = new TreeSet<>();
        for (View row : rows(screen.get().findViewById(R.id.recyclerViewFavortItems))) titles.add(text(row, R.id.title));
        // The long name is cut to its first 15 characters with three dots added, giving A very
        // long ser... as the title.
        assertEquals(Set.of("A very long ser...", "From RTDB"), titles);
        assertEquals(Set.of("a1_seriesA", "s1_series"), saved.getStringSet("favorite_series", null));
    }
}
