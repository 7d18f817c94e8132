/*
 * Tests the profile screen for a verified user seeded as "Sara" on a premium plan that expires in
 * a day. Fields are written with write() as name/value pairs and read back with stored(). Each
 * step idles so the Firestore, Storage and auth callbacks have run before anything is asserted.
 * The tests cover the values shown on screen, the user number kept across openings, renaming, the
 * picture upload, device logout limited to the primary device, the premium-only header colour, and
 * the family and logout rows.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 19: the profile screen, reached from the home screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One day ahead (86,400,000 ms), so the plan is active and the displayed expiry can be
     * compared with this exact Date.
     */
    private final Date expiry = new Date(System.currentTimeMillis() + 86_400_000L);
    private String uid;
    private DocumentReference user;

    @Before
    public void setUp() {
        AppHost.reset();
        uid = AppHost.verifiedUser("profile@example.com", "secret123").getUid();
        user = FirebaseFirestore.getInstance().collection("Users").document(uid);
        write("firstName", "Sara", "accountType", "premium", "expirationDate", expiry);
    }

    /**
     * Arguments alternate field name and value; an odd count throws at fieldsAndValues[i + 1].
     */
    private void write(Object... fieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) data.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        user.set(data, SetOptions.merge());
        AppHost.idle();
    }

    private DocumentSnapshot stored() {
        DocumentSnapshot[] out = new DocumentSnapshot[1];
        user.get().addOnSuccessListener(s -> out[0] = s);
        AppHost.idle();
        return out[0];
    }

    private ProfileActivity open() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class)).setup().get();
        // Idling lets the activity's Firestore reads fill its views before the test inspects them.
        AppHost.idle();
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomBarOpensProfileShowingTheAccountAndAKeptUserNumber() {
        MainActivity main = AppHost.home();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        ProfileActivity profile = AppHost.follow(main, ProfileActivity.class);
        assertEquals("Sara", text(profile, R.id.profile_name));
        assertEquals("profile@example.com", text(profile, R.id.email_value));
        // The stored "premium" is displayed capitalised as "Premium".
        assertEquals("Premium", text(profile, R.id.plan_value));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(expiry), text(profile, R.id.service_mobiles_2_value));
        // Only the current device exists, so the device count shows "1".
        assertEquals("1", text(profile, R.id.service_mobiles_1_value));
        String number = text(profile, R.id.service_mobiles_3_value);
        // Eight digits with a non-zero first digit, i.e. a value from 10,000,000 to 99,999,999.
        assertTrue(number, number.matches("[1-9]\\d{7}"));
        // The shown number must equal the userNumber saved in the document.
        assertEquals(Long.valueOf(number), stored().getLong("userNumber"));

        ProfileActivity again = open();
        // A second opening shows the same number, so it is read from the document rather than
        // generated again.
        assertEquals(number, text(again, R.id.service_mobiles_3_value));
        // Tapping the number copies it to the clipboard.
        again.findViewById(R.id.service_mobiles_3_value).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void changedNameIsStoredAndAnEmptyOneRefused() {
        ProfileActivity profile = open();
        // A blank name is refused, so firstName stays "Sara".
        rename(profile, "  ");
        assertEquals("Sara", stored().getString("firstName"));
        rename(profile, "Rawa");
        assertEquals("Rawa", stored().getString("firstName"));
        assertEquals("Rawa", text(profile, R.id.profile_name));
    }

    private static void rename(ProfileActivity profile, String name) {
        profile.findViewById(R.id.change_nickname_row_1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    @Test
    public void pickedPictureIsUploadedStoredAndShown() throws Exception {
        ProfileActivity profile = open();
        File picture = new File(app.getCacheDir(), "picked.png");
        // A 40x40 red PNG written to the cache directory stands in for the file the picker would
        // return.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = profile.findViewById(R.id.profile_image);
        image.performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the chooser started for a result with RESULT_OK and the file's URI, as a picker
        // would.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.idle();

        Uri[] url = new Uri[1];
        // The upload is expected at profile_images/<uid>.jpg; its download URL is fetched to
        // compare with the stored one.
        FirebaseStorage.getInstance().getReference().child("profile_images/" + uid + ".jpg")
                .getDownloadUrl().addOnSuccessListener(u -> url[0] = u);
        AppHost.idle();
        assertEquals(url[0].toString(), stored().getString("profileImageUrl"));
        // Glide decodes on its own threads and hands the picture to the main looper; its request
        // for the placeholder (no address yet) never completes, the one for the upload does.
        Request load = (Request) image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Polls for at most 200 × 50 ms = 10 s, idling each time so Glide's main-thread delivery
        // can run.
        for (int i = 0; i < 200 && !load.isComplete(); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        assertTrue(load.isComplete());
        // The progress indicator is hidden once the image has loaded.
        assertEquals(View.GONE, profile.findViewById(R.id.profile_image_progress).getVisibility());
    }

    @Test
    public void onlyThePrimaryDeviceCanLogAnotherOut() {
        Map<String, Object> other = new HashMap<>();
        other.put("model", "Pixel 8");
        Map<String, Object> devices = new HashMap<>();
        devices.put("device-b", other);
        // device-b is made primary, so the device running the test is not.
        write("devices", devices, "primaryDeviceId", "device-b");
        open().findViewById(R.id.service_mobiles_row_1).performClick();
        AppHost.idle();
        // A non-primary device sees both rows but no logout button.
        assertTrue(logoutButtons().isEmpty());

        // Making "this-device" primary must give this screen the right to log the other device
        // out.
        write("primaryDeviceId", "this-device");
        ProfileActivity profile = open();
        // Two devices are listed now: the seeded one and the current one.
        assertEquals("2", text(profile, R.id.service_mobiles_1_value));
        profile.findViewById(R.id.service_mobiles_row_1).performClick();
        AppHost.idle();
        List<View> buttons = logoutButtons();
        // Only the other device's row offers logout.
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        AppHost.idle();
        // Logging out removes device-b from the devices map, and the count drops back to "1".
        assertNull(((Map<?, ?>) stored().get("devices")).get("device-b"));
        assertEquals("1", text(profile, R.id.service_mobiles_1_value));
    }

    /** The logout buttons shown in the devices dialog, which lists both devices. */
    private static List<View> logoutButtons() {
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.devices_container);
        // Both devices are expected as rows whether or not their logout button shows.
        assertEquals(2, rows.getChildCount());
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(R.id.logout_device_button);
            if (button.getVisibility() == View.VISIBLE) shown.add(button);
        }
        return shown;
    }

    @Test
    public void headerColourDialogOnlyForPremium() {
        write("accountType", "bronze");
        ProfileActivity bronze = open();
        bronze.findViewById(R.id.service_mobiles_4_label).performClick();
        AppHost.idle();
        assertEquals("This feature is only available for Premium users", ShadowToast.getTextOfLatestToast());
        // A bronze account gets a toast and no dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());

        write("accountType", "premium");
        ProfileActivity premium = open();
        premium.findViewById(R.id.service_mobiles_4_label).performClick();
        AppHost.idle();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radio2)).setChecked(true);
        AppHost.idle();
        assertEquals("green", stored().getString("backgroundPreference"));
    }

    @Test
    public void familyOpensFamilyAndLogoutSignsOutToOtp() {
        ProfileActivity profile = open();
        profile.findViewById(R.id.family_service_row).performClick();
        assertEquals(family.class.getName(), next(profile));
        // change_nickname_row_3 is the logout row: it signs out, starts otp and finishes the
        // profile screen.
        profile.findViewById(R.id.change_nickname_row_3).performClick();
        assertEquals(otp.class.getName(), next(profile));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
    }
}
