/*
 * Tests the checks MainActivity makes before showing home, and its navigation. It covers sending a
 * visitor with no user to sign-in; stopping on no network, a VPN, or a missing AndroidKeyStore
 * provider; asking for the notification permission; and the bottom bar and top icons. Each case
 * changes one piece of the Robolectric environment after AppHost.reset() and before home opens. It
 * then checks the latest toast, whether home is finishing, or the next started intent.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.HomeScreenTest.clickAndFollow;
import static com.telretra.roninfinace.HomeScreenTest.openHome;
import static com.telretra.roninfinace.HomeScreenTest.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class GatesAndNavigationTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * The system ConnectivityManager, whose Robolectric shadow lets a test clear the active
     * network or set its capabilities.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void withoutAUserTheHomeScreenSendsToSignIn() {
        // A notification opens MainActivity whether or not anyone is signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Accepting the policy, if it is asked for, lets home reach its sign-in check. With no
        // user it must start key_login, which in turn starts otp.
        HomeScreenTest.acceptPolicy();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(key_login.class.getName(), next.getComponent().getClassName());
        Activity keyLogin = Robolectric.buildActivity(key_login.class, next).setup().get();
        assertEquals(otp.class.getName(), shadowOf(keyLogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheMessageShowsAndNothingLoads() {
        signIn();
        // A null active network counts as offline. Home must show the centre message and hide the
        // progress bar instead of loading.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity main = openHome();
        assertEquals("No Internet connection. Please check your settings.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.centerLoadView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aVpnClosesTheApp() {
        signIn();
        // Capabilities carrying the VPN transport, attached to the current active network so the
        // app's check sees them.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), vpn);
        MainActivity main = openHome();
        assertEquals("VPN connection detected. Please disable it to use this app.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheDeviceKeystoreTheAppCloses() {
        signIn();
        // Removes the provider that AppHost.reset() installed. Home must then fail to set up its
        // storage, show the restart toast, and finish.
        Security.removeProvider("AndroidKeyStore");
        MainActivity main = openHome();
        assertEquals("Error initializing secure storage. Please restart the app.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationPermissionIsAskedFor() {
        signIn();
        MainActivity main = openHome();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] { Manifest.permission.POST_NOTIFICATIONS }, request.requestedPermissions);
        // Feeds a denial back through the activity's own callback to check the toast shown for it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("Notification permission denied. You may not receive important updates.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachBottomBarItemOpensItsScreen() {
        signIn();
        // items[i] must open screens[i]. Each pick finishes home, so a fresh home is opened for
        // every item.
        int[] items = { R.id.nav_movies, R.id.nav_search, R.id.nav_tv, R.id.nav_profile };
        Class<?>[] screens = { DateActivity.class, FavortActivity.class, SocialActivity.class, ProfileActivity.class };
        for (int i = 0; i < items.length; i++) {
            MainActivity main = openHome();
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void thePlanAndSearchIconsOpenTheirScreens() {
        signIn();
        MainActivity main = openHome();
        // clickAndFollow reads the app-wide next started intent after a second of looper time,
        // whatever activity made the start.
        assertEquals(PlansActivity.class.getName(),
                clickAndFollow(main.findViewById(R.id.plan)).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(),
                clickAndFollow(main.findViewById(R.id.search)).getComponent().getClassName());
    }
}
