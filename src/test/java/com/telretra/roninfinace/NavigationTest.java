package com.telretra.roninfinace;

import static com.telretra.roninfinace.HomeScreenTest.clickAndFollow;
import static com.telretra.roninfinace.HomeScreenTest.openHome;
import static com.telretra.roninfinace.HomeScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        AppHost.reset();
        signIn();
    }

    @Test
    public void eachBottomBarItemOpensItsScreen() {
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
        MainActivity main = openHome();
        assertEquals(PlansActivity.class.getName(),
                clickAndFollow(main.findViewById(R.id.plan)).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(),
                clickAndFollow(main.findViewById(R.id.search)).getComponent().getClassName());
    }
}
