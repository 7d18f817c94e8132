/*
 * Tests the update prompt that MainActivity shows from the app_updates/latest Firestore document,
 * with a user signed in by setUp. publish() writes the document before openHome() builds the home
 * screen, and updateDialog() returns the prompt only if it is an UpdateDialog still on screen. The
 * cases cover offering a newer version once, a forced update that stays open, and a version that
 * is not offered.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.HomeScreenTest.openHome;
import static com.telretra.roninfinace.HomeScreenTest.put;
import static com.telretra.roninfinace.HomeScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Before
    public void setUp() {
        AppHost.reset();
        signIn();
    }

    /**
     * The changelog holds a backslash followed by n ("\\n" in Java), and the dialog is expected to
     * show it as a real line break.
     */
    private static void publish(long versionCode, boolean force) {
        put("app_updates", "latest", "versionCode", versionCode, "versionName", "2.0",
                "updateUrl", "https://example.com/app.apk", "changelog", "Faster\\nFixes", "forceUpdate", force);
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MainActivity.UpdateDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateOpensTheLinkOnce() {
        publish(2, false);
        MainActivity main = openHome();
        Dialog dialog = updateDialog();
        assertEquals("Version 2.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        assertEquals("Faster\nFixes", ((TextView) dialog.findViewById(R.id.update_changelog)).getText().toString());

        dialog.findViewById(R.id.button_update).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/app.apk", open.getDataString());
        // The flag is kept per version code, here _v2; with it set, opening home again further
        // down shows no prompt for version 2.
        assertTrue(main.getSharedPreferences("UpdatePrefs", Context.MODE_PRIVATE)
                .getBoolean("update_action_taken_for_v2", false));

        dialog.cancel();
        assertFalse(dialog.isShowing());
        openHome();
        assertEquals(null, updateDialog());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        publish(2, true);
        openHome();
        Dialog dialog = updateDialog();
        // Neither the back key nor the update button closes a forced prompt.
        dialog.onBackPressed();
        dialog.findViewById(R.id.button_update).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theInstalledVersionIsNotOffered() {
        // A versionCode of 1, unlike the 2 used above, brings no prompt.
        publish(1, false);
        openHome();
        assertEquals(null, updateDialog());
    }
}
