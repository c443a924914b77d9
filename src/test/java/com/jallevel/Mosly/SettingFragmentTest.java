/*
 * Robolectric tests that check where SettingFragment's rows and logout button lead. setUp adds a
 * new fragment to a bare FragmentActivity with commitNow, so its view exists before any test runs.
 * tap clicks one row of one list and returns the class name of the activity the host started, or
 * null when none started.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jallevel.Mosly.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app hosts SettingFragment, so a plain FragmentActivity does. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private FragmentActivity host;
    private SettingFragment settings;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        settings = new SettingFragment();
        // commitNow applies the transaction at once; a plain commit would leave getView() null
        // when a test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap sees only what that tap
     * started.
     */
    private String tap(int list, int row) {
        Backend.tap(settings.getView().findViewById(list), row);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRowRoutesByItsId() {
        assertEquals(ProfileActivity.class.getName(), tap(R.id.recviewacc, 0));
        assertEquals(PinActivity.class.getName(), tap(R.id.recviewsec, 0));
        assertEquals(NotifOtherActivity.class.getName(), tap(R.id.recviewother, 0));
        assertEquals(ConnectWithActivity.class.getName(), tap(R.id.recviewother, 1));
        // Row 3 of the other list opens the survey; row 2 of that list is not checked.
        assertEquals(SurveyActivity.class.getName(), tap(R.id.recviewother, 3));
        // The user id is stored first, so the empty value afterwards shows that logout cleared it.
        SharedPreferences.setKEY_id_user(host, "U1");
        settings.getView().findViewById(R.id.bt_logout).performClick();
        assertEquals(BeforeRegisterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferences.getKEY_id_user(host));
        assertTrue(host.isFinishing());
    }

    @Test
    public void anUnknownIdSaysWrongData() {
        // Row 1 of the account list has an id no route knows: nothing starts, and a "Wrong Data"
        // toast appears.
        assertNull(tap(R.id.recviewacc, 1));
        assertEquals("Wrong Data", ShadowToast.getTextOfLatestToast());
    }
}
