/*
 * Robolectric tests of signing in on the otp screen and of signing up on the singup screen it
 * links to. The screens are driven through their view-binding classes, and results are checked
 * through FirebaseAuth's current user, the Users collection in Firestore, toasts and the next
 * started activity. Sign-up is expected to write a profile under the new uid, leave nobody signed
 * in and return to otp. Sign-in opens MainActivity only for a verified account, and bad input on
 * either screen leaves it open with nothing created.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.telretra.roninfinace.databinding.OtpcodeBinding;
import com.telretra.roninfinace.databinding.SingupBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: signing in on otp, and signing up on singup reached from otp's link. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndSignUpTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /** otp started as SplashActivity starts it. */
    private static otp startOtp() {
        return Robolectric.buildActivity(otp.class,
                new Intent(RuntimeEnvironment.getApplication(), otp.class)).setup().get();
    }

    /** The activity's own layout, for its binding class. */
    private static View root(Activity a) {
        // The content frame's first child is the view the activity inflated, which the binding
        // classes' bind needs rather than the decor view.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static OtpcodeBinding otpViews(Activity a) {
        return OtpcodeBinding.bind(root(a));
    }

    private static SingupBinding singupViews(Activity a) {
        return SingupBinding.bind(root(a));
    }

    private static void signIn(OtpcodeBinding v, String email, String password) {
        // On otp's layout name2 takes the email and place the password; idle lets the auth reply
        // and its follow-up run before the checks.
        v.name2.setText(email);
        v.place.setText(password);
        v.okbutton.performClick();
        AppHost.idle();
    }

    private static void signUp(SingupBinding v, String name, String email, String phone, String pw, String pw2) {
        v.name.setText(name);
        v.name2.setText(email);
        v.phone.setText(phone);
        v.password.setText(pw);
        // pw2 goes into the confirm field, so passing different values tests a mismatch.
        v.confrimPassword.setText(pw2);
        v.okbutton.performClick();
        AppHost.idle();
    }

    private static QuerySnapshot users() {
        return FirebaseFirestore.getInstance().collection("Users").get().getResult();
    }

    @Test
    public void signUpFromOtpCreatesAccountAndProfileThenReturnsToOtp() {
        otp login = startOtp();
        otpViews(login).singup.performClick();
        Intent toSignUp = shadowOf(login).getNextStartedActivity();
        assertEquals(singup.class.getName(), toSignUp.getComponent().getClassName());
        singup screen = Robolectric.buildActivity(singup.class, toSignUp).setup().get();

        // A full, valid form.
        signUp(singupViews(screen), "Ann", "ann@example.com", "0770090012", "secret1", "secret1");

        QuerySnapshot users = users();
        // Exactly one Users document holds the entered first name, email and phone.
        assertEquals(1, users.size());
        DocumentSnapshot doc = users.getDocuments().get(0);
        assertEquals("Ann", doc.getString("firstName"));
        assertEquals("ann@example.com", doc.getString("email"));
        assertEquals("0770090012", doc.getString("phone"));
        assertEquals("Account created. Please verify your email, then sign in.", ShadowToast.getTextOfLatestToast());
        // The new account is signed out again and the screen finishes by starting otp.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(screen.isFinishing());
        assertEquals(otp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The mail was sent: the new account signs in as verified, under the profile's uid.
        signIn(otpViews(login), "ann@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The profile's document id equals the account's uid, which links the two.
        assertEquals(doc.getId(), FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void signUpReportsBadInputAndCreatesNothing() {
        singup screen = Robolectric.buildActivity(singup.class).setup().get();
        SingupBinding v = singupViews(screen);
        // Each call breaks one rule (empty name, email without @, mismatched confirm), and each
        // gets its own message.
        signUp(v, "", "ann@example.com", "0770090012", "secret1", "secret1");
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        signUp(v, "Ann", "ann.example.com", "0770090012", "secret1", "secret1");
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        signUp(v, "Ann", "ann@example.com", "0770090012", "secret1", "secret2");
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(users().isEmpty());
        // None of these create a user or a profile, and the screen stays open.
        assertFalse(screen.isFinishing());

        // An address already in use is refused by the server; the screen stays and can retry.
        AppHost.verifiedUser("ann@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        signUp(v, "Ann", "ann@example.com", "0770090012", "secret1", "secret1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign-up failed: "));
        assertTrue(users().isEmpty());
        // The button is enabled again after the server refuses, so the user can retry.
        assertTrue(v.okbutton.isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signInWithVerifiedAccountOpensMain() {
        AppHost.verifiedUser("ann@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        otp login = startOtp();
        signIn(otpViews(login), "ann@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInReportsFailuresAndStays() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // This account is created but never verified; creating it signs it in, hence the sign-out.
        auth.createUserWithEmailAndPassword("bob@example.com", "secret1");
        auth.signOut();
        AppHost.verifiedUser("ann@example.com", "secret1");
        auth.signOut();
        otp login = startOtp();
        OtpcodeBinding v = otpViews(login);

        signIn(v, "ann@example.com", "");
        assertEquals("Please enter your email and password.", ShadowToast.getTextOfLatestToast());
        // The toasts are reset so the next identical message is known to be new, not left over
        // from this attempt.
        ShadowToast.reset();
        signIn(v, "ann@example.com", "wrong11");
        assertEquals("Sign-in failed. Check your email and password.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An unknown address gets the same message as a wrong password.
        signIn(v, "nobody@example.com", "secret1");
        assertEquals("Sign-in failed. Check your email and password.", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        // After a failure nobody is signed in and the button works again.
        assertTrue(v.okbutton.isEnabled());

        // Right password, unverified email: told, signed out again.
        signIn(v, "bob@example.com", "secret1");
        assertEquals("Please verify your email before signing in.", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        // No activity is started, so the unverified user stays on otp.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordTogglesShowAndHide() {
        OtpcodeBinding v = otpViews(startOtp());
        SingupBinding s = singupViews(Robolectric.buildActivity(singup.class).setup().get());
        // Covers the password field on otp and both password fields on singup.
        assertToggles(v.place, v.passwordToggle);
        assertToggles(s.password, s.passwordToggle);
        assertToggles(s.confrimPassword, s.confirmPasswordToggle);
    }

    private static void assertToggles(EditText field, ImageView toggle) {
        // Each field starts masked; the first tap unmasks it and shows the visibility_on icon, and
        // the second masks it again with visibility_off; getCreatedFromResId tells which drawable
        // resource is set.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_visibility_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_visibility_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
