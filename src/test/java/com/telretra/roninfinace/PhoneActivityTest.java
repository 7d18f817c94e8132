/*
 * Drives PhoneActivity through its on-screen keypad using view binding, then presses Next. type()
 * maps characters to keypad buttons, and the digits land in whichever field has focus. next()
 * presses Next and idles so the verification callback's toast can be asserted. Checks cover the
 * "+" prefix kept on the country code, delete acting on the focused field, a rejected empty
 * number, a refused short number, and Next staying clickable afterwards.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telretra.roninfinace.databinding.PhoneBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: PhoneActivity's keypad and Next (nothing in the app starts it; started by its manifest entry). */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    private PhoneBinding v;

    @Before
    public void setUp() {
        AppHost.reset();
        Activity a = Robolectric.buildActivity(PhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)).setup().get();
        // The first child of the content frame is the inflated layout root, so binding it gives
        // typed access to the keypad buttons and fields.
        v = PhoneBinding.bind(((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps keypad keys: a digit or 'd' for delete. */
    private void type(String keys) {
        // Any character that is not a digit taps delete, not only 'd'.
        for (char c : keys.toCharArray()) {
            switch (c) {
                case '0': v.flButton0.performClick(); break;
                case '1': v.llButton1.performClick(); break;
                case '2': v.flButton2.performClick(); break;
                case '3': v.flButton3.performClick(); break;
                case '4': v.flButton4.performClick(); break;
                case '5': v.flButton5.performClick(); break;
                case '6': v.flButton6.performClick(); break;
                case '7': v.flButton7.performClick(); break;
                case '8': v.flButton8.performClick(); break;
                case '9': v.flButton9.performClick(); break;
                default: v.llButtonDelete.performClick();
            }
        }
    }

    private void next() {
        v.flNextButton.performClick();
        // Idling lets the verification result callback run, so the toast it shows can be asserted.
        AppHost.idle();
    }

    @Test
    public void keypadNumberAsksForCode() {
        v.etCountryCode.requestFocus();
        type("44");
        v.etPhoneNumber.requestFocus();
        type("7700900123");
        // Typing "44" into the country code produces "+44", so the field carries a leading plus
        // before the digits.
        assertEquals("+44", v.etCountryCode.getText().toString());
        assertEquals("7700900123", v.etPhoneNumber.getText().toString());
        next();
        assertEquals("Verification code sent successfully (Test).", ShadowToast.getTextOfLatestToast());
        // Next must be clickable again after the request has finished.
        assertTrue(v.flNextButton.isClickable());
    }

    @Test
    public void deleteGoesToFocusedFieldAndKeepsThePlus() {
        // No field was focused here, yet the digits land in the phone number: "123" then one
        // delete leaves "12".
        type("123d");
        assertEquals("12", v.etPhoneNumber.getText().toString());
        v.etCountryCode.requestFocus();
        // "1" makes "+1" and the first delete brings it back to "+"; the two further deletes must
        // leave the "+" in place and the phone field untouched.
        type("1ddd");
        assertEquals("+", v.etCountryCode.getText().toString());
        assertEquals("12", v.etPhoneNumber.getText().toString());
    }

    @Test
    public void nextReportsMissingOrRefusedNumber() {
        v.etCountryCode.requestFocus();
        type("44");
        // The phone number is still empty, so Next fails local validation before any verification
        // is attempted.
        next();
        assertEquals("Please enter a valid country code and phone number", ShadowToast.getTextOfLatestToast());
        v.etPhoneNumber.requestFocus();
        // The two-digit number passes local validation but is refused by verification, giving the
        // "Verification failed: " toast.
        type("12");
        next();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Verification failed: "));
        assertTrue(v.flNextButton.isClickable());
    }
}
