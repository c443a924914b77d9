package com.jallevel.Mosly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.BackendStub;

/**
 * Test helper: the backend stand-in, started once for the test JVM and reset before each test, and
 * the waits and taps that a user's device does.
 */
final class Backend {
    private static BackendStub stub;

    private Backend() {
    }

    static BackendStub fresh() throws Exception {
        // The device's VM: Retrofit then delivers its callbacks on the main thread, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        if (stub == null) {
            stub = BackendStub.start(443);
        } else {
            stub.reset();
        }
        return stub;
    }

    static void stop() {
        if (stub != null) {
            stub.stop();
            stub = null;
        }
    }

    /**
     * The user as the login part of the program leaves them, with location granted and a fix, and
     * the host's part for Picasso and Firebase (Robolectric creates no manifest providers).
     */
    static void storedUser(Application app) {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.jallevel.Mosly.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jallevel.Mosly.com.squareup.picasso");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SharedPreferences.setKeyFullname(app, "Budi Santoso");
        SharedPreferences.setKeyNumber(app, "081234567890");
        SharedPreferences.setKeyGender(app, "L");
        SharedPreferences.setKEY_age(app, "30");
        SharedPreferences.setKEY_id_user(app, "U1");
        SharedPreferences.setKEY_id_partner(app, "P1");
        SharedPreferences.setKEY_id_distributor(app, "D1");
        SharedPreferences.setKEY_id_branch_distributor(app, "B1");
        SharedPreferences.setKEY_kodecustdistributor(app, "C1001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location(app, true);
    }

    static void location(Application app, boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setAccuracy(12f);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Lets time pass on the main looper until the condition holds, while the network threads work
     * (background loopers' delayed messages run on the same clock).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and taps the row at the position, as a finger does. */
    static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
