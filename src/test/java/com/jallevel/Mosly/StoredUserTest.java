package com.jallevel.Mosly;

import android.app.Application;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stub.BackendStub;

/** Base of the screens' tests that run for a stored user against a fresh backend stand-in. */
abstract class StoredUserTest {
    Application app;
    BackendStub backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.fresh();
        Backend.storedUser(app);
    }
}
