/*
 * Drives each list adapter inside a laid-out RecyclerView hosted by a plain Activity and reads
 * back the bound views. Plain rows are checked field by field. Picasso rows are polled until their
 * spinner hides or a drawable appears. History, quiz and chat rows check formatting, per-entry
 * visibility and reuse of a single holder. setUp resets Backend and stores a user before every
 * test. The chat test also follows a tap into ExpandedImageActivity.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jallevel.Mosly.adapter.BranchCodeAdapter;
import com.jallevel.Mosly.adapter.DropDownBeforeAdapter;
import com.jallevel.Mosly.adapter.FaqAdapter;
import com.jallevel.Mosly.adapter.HistoryAdapter;
import com.jallevel.Mosly.adapter.ImportantAdapter;
import com.jallevel.Mosly.adapter.ListRedeemAdapter;
import com.jallevel.Mosly.adapter.ListSurveyAdapter;
import com.jallevel.Mosly.adapter.MailsAdapter;
import com.jallevel.Mosly.adapter.MessageAdapter;
import com.jallevel.Mosly.adapter.NominalAdapter;
import com.jallevel.Mosly.adapter.NotifAdapter;
import com.jallevel.Mosly.adapter.PopupBannerAdapter;
import com.jallevel.Mosly.adapter.PopupQuizAdapter;
import com.jallevel.Mosly.adapter.PromoAdapter;
import com.jallevel.Mosly.adapter.RedeemAdapter;
import com.jallevel.Mosly.adapter.SettingAdapter;
import com.jallevel.Mosly.adapter.SlidingImageAdapter;
import com.jallevel.Mosly.adapter.SurveyAdapter;
import com.jallevel.Mosly.adapter.TermsAdapter;
import com.jallevel.Mosly.adapter.VideoAdapter;
import com.jallevel.Mosly.model.BranchCodeModel;
import com.jallevel.Mosly.model.Chat;
import com.jallevel.Mosly.model.DropDownBeforeModel;
import com.jallevel.Mosly.model.FaqModel;
import com.jallevel.Mosly.model.HistoryModel;
import com.jallevel.Mosly.model.ImageSliderModel;
import com.jallevel.Mosly.model.ListRedeemModel;
import com.jallevel.Mosly.model.ListSurveyModel;
import com.jallevel.Mosly.model.MailsModel;
import com.jallevel.Mosly.model.NominalModel;
import com.jallevel.Mosly.model.NotifModel;
import com.jallevel.Mosly.model.PopupBannerModel;
import com.jallevel.Mosly.model.PromoModel;
import com.jallevel.Mosly.model.QuisModel;
import com.jallevel.Mosly.model.RedeemModel;
import com.jallevel.Mosly.model.SettingModel;
import com.jallevel.Mosly.model.SurveyModel;
import com.jallevel.Mosly.model.TermsImportantModel;
import com.jallevel.Mosly.model.VideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The image address is shared by every Picasso-backed row and chat image; the waits below pass
     * only once it has loaded.
     */
    private static final String IMAGE = "https://www.portal.example/assets/Assets/Providers/Telkomsel.png";
    /**
     * A plain Activity that hosts each RecyclerView and records started intents; it is rebuilt
     * before every test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Backend is reset and a user is stored in the new activity's application before any
        // adapter exists, so each test starts from the same state.
        Backend.fresh();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.storedUser(host.getApplication());
    }

    /** Hosts the adapter in a laid-out RecyclerView and returns its rows. */
    private View[] rows(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // The width is fixed at exactly 480 px and the height is capped at 4000 px. Layout then
        // makes the LinearLayoutManager create and bind rows synchronously; without it,
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // A row placed past the 4000 px cap is never laid out and comes back null; the lists
            // here have at most five rows.
            rows[i] = list.getLayoutManager().findViewByPosition(i);
        }
        return rows;
    }

    private static String text(View row, int id) {
        // A missing id throws NullPointerException and a non-TextView throws ClassCastException,
        // so a layout mismatch shows up as a test error.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T> ArrayList<T> list(T... items) {
        // Copies into a new ArrayList, so callers get a resizable list rather than the fixed-size
        // view that Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void plainAdaptersBindTheirModels() {
        // Each check builds a one-row list and reads a single bound field from row 0; here the
        // fifth constructor value "Jakarta" must appear in item_dropdown.
        assertEquals("Jakarta", text(rows(new BranchCodeAdapter(list(new BranchCodeModel("B1", "D1", "JKT", "D1-JKT", "Jakarta"))))[0], R.id.item_dropdown));
        assertEquals("Budi", text(rows(new FaqAdapter(list(new FaqModel("Who?", "Budi"))))[0], R.id.faq_answer));
        assertEquals("1. Read", text(rows(new ImportantAdapter(list(new TermsImportantModel("1. Read"))))[0], R.id.tv_important));
        assertEquals("Today", text(rows(new ListSurveyAdapter(list(new ListSurveyModel("Survey", "Today"))))[0], R.id.time_list_survey));
        // tv_point must show the second constructor value, "100".
        View nominal = rows(new NominalAdapter(list(new NominalModel("Pulsa 10.000", "100", "5", "TSEL10"))))[0];
        assertEquals("100", text(nominal, R.id.tv_point));
        assertEquals("Hello", text(rows(new NotifAdapter(list(new NotifModel("Title", "Now", "Hello"))))[0], R.id.desc_notif));
        assertEquals("Promo", text(rows(new PromoAdapter(list(new PromoModel("Promo", "Now"))))[0], R.id.title_promo));
        assertEquals("FAQ", text(rows(new SettingAdapter(list(new SettingModel("FAQ", "faq"))))[0], R.id.setting_text));
        assertEquals("2", text(rows(new SurveyAdapter(list(new SurveyModel("2", "Age?"))))[0], R.id.num_survey));
        assertEquals("Term", text(rows(new TermsAdapter(list(new TermsImportantModel("Term"))))[0], R.id.tv_terms));
        // This model has only the default constructor, so Gson fills its private fields from JSON,
        // the same way an endpoint row would be parsed.
        DropDownBeforeModel distributor = new com.google.gson.Gson().fromJson("{\"id\":\"D1\",\"namadistributor\":\"PT A\"}", DropDownBeforeModel.class);
        assertEquals("PT A", text(rows(new DropDownBeforeAdapter(list(distributor)))[0], R.id.item_dropdown));

        ViewPager pager = new ViewPager(host);
        SlidingImageAdapter slides = new SlidingImageAdapter(host, list(new ImageSliderModel(R.drawable.logoaja)));
        // instantiateItem is called directly on a bare ViewPager, without attaching the pager to a
        // window.
        View slide = (View) slides.instantiateItem(pager, 0);
        // Robolectric's shadow reports the resource id the drawable was created from, so the check
        // proves the slide shows the model's image.
        assertEquals(R.drawable.logoaja, shadowOf(((ImageView) slide.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // The object returned by instantiateItem is the page view itself, so isViewFromObject must
        // accept that view as its own key.
        assertTrue(slides.isViewFromObject(slide, slide));
    }

    private void showsImage(RecyclerView.Adapter<?> adapter, int image, int spinner) {
        View row = rows(adapter)[0];
        // The spinner turning GONE marks the end of Picasso's load, so the drawable check only
        // runs after it.
        Backend.waitFor(() -> row.findViewById(spinner).getVisibility() == View.GONE);
        assertTrue(((ImageView) row.findViewById(image)).getDrawable() != null);
    }

    @Test
    public void picassoRowsShowTheImageAndHideTheirSpinners() {
        // Each call pairs an adapter with the image and spinner ids of its own row layout.
        showsImage(new ListRedeemAdapter(list(new ListRedeemModel("voucher", "Voucher", IMAGE))), R.id.imgListRedeem, R.id.progresskat);
        showsImage(new PopupBannerAdapter(list(new PopupBannerModel(IMAGE))), R.id.img_popup_banner, R.id.progressprod);
        showsImage(new VideoAdapter(list(new VideoModel("Video", IMAGE))), R.id.img_video, R.id.progressvideo);
        View mail = rows(new MailsAdapter(list(new MailsModel("1", IMAGE, "Mail", "Body", "Now", "info"))))[0];
        assertEquals("Body", text(mail, R.id.desc_mails));
        // This row is checked by polling the image view's drawable instead of a spinner.
        Backend.waitFor(() -> ((ImageView) mail.findViewById(R.id.img_mails)).getDrawable() != null);
    }

    @Test
    public void redeemPointsAreGroupedTheIndonesianWay() {
        View row = rows(new RedeemAdapter(list(new RedeemModel("1", "voucher", "Voucher", IMAGE, "12500", "12500", "Y"))))[0];
        // 12500 points must read "12.500", with digits grouped in threes and separated by dots.
        assertEquals("12.500", text(row, R.id.points_redeem));
        // Waiting for the load to finish here lets Picasso complete before the next test starts.
        Backend.waitFor(() -> row.findViewById(R.id.progressprod).getVisibility() == View.GONE);
    }

    @Test
    public void historyRowsShowEachKindOfEntry() {
        // The first entry's invoice is the video label taken from the string resource.
        String video = host.getString(R.string.extra_point_video);
        // Row 0 is a video entry, row 1 an activation, row 2 a purchase with an invoice date and a
        // 1500000 total, row 3 a purchase with no date and a 2000 total, and row 4 a redeem of
        // -1500.
        View[] rows = rows(new HistoryAdapter(list(
                new HistoryModel(video, "t", "20", "ok", "", "POINT VIDEO", "Video", "0", "", "Y"),
                new HistoryModel("ACT1", "t", "10000", "ok", "ACTIVATION POINT", "Activation", "Aktivasi", "0", "", "Y"),
                new HistoryModel("INV2", "t", "3000", "ok", "FK-1", "Purchase", "Dapat Poin", "1500000", "2026-11-20", "Y"),
                new HistoryModel("INV3", "t", "3000", "ok", "FK-2", "Purchase", "Dapat Poin", "2000", "", "Y"),
                new HistoryModel("RDM4", "t", "-1500", "Waiting", "VCH", "Voucher", "Redeem", "0", "", "N"))));
        // A video entry hides its status label.
        assertEquals(View.GONE, rows[0].findViewById(R.id.tv_status).getVisibility());
        // An activation entry hides its description.
        assertEquals(View.GONE, rows[1].findViewById(R.id.desc_history).getVisibility());
        // 10000 points is grouped as "10.000".
        assertEquals("10.000", text(rows[1], R.id.points_history));
        // The invoice view shows vouc_number "FK-1", not the invoice field "INV2".
        assertEquals("FK-1", text(rows[2], R.id.invoice));
        // The description view shows the invoice date in place of the description text.
        assertEquals("2026-11-20", text(rows[2], R.id.desc_history));
        // The total 1500000 becomes "Rp 1.500.000": a currency prefix plus dot grouping.
        assertEquals("Rp 1.500.000", text(rows[2], R.id.status));
        // With a total shown, the tv_status label switches to the total-transaction text.
        assertEquals(host.getString(R.string.total_transaction), text(rows[2], R.id.tv_status));
        // Row 3 differs from row 2 only in its empty date and its 2000 total, and must hide
        // tv_redeem.
        assertEquals(View.GONE, rows[3].findViewById(R.id.tv_redeem).getVisibility());
        // Negative points keep their sign through grouping, so -1500 becomes "-1.500", shown in
        // red.
        assertEquals("-1.500", text(rows[4], R.id.points_history));
        assertEquals(Color.RED, ((TextView) rows[4].findViewById(R.id.points_history)).getCurrentTextColor());
        // A redeem shows its own status text, "Waiting", in the status view.
        assertEquals("Waiting", text(rows[4], R.id.status));
    }

    @Test
    public void aRecycledHistoryRowShowsOnlyItsOwnEntry() {
        // The four entries hit the video, purchase, redeem and positive-redeem cases, so each bind
        // changes different fields.
        HistoryAdapter adapter = new HistoryAdapter(list(
                new HistoryModel(host.getString(R.string.extra_point_video), "t", "20", "ok", "", "POINT VIDEO", "Video", "0", "", "Y"),
                new HistoryModel("INV3", "t", "3000", "ok", "FK-2", "Purchase", "Dapat Poin", "2000", "", "Y"),
                new HistoryModel("RDM4", "t", "-1500", "Waiting", "VCH", "Voucher", "Redeem", "0", "", "N"),
                new HistoryModel("RDM5", "t", "1500", "Failed", "VCH", "Voucher back", "Redeem", "0", "", "N")));
        // The holder is created with a FrameLayout parent and view type 0, with no RecyclerView
        // involved.
        HistoryAdapter.HistoryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        // One holder is bound to every entry in turn, as reuse would do, so anything an earlier
        // bind hid, relabelled or recoloured must be reset by the last bind.
        for (int position = 0; position < 4; position++) {
            adapter.onBindViewHolder(holder, position);
        }
        for (View field : new View[]{holder.tv_redeem, holder.desc, holder.status, holder.tv_status}) {
            assertEquals(View.VISIBLE, field.getVisibility());
        }
        // The last entry, "RDM5", must show the status label, not the total-transaction label.
        assertEquals(host.getString(R.string.status), holder.tv_status.getText().toString());
        // This compares against the time view's colour instead of a constant; the last entry's
        // 1500 is positive, so no red may remain from "RDM4".
        assertEquals(holder.time.getCurrentTextColor(), holder.points.getCurrentTextColor());
    }

    @Test
    public void aRecycledQuizRowShowsOnlyItsOwnChoice() {
        // Two questions with the same options share one holder to test how choices survive
        // rebinding.
        PopupQuizAdapter adapter = new PopupQuizAdapter(list(new QuisModel("Q1", "A", "B", "C", "D", "B"), new QuisModel("Q2", "A", "B", "C", "D", "B")));
        PopupQuizAdapter.PopupQuizViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        RadioGroup choices = holder.itemView.findViewById(R.id.radiogroup);
        adapter.onBindViewHolder(holder, 0);
        choices.check(R.id.choiceB);
        adapter.onBindViewHolder(holder, 1);
        // -1 is the RadioGroup id for no selection, so the choice made on question 1 must not
        // carry over to question 2.
        assertEquals(-1, choices.getCheckedRadioButtonId());
        choices.check(R.id.choiceB);
        // The answer map is keyed by "soal" plus the 1-based question number, so position 1 gives
        // "soal2", holding the chosen value "B".
        assertEquals("B", adapter.answer.get("soal2"));
        adapter.onBindViewHolder(holder, 0);
        // Rebinding question 1 must restore its own earlier choice rather than leave the group
        // empty.
        assertEquals(R.id.choiceB, choices.getCheckedRadioButtonId());
    }

    @Test
    public void messagesSitByTheirSenderAndImageRowsOpenTheImage() {
        // Rows 0 and 2 come from "U1" and rows 1 and 3 from "CS", with a text and an image message
        // from each sender.
        View[] rows = rows(new MessageAdapter(host, list(
                new Chat("U1", "Hi", "text", "10:00"),
                new Chat("CS", "Hello", "text", "10:01"),
                new Chat("U1", IMAGE, "img", "10:02"),
                new Chat("CS", IMAGE, "img", "10:03"))));
        assertEquals("Hi", text(rows[0], R.id.show_message));
        // The side depends on the sender alone, whatever the message type: "U1" rows sit right and
        // "CS" rows sit left.
        assertTrue(isRight(rows[0]) && !isRight(rows[1]) && isRight(rows[2]) && !isRight(rows[3]));
        // A text row has no img_send view, so text and image messages use different row layouts.
        assertNull(rows[1].findViewById(R.id.img_send));
        View image = rows[3];
        Backend.waitFor(() -> image.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Once the image spinner hides, the message time must be visible.
        assertEquals(View.VISIBLE, image.findViewById(R.id.time).getVisibility());

        // Tapping the image must start ExpandedImageActivity with the message text, the image
        // address, as the linkimg extra.
        image.findViewById(R.id.img_send).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ExpandedImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(IMAGE, opened.getStringExtra("linkimg"));
        // The captured intent is used to really launch the activity, proving its Picasso call
        // fills expanded_image.
        ExpandedImageActivity expanded = Robolectric.buildActivity(ExpandedImageActivity.class, opened).setup().get();
        Backend.waitFor(() -> ((ImageView) expanded.findViewById(R.id.expanded_image)).getDrawable() != null);
    }

    /** Right-hand rows are the user's own: their bubble sits at the row's end. */
    private static boolean isRight(View row) {
        // The row's first child is taken as the message bubble.
        ViewGroup bubble = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        // A row counts as right-aligned when the bubble's right edge meets the row's inner right
        // edge; for example, a 480 px row with 16 px right padding needs the bubble to end at 464.
        return bubble.getRight() == ((ViewGroup) row).getWidth() - row.getPaddingRight();
    }
}
