/*
 * Checks how MainActivity records the signed-in device in the user's Firestore Users document, how
 * it signs out when that device's entry is removed, and how it rewrites an expired plan. Each test
 * starts from AppHost.reset(), which sets the device id to this-device. It then signs in through
 * HomeScreenTest.signIn with seed fields, reaches home through the splash, and reads the Users
 * document back. Reads come only after the main looper has been idled, because the activity's
 * writes and listeners run on it.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.HomeScreenTest.map;
import static com.telretra.roninfinace.HomeScreenTest.openHome;
import static com.telretra.roninfinace.HomeScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DevicesAndPlanTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Users document of the current user. It needs signIn() first, because with no user
     * getCurrentUser() is null and getUid() throws.
     */
    private static DocumentReference userDoc() {
        return FirebaseFirestore.getInstance().collection("Users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Idles first so the activity's pending writes land. getResult() is read without a listener,
     * so the task must already be complete once the looper is idle.
     */
    private static DocumentSnapshot read(DocumentReference doc) {
        AppHost.idle();
        return doc.get().getResult();
    }

    @Test
    public void thisDeviceIsRegisteredAndItsRemovalElsewhereSignsOut() {
        signIn();
        DocumentReference doc = userDoc();
        MainActivity main = openHome();
        DocumentSnapshot user = read(doc);
        // this-device is the id AppHost.reset() writes as ANDROID_ID, so a document seeded with no
        // devices must end up with it as the primary device.
        assertEquals("this-device", user.getString("primaryDeviceId"));
        assertTrue(((Map<?, ?>) user.get("devices")).containsKey("this-device"));

        // Deleting this device's nested key acts as a removal made on another device. Home must
        // then toast, clear the user, finish, and start key_login.
        doc.update("devices.this-device", FieldValue.delete());
        AppHost.idle();
        assertEquals("You have been logged out from another device.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(key_login.class.getName(), next.getComponent().getClassName());
        // key_login is built from the started intent to show that, with no user, it goes straight
        // on to otp.
        Activity keyLogin = Robolectric.buildActivity(key_login.class, next).setup().get();
        assertEquals(otp.class.getName(), shadowOf(keyLogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFurtherDeviceIsAddedWithoutTakingThePrimaryPlace() {
        // Seeds one existing primary device. Opening home must add this-device as a second entry,
        // making the size 2, while primaryDeviceId stays phone-1 and home keeps running.
        signIn("devices", map("phone-1", map("model", "Phone")), "primaryDeviceId", "phone-1");
        MainActivity main = openHome();
        DocumentSnapshot user = read(userDoc());
        assertEquals("phone-1", user.getString("primaryDeviceId"));
        assertEquals(2, ((Map<?, ?>) user.get("devices")).size());
        assertFalse(main.isFinishing());
    }

    @Test
    public void removalAfterHomeWasLeftAndResumedStillSignsOut() {
        signIn();
        // Built directly rather than through the splash, so the policy dialog is accepted
        // afterwards. The stop and restart round trip checks that the device listener still fires
        // after the activity is resumed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        HomeScreenTest.acceptPolicy();
        home.pause().stop().restart().start().resume();
        AppHost.idle();
        userDoc().update("devices.this-device", FieldValue.delete());
        AppHost.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void anExpiredPaidPlanIsWrittenBackAsNotplan() {
        // Stored as a Timestamp, or as the plain text form yyyy-MM-dd HH:mm:ss.
        for (Object expired : new Object[] { new Date(System.currentTimeMillis() - 60_000), "2024-01-31 23:59:59" }) {
            // Reset inside the loop so the second case starts with no user and an empty Users
            // collection.
            AppHost.reset();
            // A premium plan whose expiry is a Timestamp one minute in the past, or a past date in
            // text form, must be rewritten to notplan with expirationDate removed.
            signIn("accountType", "premium", "expirationDate", expired);
            openHome();
            DocumentSnapshot user = read(userDoc());
            assertEquals("notplan", user.getString("accountType"));
            assertFalse(user.contains("expirationDate"));
        }
    }

    @Test
    public void aPlanNotYetExpiredOrNotBronzeOrPremiumIsKept() {
        // Each row is the stored plan, the stored expiry and the plan expected after home opens.
        // Bronze expiring 86,400,000 ms, one day, ahead stays bronze. Platinum stays even with the
        // epoch as its expiry.
        Object[][] cases = {
                { "bronze", new Date(System.currentTimeMillis() + 86_400_000L), "bronze" },
                { "platinum", new Date(0), "platinum" },
        };
        for (Object[] c : cases) {
            AppHost.reset();
            signIn("accountType", c[0], "expirationDate", c[1]);
            openHome();
            assertEquals(c[2], read(userDoc()).getString("accountType"));
        }
    }
}
