/*
 * Checks the point history screen against the backend stub, using the stored user inherited
 * through app and backend. loaded builds HistoryActivity and waits until its history layout is
 * visible and the balance text has been filled; tests then check the header, the rows and their
 * mapped statuses, the bounds of the two date pickers, the filter's validation, request and
 * failure path, and the detail popup each row opens. Changing the stored phone number or partner
 * id before loading selects other stub data: an empty history, a failing balance request, or a row
 * with a status the screen doesn't know.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends StoredUserTest {
    private HistoryActivity loaded() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Both conditions together mean the history answer and the balance answer have each been
        // handled before any assertion runs.
        Backend.waitFor(() -> history.findViewById(R.id.layoutloading).getVisibility() == View.VISIBLE
                && !text(history, R.id.points_wallet).isEmpty());
        return history;
    }

    private static String text(View root, int id) {
        // Reads through a root view so the same lookup works for the activity and for a dialog's
        // window.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(HistoryActivity history, int id) {
        // Goes through the activity's decor view so both text helpers share one lookup.
        return text(history.getWindow().getDecorView(), id);
    }

    /** Opens a date field's picker, checks its bounds' order and picks the day. */
    private DatePickerDialog pick(HistoryActivity history, int field, Calendar day) {
        history.findViewById(field).performClick();
        // The click shows a DatePickerDialog, which Robolectric reports as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, as updateDate expects, so the fields pass through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing OK runs the date-set listener that writes the day into the field; idling the
        // main looper then runs any work it posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static Calendar daysAgo(int days) {
        // Starts from now and moves back, keeping the current time of day, so pickers' bounds
        // compare with now-based values.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    @Test
    public void showsTheCustomerBalanceAndHistory() {
        HistoryActivity history = loaded();
        assertEquals("Budi Santoso", text(history, R.id.customer_name));
        assertEquals("C1001", text(history, R.id.tv_cust_number));
        assertEquals("11.520", text(history, R.id.points_wallet));
        RecyclerView rows = history.findViewById(R.id.recviewhistory);
        // The default user's history has five rows, one of each kind the detail test opens, so the
        // empty placeholder stays hidden.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tvnothing).getVisibility());
        // The screen maps raw values to strings: row 1's status becomes waiting_confirmation, row
        // 2's successful, and row 0's invoice is replaced by extra_point_video.
        assertEquals(history.getString(R.string.waiting_confirmation), history.historylist.get(1).getStatus());
        assertEquals(history.getString(R.string.successful), history.historylist.get(2).getStatus());
        assertEquals(history.getString(R.string.extra_point_video), history.historylist.get(0).getInvoice());
        // Opening the screen also logs a visit whose info is HistoryActivity; the log goes out
        // asynchronously, hence the wait.
        Backend.waitFor(() -> backend.received("/apimobile/API/log").stream().anyMatch(l -> "HistoryActivity".equals(l.get("info"))));
    }

    @Test
    public void anEmptyHistoryShowsThePlaceholder() {
        // This number and partner have neither balance nor rows in the stub, so the balance shows
        // 0 and the placeholder replaces the list.
        SharedPreferences.setKeyNumber(app, "081399998888");
        SharedPreferences.setKEY_id_partner(app, "P2");
        HistoryActivity history = loaded();
        assertEquals("0", text(history, R.id.points_wallet));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvnothing).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.recviewhistory).getVisibility());
    }

    @Test
    public void aServerErrorOnTheBalanceToastsInsteadOfCrashing() {
        // An empty number makes the balance request answer an error, and the screen must toast
        // server_not_responding rather than throw.
        SharedPreferences.setKeyNumber(app, "");
        Robolectric.buildActivity(HistoryActivity.class).setup();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.server_not_responding), ShadowToast.getTextOfLatestToast());
    }

    /** Within the few days a lenient month roll can move a bound. */
    private static boolean near(long a, long b) {
        // Four days in milliseconds: 4 * 86400000 = 345600000.
        return Math.abs(a - b) < 4 * 86400000L;
    }

    @Test
    public void pickersOfferSixMonthsBackUpToNowAndKeepStartBeforeEnd() {
        HistoryActivity history = loaded();
        DatePickerDialog start = pick(history, R.id.date_start, daysAgo(10));
        Calendar sixMonths = Calendar.getInstance();
        sixMonths.add(Calendar.MONTH, -6);
        // The start picker reaches back about six months and no further forward than now.
        assertTrue(near(start.getDatePicker().getMinDate(), sixMonths.getTimeInMillis()));
        assertTrue(start.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar tenDaysAgo = daysAgo(10);
        // The field shows the picked day as year-month-day with a 1-based month, zero-padded to
        // four, two and two digits.
        assertEquals(String.format("%04d-%02d-%02d", tenDaysAgo.get(Calendar.YEAR), tenDaysAgo.get(Calendar.MONTH) + 1,
                tenDaysAgo.get(Calendar.DAY_OF_MONTH)), text(history, R.id.date_start));

        DatePickerDialog end = pick(history, R.id.date_end, daysAgo(1));
        // Once a start day is set, the end picker's minimum is that day.
        assertTrue(near(end.getDatePicker().getMinDate(), tenDaysAgo.getTimeInMillis()));
        DatePickerDialog startAgain = pick(history, R.id.date_start, daysAgo(10));
        // Reopening the start picker caps it at the chosen end day, so the start can't move past
        // the end.
        assertTrue(near(startAgain.getDatePicker().getMaxDate(), daysAgo(1).getTimeInMillis()));
    }

    @Test
    public void filterFlagsMissingDatesAndRefusesMoreThanAMonth() {
        HistoryActivity history = loaded();
        // Filtering with both dates empty flags both fields at once.
        history.findViewById(R.id.bt_filter).performClick();
        assertEquals(history.getString(R.string.this_field), ((TextView) history.findViewById(R.id.date_start)).getError().toString());
        assertEquals(history.getString(R.string.this_field), ((TextView) history.findViewById(R.id.date_end)).getError().toString());

        Calendar threeMonths = Calendar.getInstance();
        threeMonths.add(Calendar.MONTH, -3);
        pick(history, R.id.date_start, threeMonths);
        // With only the start set, its error is cleared while the end is still flagged.
        history.findViewById(R.id.bt_filter).performClick();
        assertNull(((TextView) history.findViewById(R.id.date_start)).getError());
        assertEquals(history.getString(R.string.this_field), ((TextView) history.findViewById(R.id.date_end)).getError().toString());

        pick(history, R.id.date_end, daysAgo(1));
        // Three months back to yesterday is more than a month, so the date_range toast shows and
        // no filterhistory request is sent.
        history.findViewById(R.id.bt_filter).performClick();
        assertEquals(history.getString(R.string.date_range), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/apimobile/API/filterhistory").isEmpty());
    }

    @Test
    public void filterShowsTheRowsOfTheRange() {
        HistoryActivity history = loaded();
        // Six days back to yesterday is within a month, so the filter request is sent.
        pick(history, R.id.date_start, daysAgo(6));
        pick(history, R.id.date_end, daysAgo(1));
        history.findViewById(R.id.bt_filter).performClick();
        Backend.waitFor(() -> !backend.received("/apimobile/API/filterhistory").isEmpty()
                && history.findViewById(R.id.layoutloading).getVisibility() == View.VISIBLE);
        Map<String, String> asked = backend.received("/apimobile/API/filterhistory").get(0);
        // The start date goes to the server exactly as the field shows it, and the stub answers
        // two rows for this range.
        assertEquals(text(history, R.id.date_start), asked.get("startdate"));
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recviewhistory)).getAdapter().getItemCount());
        // Spent points keep their minus sign in the row model.
        assertEquals("-500", history.historylist.get(1).getPoints());
    }

    @Test
    public void aFailedFilterShowsTheScreenAgainWithoutTheOldRows() {
        HistoryActivity history = loaded();
        RecyclerView rows = history.findViewById(R.id.recviewhistory);
        boolean[] rowsDropped = {false};
        // Same one-element flag as in the branch-list test: each change notification records
        // whether it left the adapter empty.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rowsDropped[0] = rows.getAdapter().getItemCount() == 0;
            }
        });
        pick(history, R.id.date_start, daysAgo(6));
        pick(history, R.id.date_end, daysAgo(1));
        // Stopping the stub after both dates are picked makes only the filter request fail.
        Backend.stop();
        history.findViewById(R.id.bt_filter).performClick();
        // After the failure the loading dialog closes, the history layout is visible again and the
        // earlier rows have been cleared.
        Backend.waitFor(() -> !history.dialogload.isShowing());
        assertEquals(View.VISIBLE, history.findViewById(R.id.layoutloading).getVisibility());
        assertTrue(rowsDropped[0]);
    }

    @Test
    public void aRowWithAnUnknownStatusOpensItsDetail() {
        // This number's history has a row with a status the screen doesn't recognise; its detail
        // still shows the points and leaves the status text empty.
        SharedPreferences.setKeyNumber(app, "085711112222");
        HistoryActivity history = loaded();
        View unknown = detail(history, 0);
        assertEquals("-200", text(unknown, R.id.point_isi));
        assertEquals("", text(unknown, R.id.stat_his));
    }

    private View detail(HistoryActivity history, int row) {
        // Tapping a row opens its detail popup, which must be showing; its decor view is returned
        // so the detail fields can be read.
        Backend.tap(history.findViewById(R.id.recviewhistory), row);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup.getWindow().getDecorView();
    }

    @Test
    public void rowDetailsShowEachKindOfEntry() {
        HistoryActivity history = loaded();
        View video = detail(history, 0);
        assertEquals(history.getString(R.string.extra_point_video), text(video, R.id.invoice_isi));
        // A video bonus row shows the extra_point_video text as its invoice and hides the status
        // line.
        assertEquals(View.GONE, video.findViewById(R.id.stat_his).getVisibility());

        View waiting = detail(history, 1);
        assertEquals("-500", text(waiting, R.id.point_isi));
        // A redeem awaiting confirmation shows its negative points in red and hides the voucher
        // number.
        assertEquals(Color.RED, ((TextView) waiting.findViewById(R.id.point_isi)).getCurrentTextColor());
        assertEquals(View.GONE, waiting.findViewById(R.id.vouc_number).getVisibility());

        View voucher = detail(history, 2);
        // A successful voucher redeem shows its voucher number.
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.vouc_number).getVisibility());
        assertEquals("VCH-777", text(voucher, R.id.vouc_number));

        View earned = detail(history, 3);
        // A points-earned row shows its invoice number, the invoice amount in the status line and
        // the invoice date under the invoice_date label.
        assertEquals("FK-2026-001", text(earned, R.id.invoice_isi));
        assertEquals("Rp 1.500.000", text(earned, R.id.stat_his));
        assertEquals(history.getString(R.string.invoice_date), text(earned, R.id.tv_redeem));
        assertEquals("2026-11-20", text(earned, R.id.tv_hasil_redeem));

        View activation = detail(history, 4);
        // An activation row hides the result line and shows its positive points with a dot as
        // thousands separator.
        assertEquals(View.GONE, activation.findViewById(R.id.tv_hasil_redeem).getVisibility());
        assertEquals("10.000", text(activation, R.id.point_isi));
        // The close button dismisses the popup, so the latest dialog is no longer showing.
        activation.findViewById(R.id.bt_close_his).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
