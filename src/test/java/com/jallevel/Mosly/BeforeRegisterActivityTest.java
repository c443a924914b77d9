/*
 * Drives the pre-registration form against the backend stub. Each test builds
 * BeforeRegisterActivity through Robolectric, then clicks fields, taps dropdown rows and types a
 * customer number as a user would, and checks the started intents, stored preferences, field
 * errors and toasts. The helpers build on each other: loaded waits for the form's loaded layout,
 * and filled uses it, picks a distributor, waits for the branch field to enable and then picks a
 * branch. setUp takes a reset stub before each test, and tearDown calls Backend.fresh again so
 * that a test which stopped the server still leaves a running one.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jallevel.Mosly.model.DropDownBeforeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.BackendStub;

/**
 * Robolectric runs each test in a simulated Android runtime, so activities, dialogs, toasts and
 * the main looper can be driven and inspected from the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BeforeRegisterActivityTest {
    private Application app;
    /**
     * The stub records each request by path; tests count these records to know when an answer has
     * been handled.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Backend.fresh starts the stub on its first call and only clears it afterwards, so every
        // test begins with the same server data and an empty request record.
        backend = Backend.fresh();
    }

    @After
    public void tearDown() throws Exception {
        // After a test that called Backend.stop the stub is null, so this call starts a new server
        // instead of resetting, and the next test class finds one running.
        Backend.fresh();
    }

    private BeforeRegisterActivity loaded() {
        BeforeRegisterActivity form = Robolectric.buildActivity(BeforeRegisterActivity.class).setup().get();
        // The first load is asynchronous; the tests take a visible layoutload as the sign it has
        // been handled, so row counts read after this are final.
        Backend.waitFor(() -> form.findViewById(R.id.layoutload).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Picks distributor and branch from the dropdowns and types the customer number. */
    private BeforeRegisterActivity filled(int distributor, int branch, String custnumber) {
        BeforeRegisterActivity form = loaded();
        // Clicking the distributor field opens its dropdown so the tapped row has been laid out
        // and can be found by position.
        form.findViewById(R.id.layout).performClick();
        Backend.tap(form.findViewById(R.id.recviewdrop), distributor);
        // The branch field stays disabled until the distributor's branches have loaded; waiting
        // here ensures the branch rows exist before the next tap.
        Backend.waitFor(() -> form.findViewById(R.id.layout1).isEnabled());
        form.findViewById(R.id.layout1).performClick();
        Backend.tap(form.findViewById(R.id.recviewdrop1), branch);
        ((EditText) form.findViewById(R.id.custnumber)).setText(custnumber);
        return form;
    }

    private String text(BeforeRegisterActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void autologinOpensPinEntryAndStoresLogin() {
        // With the status preset to autologin, setup alone must move on, so no network wait is
        // needed before the assertions.
        SharedPreferences.setKEY_status(app, "autologin");
        BeforeRegisterActivity form = Robolectric.buildActivity(BeforeRegisterActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be checked once.
        assertEquals(MainSetPIN.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("login", SharedPreferences.getKEY_id(app));
        assertTrue(form.isFinishing());
    }

    @Test
    public void pickingADistributorLoadsItsBranchesAndOneDropdownIsOpenAtATime() {
        BeforeRegisterActivity form = loaded();
        // Without autologin the form stores createpin as the id, unlike the login the autologin
        // path stores.
        assertEquals("createpin", SharedPreferences.getKEY_id(app));
        RecyclerView distributors = form.findViewById(R.id.recviewdrop);
        // The stub serves two distributors, and the branch field starts disabled because no
        // distributor has been picked yet.
        assertEquals(2, distributors.getAdapter().getItemCount());
        assertTrue(!form.findViewById(R.id.layout1).isEnabled());

        form.findViewById(R.id.layout).performClick();
        assertEquals(View.VISIBLE, distributors.getVisibility());
        Backend.tap(distributors, 0);
        assertEquals("PT Sumber Makmur", text(form, R.id.distriname));
        // A pick closes the distributor list and puts the branch field back to its hint text, so a
        // branch from an earlier distributor can't stay selected.
        assertEquals(View.GONE, distributors.getVisibility());
        assertEquals(form.getString(R.string.branch_name), text(form, R.id.branchcode));

        Backend.waitFor(() -> form.findViewById(R.id.layout1).isEnabled());
        RecyclerView branches = form.findViewById(R.id.recviewdrop1);
        assertEquals(2, branches.getAdapter().getItemCount());
        // Opening the branch list right after the distributor list closes the distributor list
        // again, which the next two assertions check: only one dropdown is open at a time.
        form.findViewById(R.id.layout).performClick();
        form.findViewById(R.id.layout1).performClick();
        assertEquals(View.VISIBLE, branches.getVisibility());
        assertEquals(View.GONE, distributors.getVisibility());
        Backend.tap(branches, 1);
        assertEquals("Bandung", text(form, R.id.branchcode));
    }

    @Test
    public void aBranchListTheServerCantGiveLeavesNoRows() {
        BeforeRegisterActivity form = loaded();
        // A distributor the server no longer knows: its branch request answers 404, no body.
        form.dropdownbef.set(1, new Gson().fromJson("{\"id\":\"D9\",\"namadistributor\":\"CV Tutup\"}", DropDownBeforeModel.class));
        RecyclerView distributors = form.findViewById(R.id.recviewdrop);
        RecyclerView branches = form.findViewById(R.id.recviewdrop1);
        form.findViewById(R.id.layout).performClick();
        Backend.tap(distributors, 1);
        // Waits until the branch request was sent and its loading dialog has closed, meaning the
        // failed answer has been handled.
        Backend.waitFor(() -> !backend.received("/mobile/API/branchcode").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a pause, so the next tap is no double tap

        form.findViewById(R.id.layout).performClick();
        Backend.tap(distributors, 0);
        // Picking the known distributor fills the branch list with two rows, so the next failure
        // has rows it could leave behind.
        Backend.waitFor(() -> form.findViewById(R.id.layout1).isEnabled() && branches.getAdapter().getItemCount() == 2);
        // A one-element array holds the flag because the anonymous observer can only capture
        // effectively final locals; each change notification records whether it left the list
        // empty.
        boolean[] rowsDropped = {false};
        branches.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rowsDropped[0] = branches.getAdapter().getItemCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.layout).performClick();
        Backend.tap(distributors, 1);
        // A third branch request means the second pick of the unknown distributor has been
        // answered; the list must then have been emptied rather than keep the previous
        // distributor's two rows.
        Backend.waitFor(() -> backend.received("/mobile/API/branchcode").size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rowsDropped[0]);
    }

    @Test
    public void confirmingAnEmptyFormFlagsEveryMissingField() {
        BeforeRegisterActivity form = loaded();
        // Confirming with nothing picked or typed must flag all three fields at once, not stop at
        // the first missing one.
        form.findViewById(R.id.bt_confirm).performClick();
        assertEquals(form.getString(R.string.distri_name_field), ((TextView) form.findViewById(R.id.distriname)).getError().toString());
        assertEquals(form.getString(R.string.this_field), ((TextView) form.findViewById(R.id.custnumber)).getError().toString());
        assertEquals(form.getString(R.string.branch_name_Field), ((TextView) form.findViewById(R.id.branchcode)).getError().toString());
    }

    @Test
    public void aKnownNewCustomerOpensRegistrationWithNameAndAddress() {
        // Distributor 0, branch 0 and C1001 are the combination the stub answers as a known
        // customer who has not registered yet.
        BeforeRegisterActivity form = filled(0, 0, "C1001");
        form.findViewById(R.id.bt_confirm).performClick();
        // peekNextStartedActivity only looks at the queue, so the wait leaves the intent in place
        // for getNextStartedActivity to take.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("Budi Santoso", register.getStringExtra("tv_name"));
        assertEquals("Jl. Mawar 1, Jakarta", register.getStringExtra("tv_alamat"));
        // The confirmed distributor, branch and customer code are stored in the preferences for
        // the registration step.
        assertEquals("D1", SharedPreferences.getKey_id_distributor(app));
        assertEquals("C1001", SharedPreferences.getKey_kodecustdistributor(app));
        assertEquals("B1", SharedPreferences.getKey_id_branch_distributor(app));

        // The same intent is fed to RegisterActivity to check that it shows the name and address
        // extras it was given.
        RegisterActivity shown = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        assertEquals("Budi Santoso", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Jl. Mawar 1, Jakarta", ((TextView) shown.findViewById(R.id.tv_alamat)).getText().toString());
    }

    @Test
    public void anUnknownNumberIsRefused() {
        // C9999 is a number the stub refuses; the form must show the wrong-number toast and start
        // no activity.
        BeforeRegisterActivity form = filled(0, 0, "C9999");
        form.findViewById(R.id.bt_confirm).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.wrong_cust_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRegisteredNumberCantRegisterAgain() {
        // C1002 under branch 1 is answered as already registered, and the stored customer code
        // stays empty so the refused number is not kept.
        BeforeRegisterActivity form = filled(0, 1, "C1002");
        form.findViewById(R.id.bt_confirm).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.you_cant_register), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferences.getKey_kodecustdistributor(app));
    }

    @Test
    public void withTheServerDownAConnectionToastShows() {
        BeforeRegisterActivity form = filled(0, 0, "C1001");
        // Stopping the stub after the dropdowns loaded makes only the confirm request fail, which
        // must end in the connection toast; tearDown starts the server again.
        Backend.stop();
        form.findViewById(R.id.bt_confirm).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.server_not_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginLinkOpensLogin() {
        BeforeRegisterActivity form = loaded();
        // The login link starts LoginActivity straight from the click, without a network call, so
        // no wait is needed.
        form.findViewById(R.id.tv_to_login).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
