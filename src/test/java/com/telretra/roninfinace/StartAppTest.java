/*
 * Checks that a fresh start after AppHost.reset() launches SplashActivity, then the activity named
 * otp, and that otp starts nothing further.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void freshStartShowsSplashThenSignIn() throws Exception {
        AppHost.reset();
        assertEquals(Arrays.asList("SplashActivity", "otp"), StartApp.launch());
    }
}
