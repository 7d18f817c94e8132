/*
 * Tests the family screen, opened from the profile's family row: its three-page pager, the clock
 * page's next button, and the daily watch time kept under Users, uid, timeForsee in the Realtime
 * Database. setUp signs in a verified user and holds a reference to that node. Tests can then seed
 * it before opening the screen, or read it back after the picker is confirmed.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the family screen's pages and the daily watch time stored in RTDB. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Realtime Database node for this test's user, built in setUp from the uid of the user created
     * there.
     */
    private DatabaseReference time;

    @Before
    public void setUp() {
        AppHost.reset();
        String uid = AppHost.verifiedUser("family@example.com", "secret123").getUid();
        time = FirebaseDatabase.getInstance().getReference("Users").child(uid).child("timeForsee");
    }

    /** Turns to the page with the clock and returns its next button. */
    private static View clockPage(family screen) {
        ViewPager2 pager = screen.findViewById(R.id.familyViewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Jumps without animation so one idle lays out the target page. Index 2 is the last of the
        // three pages the assert above requires.
        pager.setCurrentItem(2, false);
        AppHost.idle();
        // ViewPager2 hosts its pages in an inner RecyclerView at child 0, which is how the page's
        // view holder and its button are reached.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nextButton);
    }

    /** Opens family through the profile's family row. */
    private static family open() {
        // Profile is started with an explicit intent and its row clicked. AppHost.follow then
        // fails unless that click started family.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        profile.findViewById(R.id.family_service_row).performClick();
        return AppHost.follow(profile, family.class);
    }

    @Test
    public void pickedTimeIsStoredAndHomeOpens() {
        family screen = open();
        View next = clockPage(screen);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 is expected back as 21:5 below, so the minutes are checked as stored with no zero
        // padding.
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        // A one-element array lets the lambda hand the value out. It is filled only once the
        // looper runs the success callback.
        String[] stored = new String[1];
        time.get().addOnSuccessListener(s -> stored[0] = s.getValue(String.class));
        AppHost.idle();
        assertEquals("21:5", stored[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withATimeStoredThePickerIsNotOffered() {
        // With a time already stored, the clock page must hide next and show the toast. A click on
        // it must open no picker.
        time.setValue("8:30");
        AppHost.idle();
        View next = clockPage(open());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals("You have already set a time.", ShadowToast.getTextOfLatestToast());
        next.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
