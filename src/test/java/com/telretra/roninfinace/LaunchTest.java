/*
 * Launches SplashActivity with the package's launcher intent and follows whichever activity it
 * starts once its delay has passed. A verified account must go to MainActivity. An unverified one
 * must be signed out, shown a toast and sent to otp.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 1: the splash hands a signed-in account on by its verification (the fresh start is StartAppTest's). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /** Launches the app as Android does and returns the activity the splash starts after 2 s. */
    private static Intent launch() {
        // The launch intent comes from the package manager, so the intent is the one Android would
        // deliver when the app is opened from the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advancing three seconds of main-looper time covers the splash's 2 s delay, so the splash
        // has finished and started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void verifiedUserGoesToMain() {
        AppHost.verifiedUser("ann@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserIsSignedOutToldAndSentToSignIn() {
        // The account is created but never verified; idling lets the creation finish so that a
        // current user exists when the splash checks it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@example.com", "secret1");
        AppHost.idle();
        assertEquals(otp.class.getName(), launch().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Please verify your email to continue.", ShadowToast.getTextOfLatestToast());
    }
}
