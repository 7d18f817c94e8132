/*
 * Exercises the key entry screen reached through PlansActivity's participate button, with a
 * verified user whose Users document starts with accountType "notplan". Each test types a key with
 * enter() and then checks three things: the toast, the loginRestrictions map read back through
 * restrictions(), and the activity started next. Writes and reads go through the shared user
 * reference and are followed by AppHost.idle(), so Firestore callbacks have run before anything is
 * asserted. Malformed keys are expected to set an input error without touching the stored
 * attempts. A failure that reaches zero stores an encrypted ban time that still locks the screen
 * after reopening.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Job 22: key_login refuses keys, counts failed attempts, bans at zero; no key is made for it. */
@RunWith(RobolectricTestRunner.class)
public class KeyActivationTest {

    /**
     * Firestore document of the signed-in test user; setUp sets it, and every write, read and
     * assertion on stored fields uses it.
     */
    private DocumentReference user;

    @Before
    public void setUp() {
        AppHost.reset();
        String uid = AppHost.verifiedUser("key@example.com", "secret123").getUid();
        user = FirebaseFirestore.getInstance().collection("Users").document(uid);
        // The tests rely on "notplan" keeping key_login open; activeAccountGoesStraightHome shows
        // that an active plan leaves the screen at once.
        write("accountType", "notplan");
    }

    /**
     * Merges one field so the fields already written survive, then idles so the write has landed
     * before the next step reads or opens a screen.
     */
    private void write(String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        user.set(data, SetOptions.merge());
        AppHost.idle();
    }

    private Map<String, Object> restrictions() {
        // One-element array because the lambda cannot assign a local; it stays null when the
        // document has no loginRestrictions field.
        Map<String, Object>[] out = new Map[1];
        user.get().addOnSuccessListener(s -> out[0] = (Map<String, Object>) s.get("loginRestrictions"));
        AppHost.idle();
        return out[0];
    }

    /** Opens key_login through PlansActivity's participate button. */
    private key_login open() {
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlansActivity.class)).setup().get();
        plans.findViewById(R.id.btnParticipate).performClick();
        // PlansTest.later runs out the click delays first, so the key_login start is already
        // queued for AppHost.follow to pick up.
        return AppHost.follow(PlansTest.later(plans), key_login.class);
    }

    private void enter(key_login activity, String key) {
        ((EditText) activity.findViewById(R.id.text_input)).setText(key);
        activity.findViewById(R.id.confirm_button).performClick();
        AppHost.idle();
    }

    @Test
    public void unknownKeyIsRefusedAndCostsOneAttempt() {
        key_login activity = open();
        // Twelve letters and digits pass the format check but match no stored key, so the lookup
        // fails and one attempt is charged.
        enter(activity, "ABCD1234efgh");
        assertEquals("Key not found. Please make sure the key is correct.", ShadowToast.getTextOfLatestToast());
        // After the first failure on a fresh account, three attempts must remain, and the info
        // text must show the same count.
        assertEquals(3L, restrictions().get("attemptsRemaining"));
        assertTrue(((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString().contains("3"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void malformedKeysAreRefusedWithoutUsingAnAttempt() {
        key_login activity = open();
        EditText input = activity.findViewById(R.id.text_input);
        // The inputs are empty, 7 characters, containing a hyphen, and 21 characters; each one
        // must be rejected by the format check.
        for (String key : new String[] {"", "abc1234", "abcd-1234", "abcdefghij0123456789x"}) {
            // Clears the previous key's error so the assertion below proves that this key set one
            // of its own.
            input.setError(null);
            enter(activity, key);
            assertNotNull(key, input.getError());
        }
        // Null means no loginRestrictions map was ever written, so none of the malformed keys used
        // an attempt.
        assertNull(restrictions());
    }

    @Test
    public void lastFailedAttemptBansWithEncryptedTimeAlsoAfterReopening() throws Exception {
        Map<String, Object> oneLeft = new HashMap<>();
        oneLeft.put("attemptsRemaining", 1L);
        // Seeds one attempt, so the single wrong key below drops the count to zero and triggers
        // the ban.
        write("loginRestrictions", oneLeft);
        // Taken before the failing entry so the decrypted ban time can be bracketed between this
        // and the current time.
        long before = System.currentTimeMillis();
        enter(open(), "ZZZZ9999");

        Map<String, Object> stored = restrictions();
        assertEquals(0L, stored.get("attemptsRemaining"));
        String ban = (String) stored.get("banTimestamp");
        long banTime = Long.parseLong(new EncryptionHelper().decrypt(ban));
        // The stored string must not contain the plain millisecond value, so the ban time is not
        // readable in the document.
        assertFalse(ban.contains(String.valueOf(banTime)));
        assertTrue(banTime >= before && banTime <= System.currentTimeMillis());

        key_login reopened = open();
        assertFalse(reopened.findViewById(R.id.text_input).isEnabled());
        assertFalse(reopened.findViewById(R.id.confirm_button).isEnabled());
        // The reopened info text must show an hh:mm:ss time whose hours are 23 or 24.
        assertTrue(((TextView) reopened.findViewById(R.id.textViewInfo)).getText().toString().matches(".*2[34]:\\d\\d:\\d\\d.*"));
    }

    @Test
    public void activeAccountGoesStraightHome() {
        write("accountType", "bronze");
        // 86,400,000 ms is 24 hours, so the plan is still active when key_login checks it.
        write("expirationDate", new Date(System.currentTimeMillis() + 86_400_000L));
        key_login activity = open();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredPlanIsTurnedBackToNotplan() {
        write("accountType", "premium");
        // One minute in the past, so the plan has already expired when the screen loads.
        write("expirationDate", new Date(System.currentTimeMillis() - 60_000L));
        key_login activity = open();
        String[] type = new String[1];
        boolean[] hasDate = new boolean[1];
        // Read after opening: the screen must have reset the type to "notplan" and removed
        // expirationDate entirely, not just cleared it.
        user.get().addOnSuccessListener(s -> { type[0] = s.getString("accountType"); hasDate[0] = s.contains("expirationDate"); });
        AppHost.idle();
        assertEquals("notplan", type[0]);
        assertFalse(hasDate[0]);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.text_input).isEnabled());
    }
}
