package com.jallevel.Mosly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    /** Runs the main looper until the condition holds, while the network threads work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
