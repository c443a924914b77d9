/*
 * Robolectric tests of SplashActivity's start-up path. The tests cover the stored
 * location-permission flag, GPS and network providers being on or off, the permission request and
 * its result, and the location pop-up. The splash shows the app version and waits 3000 ms on the
 * main looper before its next step. That step either opens registration, asks for permissions or
 * shows the pop-up, and the tests idle the looper to reach it.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets GPS and network providers together, so a test sees location as fully on or fully off.
     */
    private void providers(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /**
     * After setup, idles 3000 ms so the splash's delayed step has already run.
     */
    private ActivityController<SplashActivity> startAndWait() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return controller;
    }

    @Test
    public void showsVersionAndOpensRegistrationAfterDelayWhenAllowed() {
        // With the permission flag "Y" and location on, the splash goes straight to registration
        // after the delay.
        SharedPreferences.setKEY_Location_permission(app, "Y");
        providers(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The version is shown with a leading v and stored without it.
        assertEquals("v1.5.2", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        assertEquals("1.5.2", SharedPreferences.getKey_versi_app(app));

        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms, where registration starts
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BeforeRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantingThePermissionsStoresYAndStartsAFreshSplash() {
        // Without the permission flag, the delayed step requests two permissions instead of moving
        // on.
        providers(true);
        SplashActivity splash = startAndWait().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 101 with both results granted stores "Y" and replaces this splash with a
        // new one that then sees the flag.
        splash.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals("Y", SharedPreferences.getKEY_Location_permission(app));
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheDelayOpensNothingAndAsksNothing() {
        providers(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back pressed during the delay cancels the delayed step: after 3000 ms nothing has
        // started and no permission was requested.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void denyingAPermissionClosesTheSplash() {
        providers(true);
        SplashActivity splash = startAndWait().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // One denied result out of two is enough to finish the splash, and the flag stays empty.
        splash.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertTrue(splash.isFinishing());
        assertEquals("", SharedPreferences.getKEY_Location_permission(app));
    }

    @Test
    public void locationOffShowsThePopUpWhoseCancelCloses() {
        SharedPreferences.setKEY_Location_permission(app, "Y");
        // The flag is set but both providers are off, so the delayed step shows the location
        // pop-up; its cancel button finishes the splash.
        providers(false);
        SplashActivity splash = startAndWait().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openingSettingsAndComingBackWithLocationOnContinues() {
        SharedPreferences.setKEY_Location_permission(app, "Y");
        providers(false);
        ActivityController<SplashActivity> controller = startAndWait();
        SplashActivity splash = controller.get();
        Dialog popup = ShadowDialog.getLatestDialog();

        // open_loc sends the user to the system location settings and leaves the pop-up open.
        popup.findViewById(R.id.open_loc).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(popup.isShowing());

        providers(true);
        // Coming back through pause and resume with providers on dismisses the pop-up and
        // continues to registration.
        controller.pause().resume();
        assertFalse(popup.isShowing());
        assertEquals(BeforeRegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
