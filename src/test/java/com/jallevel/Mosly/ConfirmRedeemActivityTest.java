/*
 * Exercises the redeem confirmation screen against the backend stub, using the stored user's
 * preferences and location through the inherited app and backend fields. open builds
 * ConfirmRedeemActivity from the extras a product row passes and waits until the balance and terms
 * have loaded; tests then type a number and name, press search or confirm, and check field errors,
 * toasts, dialogs, the recorded requests, the stub's balance and the posted notification. Many
 * waits also watch the screen's loading dialog close, because an answer that arrives late could
 * close a dialog shown by a later step or a later test. Products with a fixed code and points skip
 * the provider search; pulsa products need search, then a nominal pick.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfirmRedeemActivityTest extends StoredUserTest {
    /** The product's logo; a missing one answers 404. */
    private String logo = "https://www.portal.example/assets/Assets/Providers/Telkomsel.png";
    /** Opens the screen with the extras a product row gives and waits for balance and terms. */
    private ConfirmRedeemActivity open(String item, String points, String kodeprod, String katname, String title, String auto) {
        // Every extra is put even when null, as pulsa rows pass no points or product code; the
        // screen then takes them from the nominal the user picks.
        Intent intent = new Intent(app, ConfirmRedeemActivity.class).putExtra("rd_item", item).putExtra("rd_points", points)
                .putExtra("kodeprod", kodeprod).putExtra("katname", katname).putExtra("rd_title", title)
                .putExtra("linklogo", logo).putExtra("auto", auto);
        ConfirmRedeemActivity redeem = Robolectric.buildActivity(ConfirmRedeemActivity.class, intent).setup().get();
        // The balance text and the terms request are both started by setup; waiting for both and
        // then idling the main looper lets their answers run before a test acts.
        Backend.waitFor(() -> !text(redeem, R.id.point).isEmpty() && !backend.received("/apimobile/API/important").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return redeem;
    }

    private ConfirmRedeemActivity voucher(String points, String auto) {
        // A voucher comes with its own product code and points, so it can be confirmed without a
        // provider search.
        return open("voucher", points, "VCH50", "voucher", "Voucher 50.000", auto);
    }

    private static String text(ConfirmRedeemActivity redeem, int id) {
        return ((TextView) redeem.findViewById(id)).getText().toString();
    }

    private static String error(ConfirmRedeemActivity redeem, int id) {
        CharSequence error = ((TextView) redeem.findViewById(id)).getError();
        // Returns null when the field has no error, so assertions can compare the text directly.
        return error == null ? null : error.toString();
    }

    /** The terms' answer has closed the shared loading dialog, so it can't close a later one. */
    private static void termsShown(ConfirmRedeemActivity redeem) {
        // A non-empty terms list means the terms answer has been handled and its dialog close is
        // already spent.
        Backend.waitFor(() -> !redeem.confredeemlist.isEmpty());
    }

    private void type(ConfirmRedeemActivity redeem, String number, String name) {
        ((EditText) redeem.findViewById(R.id.number_id)).setText(number);
        ((EditText) redeem.findViewById(R.id.conf_name)).setText(name);
    }

    private void search(ConfirmRedeemActivity redeem, String number) {
        // Waiting for the terms first keeps their answer from closing the search's loading dialog
        // early and ending the wait below too soon.
        termsShown(redeem);
        type(redeem, number, "");
        // Counting the requests before the click lets the wait see this search's own request
        // rather than an earlier one, and the dialog closing means its answer has been handled.
        int asked = backend.received("/apimobile/API/numprovider").size();
        redeem.findViewById(R.id.bt_search).performClick();
        Backend.waitFor(() -> backend.received("/apimobile/API/numprovider").size() > asked && !redeem.myDialog.isShowing());
    }

    @Test
    public void showsTheProductBalanceAndTerms() {
        ConfirmRedeemActivity redeem = voucher("5000", "Y");
        assertEquals("Voucher 50.000", text(redeem, R.id.selected_product));
        // Points are shown with a dot as thousands separator: 5000 becomes 5.000 and the stub's
        // balance of 11520 becomes 11.520.
        assertEquals("5.000", text(redeem, R.id.req_points));
        assertEquals("11.520", text(redeem, R.id.point));
        RecyclerView terms = redeem.findViewById(R.id.recviewimportant);
        Backend.waitFor(() -> terms.getAdapter() != null);
        assertEquals(1, terms.getAdapter().getItemCount());
        assertEquals("1. The voucher is sent within three working days", redeem.confredeemlist.get(0).getText());
        // The logo loads asynchronously, so the image only gets a drawable once the logo request
        // has been answered.
        Backend.waitFor(() -> redeem.img_conf_redeem.getDrawable() != null);
    }

    @Test
    public void aPhoneNumberFindsItsProviderAndAPickSetsPointsAndProduct() {
        ConfirmRedeemActivity redeem = open("pls", null, null, "pulsa", "Pulsa", "Y");
        // A pulsa product asks for a phone number, and the search must find its provider before
        // any nominal can be picked.
        assertEquals(app.getString(R.string.phone_number), text(redeem, R.id.title_number));
        search(redeem, "081234567890");
        // The provider found for the number is sent on with the prodredeem request, and that
        // answer fills two nominal rows.
        Backend.waitFor(() -> !backend.received("/apimobile/API/prodredeem").isEmpty() && redeem.nominalist.size() == 2);
        assertEquals("Telkomsel", backend.received("/apimobile/API/prodredeem").get(0).get("provider"));
        RecyclerView nominals = redeem.findViewById(R.id.recviewnominal);
        assertEquals(View.VISIBLE, nominals.getVisibility());
        // Tapping the second nominal copies its points, title and product code onto the screen,
        // replacing the empty ones the pulsa row came with.
        Backend.tap(nominals, 1);
        assertEquals("255", text(redeem, R.id.req_points));
        assertEquals("Pulsa 25.000", text(redeem, R.id.selected_product));
        assertEquals("TSEL25", redeem.kodeprod);
    }

    @Test
    public void unknownAndEmptyNumbersAreFlagged() {
        // Points this test's logo at one the stub doesn't have, so the logo request of this screen
        // fails.
        logo = "https://www.portal.example/assets/Assets/Providers/Unknown.png";
        ConfirmRedeemActivity redeem = open("pls", null, null, "pulsa", "Pulsa", "Y");
        search(redeem, "0999123456");
        // A number that matches no provider is flagged as not valid and the nominal list stays
        // hidden.
        assertEquals(app.getString(R.string.not_valid_number), error(redeem, R.id.number_id));
        assertEquals(View.GONE, redeem.findViewById(R.id.recviewnominal).getVisibility());

        type(redeem, "", "");
        // An empty number fails the format check before any request is sent, so the error can be
        // read right after the click.
        redeem.findViewById(R.id.bt_search).performClick();
        assertEquals(app.getString(R.string.wrong_number_format), error(redeem, R.id.number_id));
        // The missing logo's answer closes the dialog; a later test must not receive it.
        Backend.waitFor(() -> !redeem.myDialog.isShowing());
    }

    @Test
    public void aFailedProviderLookupFreesTheScreen() {
        ConfirmRedeemActivity redeem = open("pls", null, null, "pulsa", "Pulsa", "Y");
        termsShown(redeem);
        type(redeem, "081234567890", "");
        // Stopping the stub after the terms have loaded makes only the provider lookup fail; the
        // loading dialog must then close and loadinglayout stay visible so the screen can be used
        // again.
        Backend.stop();
        redeem.findViewById(R.id.bt_search).performClick();
        Backend.waitFor(() -> !redeem.myDialog.isShowing());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.loadinglayout).getVisibility());
    }

    @Test
    public void plnAsksForTheCustomerId() {
        ConfirmRedeemActivity redeem = open("pln", "2000", "PLN20", "pln", "Token 20.000", "Y");
        // A PLN token asks for a customer id instead of a phone number, and the search button is
        // hidden because there is no provider to find.
        assertEquals(app.getString(R.string.cust_id), text(redeem, R.id.title_number));
        assertEquals(View.GONE, redeem.findViewById(R.id.bt_search).getVisibility());
    }

    @Test
    public void aLimitedProductCanBeRedeemedOnlyInsideItsWindow() {
        ConfirmRedeemActivity inside = voucher("5000", "N");
        // With auto set to N the screen asks limited_redeem whether the product may be redeemed
        // now; the stub answers VCH50 as inside its window.
        Backend.waitFor(() -> !inside.myDialog.isShowing() && backend.received("/apimobile/API/limited_redeem").size() == 1);
        assertEquals(View.GONE, inside.findViewById(R.id.cannot_redeem_right_now).getVisibility());
        assertTrue(inside.findViewById(R.id.btn_conf_redeem).isEnabled());

        ConfirmRedeemActivity outside = open("voucher", "5000", "VCH99", "voucher", "Voucher 99", "N");
        // The stub keeps recording across both screens of this test, so the second screen's answer
        // is the second limited_redeem request; VCH99 is outside its window, which shows the
        // warning and disables confirm.
        Backend.waitFor(() -> backend.received("/apimobile/API/limited_redeem").size() == 2 && !outside.myDialog.isShowing());
        assertEquals(View.VISIBLE, outside.findViewById(R.id.cannot_redeem_right_now).getVisibility());
        assertFalse(outside.findViewById(R.id.btn_conf_redeem).isEnabled());
    }

    @Test
    public void confirmChecksFieldsProductPointsAndNumber() {
        ConfirmRedeemActivity redeem = voucher("5000", "Y");
        // Confirming with both fields empty flags the number and the name together.
        redeem.findViewById(R.id.btn_conf_redeem).performClick();
        assertEquals(app.getString(R.string.this_field), error(redeem, R.id.number_id));
        assertEquals(app.getString(R.string.this_field), error(redeem, R.id.conf_name));

        type(redeem, "0812", "Budi");
        // A four-digit number passes the empty check but fails the number check.
        redeem.findViewById(R.id.btn_conf_redeem).performClick();
        assertEquals(app.getString(R.string.not_valid_number), error(redeem, R.id.number_id));

        // A product costing 50000 points is more than the balance of 11520, so confirm shows
        // not_enough_point instead of sending a redeem.
        ConfirmRedeemActivity tooDear = voucher("50000", "Y");
        type(tooDear, "081234567890", "Budi");
        tooDear.findViewById(R.id.btn_conf_redeem).performClick();
        assertEquals(app.getString(R.string.not_enough_point), ShadowToast.getTextOfLatestToast());

        // A balance the server could not give: none to spend.
        SharedPreferences.setKeyNumber(app, "");
        ConfirmRedeemActivity noBalance = Robolectric.buildActivity(ConfirmRedeemActivity.class, new Intent(app, ConfirmRedeemActivity.class)
                .putExtra("rd_item", "voucher").putExtra("rd_points", "5000").putExtra("auto", "Y")).setup().get();
        Backend.waitFor(() -> !backend.received("/apimobile/API/point").isEmpty() && !noBalance.myDialog.isShowing());
        type(noBalance, "081234567890", "Budi");
        // Clearing toasts first keeps the assertion below from passing on the earlier
        // not_enough_point toast.
        ShadowToast.reset();
        noBalance.findViewById(R.id.btn_conf_redeem).performClick();
        assertEquals(app.getString(R.string.not_enough_point), ShadowToast.getTextOfLatestToast());
        // Restores the stored number so the next screen in this test loads the usual balance.
        SharedPreferences.setKeyNumber(app, "081234567890");

        ConfirmRedeemActivity noPick = open("pls", null, null, "pulsa", "Pulsa", "Y");
        type(noPick, "081234567890", "Budi");
        // A pulsa screen with no nominal picked has no product code, so confirm asks for a
        // product; the final check proves none of these refusals sent a redeem.
        noPick.findViewById(R.id.btn_conf_redeem).performClick();
        assertEquals(app.getString(R.string.select_a_product), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/apimobile/API/redeem").isEmpty());
    }

    @Test
    public void aRedeemIsStoredNotifiedLoggedAndClosesToHome() {
        ConfirmRedeemActivity redeem = voucher("5000", "Y");
        type(redeem, "081234567890", "Budi");
        redeem.findViewById(R.id.btn_conf_redeem).performClick();
        // The success dialog appears only after the redeem answer, so waiting for it means the
        // whole flow has run.
        Backend.waitFor(() -> redeem.congrats_dialog.isShowing());

        Map<String, String> stored = backend.received("/apimobile/API/redeem").get(0);
        // The redeem id is 14 characters long, and the same id is sent to cekidredeem as to
        // redeem.
        assertEquals(14, stored.get("idredeem").length());
        assertEquals(stored.get("idredeem"), backend.received("/apimobile/API/cekidredeem").get(0).get("idredeem"));
        assertEquals("VCH50", stored.get("kodepoin"));
        // The stub's balance for the user's number and partner drops by exactly the product's
        // points: 11520 - 5000 = 6520.
        assertEquals(11520 - 5000, backend.balance("081234567890", "P1"));
        assertEquals(app.getString(R.string.You_successfully_redeem) + " Voucher 50.000", text(redeem.congrats_dialog.getWindow().getDecorView(), R.id.congrats_desc));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // A redeem posts exactly one notification, and its content intent opens the history
        // screen.
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HistoryActivity.class.getName(), opens.getComponent().getClassName());
        // The log request goes out asynchronously, so the wait looks for an entry whose info names
        // the redeemed product.
        Backend.waitFor(() -> backend.received("/apimobile/API/log").stream().anyMatch(l -> "Redeem Voucher 50.000".equals(l.get("info"))));

        Dialog congrats = redeem.congrats_dialog;
        // Closing the success dialog starts the home screen and finishes this one.
        congrats.findViewById(R.id.close_congrats).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
        assertTrue(redeem.isFinishing());
    }

    @Test
    public void aRefusedRedeemIsNoSuccess() {
        // A customer code the stub refuses makes the redeem answer a failure while every field on
        // the screen is still valid.
        SharedPreferences.setKEY_kodecustdistributor(app, "C9999");
        ConfirmRedeemActivity redeem = voucher("5000", "Y");
        type(redeem, "081234567890", "Budi");
        redeem.findViewById(R.id.btn_conf_redeem).performClick();
        // Waits for the redeem request and for its loading dialog to close, so the refusal has
        // been handled before the dialog and toast are checked.
        Backend.waitFor(() -> !backend.received("/apimobile/API/redeem").isEmpty() && !redeem.loadialog.isShowing());
        assertFalse(redeem.congrats_dialog.isShowing());
        assertEquals(app.getString(R.string.cannot_redeem), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAFixTheRedeemWaitsForOne() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known fix leaves the screen without a location when confirm is
        // pressed.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ConfirmRedeemActivity redeem = voucher("5000", "Y");
        type(redeem, "081234567890", "Budi");
        redeem.findViewById(R.id.btn_conf_redeem).performClick();
        // No cekidredeem request goes out yet: the redeem is held until a location arrives.
        assertTrue(backend.received("/apimobile/API/cekidredeem").isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.25);
        fix.setLongitude(112.75);
        // simulateLocation delivers the fix to the registered listeners, which lets the held
        // redeem go on and stores the latitude as the string -7.25.
        shadowOf(lm).simulateLocation(fix);
        Backend.waitFor(() -> redeem.congrats_dialog.isShowing());
        assertEquals("-7.25", SharedPreferences.getKEY_Latitude(app));
    }

    /**
     * Reads through any root view, so the same helper serves views inside the success dialog's
     * window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
