/*
 * Opens PlansActivity from the home screen's plan icon and checks the price options, the close
 * button and participate. later() and open() are static so KeyActivationTest can reuse them.
 * later() advances the main looper by one second so that delayed starts have been queued. next()
 * runs later() and then reads the started activity's class.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** Job 21: the plan icon on the home screen opens PlansActivity; its options, close and participate. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Before
    public void setUp() {
        AppHost.reset();
        String uid = AppHost.verifiedUser("plans@example.com", "secret123").getUid();
        // Sets "notplan" so the signed-in user has no active plan while on the plans screen.
        FirebaseFirestore.getInstance().collection("Users").document(uid)
                .set(Collections.singletonMap("accountType", "notplan"), SetOptions.merge());
    }

    private static String next(Activity activity) {
        return shadowOf(later(activity)).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the click animations and delays run out. */
    static <T extends Activity> T later(T activity) {
        // One second of main-looper time lets the click animations and posted delays run before a
        // started activity is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** PlansActivity as the home screen's plan icon opens it. */
    static PlansActivity open() {
        MainActivity main = AppHost.home();
        main.findViewById(R.id.plan).performClick();
        return AppHost.follow(later(main), PlansActivity.class);
    }

    @Test
    public void planIconOpensPlansAndParticipateOpensKeyLogin() {
        PlansActivity plans = open();
        plans.findViewById(R.id.btnParticipate).performClick();
        assertEquals(key_login.class.getName(), next(plans));
        // Participate starts key_login but leaves PlansActivity open beneath it.
        assertFalse(plans.isFinishing());
    }

    @Test
    public void priceOptionsHighlightOneAtATimeAndCloseReturnsHome() {
        PlansActivity plans = open();
        int[] options = {R.id.priceOption0, R.id.priceOption1, R.id.priceOption2, R.id.priceOption3};
        // priceOption1 is checked without a click, so the first pass verifies it is the default
        // selection; each later click must move the highlight.
        for (int picked : new int[] {R.id.priceOption1, R.id.priceOption3, R.id.priceOption0, R.id.priceOption2}) {
            if (picked != R.id.priceOption1) plans.findViewById(picked).performClick();
            for (int option : options) {
                // Exactly the picked option has the selected border drawable, and each of the
                // other three has the plain one.
                assertEquals(option == picked ? R.drawable.selected_border_background : R.drawable.border_background,
                        shadowOf(plans.findViewById(option).getBackground()).getCreatedFromResId());
            }
        }
        plans.findViewById(R.id.ivClose).performClick();
        assertEquals(MainActivity.class.getName(), next(plans));
        // Close returns to MainActivity and finishes the plans screen.
        assertTrue(plans.isFinishing());
    }
}
