/*
 * Robolectric tests of SearchActivity against four named documents spread over the series,
 * seriesC, items and seriesT collections. Text typed into searchEditText is searched only after a
 * pause, which the tests cover by moving the main looper's clock with wait; the keyboard's search
 * action searches at once. shown gathers the sorted result titles, plus the status line when it is
 * visible, so results, the no-results message and the start prompt are all checked the same way.
 * Tapping a result must open the series screen with that document's id and collection.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static com.telretra.roninfinace.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppHost.reset();
        // Each entry is collection, document id and name; name is the only field written, so any
        // match has to come from it.
        String[][] docs = {{"series", "s1", "Ronin Path"}, {"seriesC", "c1", "The RONIN"}, {"items", "i1", "Ronin live"},
                {"seriesT", "t1", "Finace"}};
        for (String[] d : docs) {
            FirebaseFirestore.getInstance().collection(d[0]).document(d[1]).set(Map.of("name", d[2]));
        }
    }

    private static void wait(int ms) {
        // Moves the main looper's clock forward by ms and runs whatever was due in that time, such
        // as a pending search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The names listed, sorted, then the status line if it shows. */
    private static List<String> shown(SearchActivity search) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(search.findViewById(R.id.searchResultsRecyclerView))) shown.add(text(row, R.id.title));
        // Sorting removes any dependence on the order in which the collections answer; null means
        // natural String order, which puts "Ronin Path" before "Ronin live" because capitals sort
        // first.
        shown.sort(null);
        if (search.findViewById(R.id.noResultsTextView).getVisibility() == View.VISIBLE) {
            shown.add(text(search.getWindow().getDecorView(), R.id.noResultsTextView));
        }
        return shown;
    }

    @Test
    public void searchIconOpensSearchThatFindsPartialNamesInAnyCaseAndOpensSeries() {
        MainActivity main = AppHost.home();
        main.findViewById(R.id.search).performClick();
        wait(400);
        SearchActivity search = AppHost.follow(main, SearchActivity.class);
        EditText field = search.findViewById(R.id.searchEditText);

        field.setText("rOnIn");
        wait(600);
        // The mixed-case query matches names that contain it in any case and at any position,
        // across three collections, while Finace does not match.
        assertEquals(List.of("Ronin Path", "Ronin live", "The RONIN"), shown(search));
        for (View row : rows(search.findViewById(R.id.searchResultsRecyclerView))) {
            if (text(row, R.id.title).equals("The RONIN")) row.performClick();
        }
        wait(400);
        Intent open = shadowOf(search).getNextStartedActivity();
        // The tapped result passes its own document id and source collection, c1 in seriesC.
        assertEquals(series.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("POST_ID"));
        assertEquals("seriesC", open.getStringExtra("POST_COLLECTION"));

        field.setText("nothing like it");
        wait(600);
        // No rows are listed, only the status line quoting the query.
        assertEquals(List.of("No results found for 'nothing like it'"), shown(search));

        field.setText("fin");
        wait(600);
        search.findViewById(R.id.clearSearchButton).performClick();
        wait(600);
        // Clearing empties the field and brings back the start prompt.
        assertEquals("", field.getText().toString());
        assertEquals(List.of("Start typing to search..."), shown(search));
    }

    @Test
    public void typingWaitsForAPauseWhileTheSearchKeySearchesAtOnce() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);

        field.setText("fin");
        wait(400);
        // "fin" is replaced before its delay ends, so it never runs; the new text needs its own
        // pause, shown nothing after 400 ms and shown its one match by 600 ms.
        field.setText("ronin p");
        wait(400);
        assertEquals(List.of("Start typing to search..."), shown(search));
        wait(200);
        assertEquals(List.of("Ronin Path"), shown(search));

        field.setText("finace");
        // The search action answers without the delay, and the typing delay that then runs out
        // must not change the result.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
        assertEquals(List.of("Finace"), shown(search));
        wait(600);
        assertEquals(List.of("Finace"), shown(search));

        // Text made only of spaces counts as empty and shows the prompt rather than searching.
        field.setText("   ");
        wait(600);
        assertEquals(List.of("Start typing to search..."), shown(search));

        // Cleared before its answers came: they are dropped.
        field.setText("fin");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.findViewById(R.id.clearSearchButton).performClick();
        AppHost.idle();
        assertEquals(List.of("Start typing to search..."), shown(search));
    }
}
