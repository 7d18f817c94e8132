package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Job 21: the plan icon on the home screen opens PlansActivity; its options, close and participate. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Before
    public void setUp() {
        AppHost.reset();
        AppHost.verifiedUser("plans@example.com", "secret123");
    }

    private static String next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static PlansActivity open() {
        return Robolectric.buildActivity(PlansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlansActivity.class)).setup().get();
    }

    @Test
    public void planIconOpensPlansAndParticipateOpensKeyLogin() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.telretra.roninfinace.AppPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("privacyPolicyAccepted", true).commit();
        Map<String, Object> user = new HashMap<>();
        user.put("accountType", "bronze");
        user.put("expirationDate", new Date(System.currentTimeMillis() + 86_400_000L));
        FirebaseFirestore.getInstance().collection("Users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(user);
        AppHost.idle();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.findViewById(R.id.plan).performClick();
        assertEquals(PlansActivity.class.getName(), next(main));

        PlansActivity plans = open();
        plans.findViewById(R.id.btnParticipate).performClick();
        assertEquals(key_login.class.getName(), next(plans));
        assertFalse(plans.isFinishing());
    }

    @Test
    public void priceOptionsHighlightOneAtATimeAndCloseReturnsHome() {
        PlansActivity plans = open();
        int[] options = {R.id.priceOption0, R.id.priceOption1, R.id.priceOption2, R.id.priceOption3};
        for (int picked : new int[] {R.id.priceOption1, R.id.priceOption3, R.id.priceOption0, R.id.priceOption2}) {
            if (picked != R.id.priceOption1) plans.findViewById(picked).performClick();
            for (int option : options) {
                assertEquals(option == picked ? R.drawable.selected_border_background : R.drawable.border_background,
                        shadowOf(plans.findViewById(option).getBackground()).getCreatedFromResId());
            }
        }
        plans.findViewById(R.id.ivClose).performClick();
        assertEquals(MainActivity.class.getName(), next(plans));
        assertTrue(plans.isFinishing());
    }
}
