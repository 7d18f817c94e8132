package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    private static void item(String id, String title, String name, String date, String time) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("title", title);
        doc.put("name", name);
        doc.put("datetime", date);
        doc.put("mainTime", time);
        doc.put("imageUrl", "https://img.example/" + id + ".jpg");
        FirebaseFirestore.getInstance().collection("items").document(id).set(doc);
    }

    private static View row(DateActivity tab, int position) {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() > position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleTabFromBottomBarListsItemsAndTimeTogglesCountdown() {
        item("a1", "Episode 4", "Ronin", "Friday", "21:30");
        item("a2", "Episode 5", "Finace", "Saturday", "08:00");
        MainActivity main = AppHost.home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_movies);
        DateActivity tab = AppHost.follow(main, DateActivity.class);

        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View first = row(tab, 0);
        assertEquals("Episode 4", text(first, R.id.title));
        assertEquals("Ronin", text(first, R.id.titleText));
        assertEquals("Friday", text(first, R.id.datetime));
        assertEquals("21:30", text(first, R.id.maintime));

        first.findViewById(R.id.maintime).performClick();
        AppHost.idle();
        assertTrue(text(first, R.id.maintime), text(first, R.id.maintime).matches("\\d\\d:\\d\\d:\\d\\d"));
        first.findViewById(R.id.maintime).performClick();
        assertEquals("21:30", text(first, R.id.maintime));

        ((BottomNavigationView) tab.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        assertEquals(SocialActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void countdownRunsToTheNextTimeThatComesRoundAndABadTimeIsReported() {
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar clock = Calendar.getInstance();
        clock.add(Calendar.MINUTE, 2);
        item("b1", "Soon", "Ronin", "Today", hhmm.format(clock.getTime()));
        clock.add(Calendar.MINUTE, -3);
        item("b2", "Passed", "Ronin", "Today", hhmm.format(clock.getTime()));
        item("b3", "Bad", "Ronin", "Today", "soon");
        DateActivity tab = Robolectric.buildActivity(DateActivity.class).setup().get();
        AppHost.idle();

        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            row(tab, i).findViewById(R.id.maintime).performClick();
            AppHost.idle();
            shown[i] = text(row(tab, i), R.id.maintime);
        }
        assertTrue(shown[0], shown[0].startsWith("00:01:") || shown[0].startsWith("00:00:"));
        assertTrue(shown[1], shown[1].startsWith("23:5"));
        assertEquals("Format Error", shown[2]);
        // A failed start leaves the row idle, so the next tap tries again instead of restoring.
        row(tab, 2).findViewById(R.id.maintime).performClick();
        assertEquals("Format Error", text(row(tab, 2), R.id.maintime));
    }
}
