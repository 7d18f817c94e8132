/*
 * Robolectric tests of the schedule tab, DateActivity, fed from documents in the items collection.
 * The tab is opened from the home screen's bottom bar or built directly, and its RecyclerView rows
 * are read through AppHost.rows and AppHost.text. Tapping a row's time is expected to replace it
 * with an HH:MM:SS countdown, and a second tap brings the stored time back. The tests also cover
 * times already passed today, times that do not parse, the countdown stopping when the tab is
 * destroyed, and TimeAdapter being updated with the list it was built with.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static com.telretra.roninfinace.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Writes one document under id, with title, date and time in the title, datetime and mainTime
     * fields the rows show, a fixed name, and an imageUrl built from id.
     */
    private static void item(String id, String title, String date, String time) {
        FirebaseFirestore.getInstance().collection("items").document(id).set(Map.of("title", title, "name", "Ronin",
                "datetime", date, "mainTime", time, "imageUrl", "https://img.example/" + id + ".jpg"));
    }

    /** Taps the time of each row and returns what each then shows. */
    private static String[] tapTimes(DateActivity tab) {
        List<View> rows = rows(tab.findViewById(R.id.recyclerView));
        String[] shown = new String[rows.size()];
        // Each row is read right after its own tap, so the value recorded is the text shown while
        // that row's countdown runs.
        for (int i = 0; i < shown.length; i++) {
            rows.get(i).findViewById(R.id.maintime).performClick();
            AppHost.idle();
            shown[i] = text(rows.get(i), R.id.maintime);
        }
        return shown;
    }

    @Test
    public void scheduleTabFromBottomBarListsItemsAndTimeTogglesCountdown() {
        item("a1", "Episode 4", "Friday", "21:30");
        item("a2", "Episode 5", "Saturday", "08:00");
        MainActivity main = AppHost.home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_movies);
        DateActivity tab = AppHost.follow(main, DateActivity.class);

        List<View> rows = rows(tab.findViewById(R.id.recyclerView));
        // Both documents appear, with a1 as the first row, and its four fields are shown
        // unchanged.
        assertEquals(2, rows.size());
        assertEquals("Episode 4", text(rows.get(0), R.id.title));
        assertEquals("Ronin", text(rows.get(0), R.id.titleText));
        assertEquals("Friday", text(rows.get(0), R.id.datetime));
        assertEquals("21:30", text(rows.get(0), R.id.maintime));

        String countdown = tapTimes(tab)[0];
        // The shown text is also the failure message, and only its shape is checked, because the
        // value depends on the current clock.
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d"));
        // A second tap on the same row stops the countdown and restores the stored time.
        rows.get(0).findViewById(R.id.maintime).performClick();
        assertEquals("21:30", text(rows.get(0), R.id.maintime));

        ((BottomNavigationView) tab.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        // Choosing the tv item starts SocialActivity and finishes the tab, so tabs do not pile up
        // on the back stack.
        assertEquals(SocialActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void countdownRunsToTheNextTimeThatComesRoundAndABadTimeIsReported() {
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar clock = Calendar.getInstance();
        // Times are relative to now: b1 is two minutes ahead, b2 one minute behind (+2 then −3),
        // and b3 is not a time at all.
        clock.add(Calendar.MINUTE, 2);
        item("b1", "Soon", "Today", hhmm.format(clock.getTime()));
        clock.add(Calendar.MINUTE, -3);
        item("b2", "Passed", "Today", hhmm.format(clock.getTime()));
        item("b3", "Bad", "Today", "soon");
        DateActivity tab = Robolectric.buildActivity(DateActivity.class).setup().get();
        AppHost.idle();

        String[] shown = tapTimes(tab);
        // At minute precision, two minutes ahead is between one and two minutes away, for example
        // 10:02 seen from 10:00:40 is 00:01:20; 00:00 allows for a minute rolling over before the
        // tap.
        assertTrue(shown[0], shown[0].startsWith("00:01:") || shown[0].startsWith("00:00:"));
        // A time that has already passed today counts down to tomorrow's, for example 09:59 seen
        // from 10:00:40 gives 23:58:20.
        assertTrue(shown[1], shown[1].startsWith("23:5"));
        assertEquals("Format Error", shown[2]);
        // A failed start leaves the row idle, so the next tap tries again instead of restoring.
        View bad = rows(tab.findViewById(R.id.recyclerView)).get(2);
        bad.findViewById(R.id.maintime).performClick();
        assertEquals("Format Error", text(bad, R.id.maintime));
    }

    @Test
    public void closingTheTabStopsARunningCountdown() {
        item("c1", "Episode 6", "Friday", "21:30");
        ActivityController<DateActivity> tab = Robolectric.buildActivity(DateActivity.class).setup();
        AppHost.idle();
        // The row view is kept so its text can still be read after the activity is destroyed.
        View row = rows(tab.get().findViewById(R.id.recyclerView)).get(0);
        assertTrue(tapTimes(tab.get())[0].matches("\\d\\d:\\d\\d:\\d\\d"));
        // After destroy and a further 2000 ms, the row still shows the stored time, so no
        // countdown kept ticking and the time was put back.
        tab.pause().stop().destroy();
        HomeScreenTest.idleFor(2000);
        assertEquals("21:30", text(row, R.id.maintime));
    }

    @Test
    public void updatingWithTheListGivenAtConstructionKeepsItsItems() {
        List<TimeItem> shared = new ArrayList<>();
        TimeAdapter adapter = new TimeAdapter(shared);
        shared.add(new TimeItem("Friday", null, "21:30", "Ronin", "Episode 4"));
        // The adapter is handed back the very list it was built with, after an item was added to
        // it; that item must survive, so the count is 1.
        adapter.updateItems(shared);
        assertEquals(1, adapter.getItemCount());
    }
}
