package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppHost.reset();
        put("series", "s1", "Ronin Path");
        put("seriesC", "c1", "The RONIN");
        put("items", "i1", "Ronin live");
        put("seriesT", "t1", "Finace");
    }

    private static void put(String collection, String id, String name) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        doc.put("mainImageUrl", "https://img.example/" + id + ".jpg");
        FirebaseFirestore.getInstance().collection(collection).document(id).set(doc);
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView list(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.searchResultsRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> names(SearchActivity search) {
        RecyclerView list = list(search);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        names.sort(null);
        return names;
    }

    private static String status(SearchActivity search) {
        TextView status = search.findViewById(R.id.noResultsTextView);
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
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
        assertEquals(List.of("Ronin Path", "Ronin live", "The RONIN"), names(search));
        assertEquals("", status(search));

        RecyclerView list = list(search);
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals("The RONIN")) row.performClick();
        }
        wait(400);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(series.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("POST_ID"));
        assertEquals("seriesC", open.getStringExtra("POST_COLLECTION"));

        field.setText("nothing like it");
        wait(600);
        assertEquals(List.of(), names(search));
        assertEquals("No results found for 'nothing like it'", status(search));

        field.setText("fin");
        wait(600);
        search.findViewById(R.id.clearSearchButton).performClick();
        wait(600);
        assertEquals("", field.getText().toString());
        assertEquals(List.of(), names(search));
        assertEquals("Start typing to search...", status(search));
    }

    @Test
    public void typingWaitsForAPauseWhileTheSearchKeySearchesAtOnce() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);

        field.setText("fin");
        wait(400);
        field.setText("ronin p");
        wait(400);
        assertEquals(List.of(), names(search));
        assertEquals("Start typing to search...", status(search));
        wait(200);
        assertEquals(List.of("Ronin Path"), names(search));

        field.setText("finace");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
        assertEquals(List.of("Finace"), names(search));
        wait(600);
        assertEquals(List.of("Finace"), names(search));

        field.setText("   ");
        wait(600);
        assertEquals(List.of(), names(search));
        assertEquals("Start typing to search...", status(search));
    }
}
