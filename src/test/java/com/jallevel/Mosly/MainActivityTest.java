/*
 * Robolectric tests that start MainActivity for a user already saved by StoredUserTest and check
 * its requests, stored values and screens. Each test builds the activity through start or an
 * ActivityController. It then acts on views, intent extras, location or connectivity, and asserts
 * on views, SharedPreferences and the request bodies the backend recorder saw. Those bodies are
 * read by path with received. Backend.waitFor is given a condition before any assertion on work
 * that arrives after the call that caused it.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Every test inherits from StoredUserTest a freshly reset backend recorder and a user saved in
 * SharedPreferences, so MainActivity starts as if logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StoredUserTest {
    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * first requests have been sent when it returns; the intent is how tests pass extras such as
     * refreshfrom or popup.
     */
    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    /**
     * Request bodies the recorder saw on the log endpoint, as field maps; the logout test treats
     * the last entry as the newest one.
     */
    private List<Map<String, String>> logs() {
        return backend.received("/apimobile/API/log");
    }

    /**
     * Compares from the info argument's side, so a log without an info field simply does not match
     * instead of failing; returns false when no logs have arrived.
     */
    private boolean logged(String info) {
        for (Map<String, String> log : logs()) {
            if (info.equals(log.get("info"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for at least one topic request and returns the first one, so a test that starts the
     * activity more than once must reset the recorder between starts.
     */
    private Map<String, String> topicRequest() {
        Backend.waitFor(() -> !backend.received("/apimobile/API/fcmtopic").isEmpty());
        return backend.received("/apimobile/API/fcmtopic").get(0);
    }

    @Test
    public void asksForTheUsersTopicsAndPostsTheToken() {
        start();
        // The topic request carries the saved user's ids plus a gender and an age-group value
        // derived from that user; the same three values are then stored locally.
        Map<String, String> topic = topicRequest();
        assertEquals("U1", topic.get("id_user"));
        assertEquals("genderL", topic.get("gender"));
        assertEquals("DEWASA", topic.get("umur"));
        assertEquals("D1", topic.get("id_distributor"));
        assertEquals("D1-B1", topic.get("id_branch_distributor"));
        assertEquals("genderL", SharedPreferences.getKeytopicgender(app));
        assertEquals("DEWASA", SharedPreferences.getKeytopicumur(app));
        assertEquals("D1-B1", SharedPreferences.getKeytopicbranch(app));

        // The token post sends the device's ANDROID_ID in the imei field together with the user
        // id, and both that id and getDeviceName() are saved locally.
        Backend.waitFor(() -> !backend.received("/apimobile/API/fcmtoken").isEmpty());
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, backend.received("/apimobile/API/fcmtoken").get(0).get("imei"));
        assertEquals("U1", backend.received("/apimobile/API/fcmtoken").get(0).get("id_user"));
        assertEquals(androidId, SharedPreferences.getKEY_imei(app));
        assertEquals(MainActivity.getDeviceName(), SharedPreferences.getKey_dev_name(app));
    }

    @Test
    public void ageGroupsChangeAtTheirBoundaries() throws Exception {
        // Pairs of stored age and expected group. Age 11 sends no umur value (null), 12 and 25
        // share a group, and each further pair straddles an edge (25/26, 45/46, 65/66), so moving
        // any boundary by one fails a case.
        String[][] cases = {{"11", null}, {"12", "REMAJA"}, {"25", "REMAJA"}, {"26", "DEWASA"}, {"45", "DEWASA"},
                {"46", "LANSIA"}, {"65", "LANSIA"}, {"66", "MANULA"}};
        for (String[] c : cases) {
            // Clears earlier requests so topicRequest returns this start's request and not the
            // previous iteration's.
            backend.reset();
            SharedPreferences.setKEY_age(app, c[0]);
            start();
            // The age goes into the message so a failure names its case.
            assertEquals("age " + c[0], c[1], topicRequest().get("umur"));
        }
    }

    @Test
    public void aChangedTopicIsReplaced() {
        // Stores topic values that differ from what the saved user yields; after start they must
        // all be overwritten with the user's current values.
        SharedPreferences.setKeytopicgender(app, "genderP");
        SharedPreferences.setKeytopicumur(app, "REMAJA");
        SharedPreferences.setKeytopicbranch(app, "D1-B2");
        start();
        topicRequest();
        assertEquals("genderL", SharedPreferences.getKeytopicgender(app));
        assertEquals("DEWASA", SharedPreferences.getKeytopicumur(app));
        assertEquals("D1-B1", SharedPreferences.getKeytopicbranch(app));
    }

    @Test
    public void deviceNameJoinsMakerAndModelOnlyWhenTheModelLacksTheMaker() {
        // With maker ABC, the model "ABC X1" already contains the maker and is used alone, while
        // "X1" gets the maker and a space in front; both cases give "ABC X1".
        ShadowBuild.setManufacturer("ABC");
        ShadowBuild.setModel("ABC X1");
        assertEquals("ABC X1", MainActivity.getDeviceName());
        ShadowBuild.setModel("X1");
        assertEquals("ABC X1", MainActivity.getDeviceName());
    }

    /**
     * The avatar is a RoundedDrawable, and the Robolectric shadow of its source bitmap records
     * which drawable resource created it, so tests can compare against R.drawable.man or
     * R.drawable.woman.
     */
    private int avatarResource(ImageView avatar) {
        return shadowOf(((RoundedDrawable) avatar.getDrawable()).getSourceBitmap()).getCreatedFromResId();
    }

    @Test
    public void headerShowsTheUserAndTheMenuButtonOpensTheDrawer() {
        MainActivity home = start();
        NavigationView nav = home.findViewById(R.id.navigation_view);
        assertEquals("Budi Santoso", ((TextView) nav.getHeaderView(0).findViewById(R.id.cust_name)).getText().toString());
        ImageView avatar = nav.getHeaderView(0).findViewById(R.id.imageProfile);
        // The saved user yields the man picture; the next test sets gender "P" to get the woman
        // picture.
        assertEquals(R.drawable.man, avatarResource(avatar));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.imageMenu).performClick();
        // The click only starts the slide. Sixty 16 ms steps, about one second, advance the main
        // looper and let the drawer compute its scroll, so isDrawerOpen sees the finished state.
        for (int frame = 0; frame < 60; frame++) { // the frames a screen draws while the drawer slides
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aWomansAvatarIsTheWomanPicture() {
        SharedPreferences.setKeyGender(app, "P");
        MainActivity home = start();
        ImageView avatar = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.imageProfile);
        assertEquals(R.drawable.woman, avatarResource(avatar));
    }

    @Test
    public void tabsSwapTheirFragmentsAndLogEach() {
        MainActivity home = start();
        // The wallet fragment is the one shown on first start.
        assertTrue(home.wallet.isVisible());
        BottomNavigationView tabs = home.findViewById(R.id.bot_nav);
        // Each tab change must both show its fragment and send a log named after it, so the wait
        // covers both; the previous fragment must then be hidden.
        tabs.setSelectedItemId(R.id.redeem);
        Backend.waitFor(() -> home.redeem.isVisible() && logged("ListRedeemFragment"));
        assertFalse(home.wallet.isVisible());
        tabs.setSelectedItemId(R.id.contact);
        Backend.waitFor(() -> home.contact.isVisible() && logged("ContactFragment"));
        assertFalse(home.redeem.isVisible());
        tabs.setSelectedItemId(R.id.wallet);
        Backend.waitFor(() -> home.wallet.isVisible() && logged("WalletFragment"));
        assertFalse(home.contact.isVisible());
    }

    @Test
    public void refreshFromListRedeemOpensOnRedeem() {
        // The extra refreshfrom=listredeem makes the activity open on the redeem fragment, with
        // the bottom bar's selection matching it.
        MainActivity home = start(new Intent(app, MainActivity.class).putExtra("refreshfrom", "listredeem"));
        assertTrue(home.redeem.isVisible());
        assertFalse(home.wallet.isVisible());
        assertEquals(R.id.redeem, ((BottomNavigationView) home.findViewById(R.id.bot_nav)).getSelectedItemId());
    }

    @Test
    public void popupShowsTheUsersBannersUntilClosed() {
        // The popup=muncul extra leads to a dialog whose banner list must hold two items; the wait
        // needs that list, not just any dialog, before the close button is checked.
        start(new Intent(app, MainActivity.class).putExtra("popup", "muncul"));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recviewpopup) != null);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) banner.findViewById(R.id.recviewpopup)).getAdapter().getItemCount());
        assertTrue(banner.isShowing());
        banner.findViewById(R.id.bt_close_popup).performClick();
        assertFalse(banner.isShowing());
    }

    /**
     * Runs a drawer menu item as if tapped and returns the next activity intent the activity
     * started, or null; getNextStartedActivity removes the intent it returns, so successive picks
     * don't see earlier ones.
     */
    private Intent pick(MainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity home = start();
        assertEquals(ProfileActivity.class.getName(), pick(home, R.id.profile).getComponent().getClassName());
        assertEquals(FaqActivity.class.getName(), pick(home, R.id.faq).getComponent().getClassName());
        assertEquals(ConnectWithActivity.class.getName(), pick(home, R.id.connect).getComponent().getClassName());
        assertEquals(ListSurveyActivity.class.getName(), pick(home, R.id.survey).getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(), pick(home, R.id.notification).getComponent().getClassName());
        assertEquals(MainSetPIN.class.getName(), pick(home, R.id.pin).getComponent().getClassName());
        // Picking the PIN item also leaves the string change in the stored id value.
        assertEquals("change", SharedPreferences.getKEY_id(app));
    }

    @Test
    public void logoutLogsClearsTheUserAndReturnsToRegistration() {
        MainActivity home = start();
        // Logout starts the registration screen, empties the stored name and user id, finishes the
        // activity and sends a Logout log.
        assertEquals(BeforeRegisterActivity.class.getName(), pick(home, R.id.logout).getComponent().getClassName());
        assertEquals("", SharedPreferences.getKeyFullname(app));
        assertEquals("", SharedPreferences.getKEY_id_user(app));
        assertTrue(home.isFinishing());
        Backend.waitFor(() -> logged("Logout"));
        // The newest log must still carry the phone number even though the name and id were
        // already emptied.
        assertEquals("081234567890", logs().get(logs().size() - 1).get("phonenumber"));
    }

    @Test
    public void chatLogsAndOpensChatAndTheBellOpensNotifications() {
        MainActivity home = start();
        // The chat button both opens ChatActivity and sends a Chat log; the bell opens
        // NotificationActivity.
        home.findViewById(R.id.bt_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Backend.waitFor(() -> logged("Chat"));
        home.findViewById(R.id.bt_notif).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationOffAsksToEnableIt() {
        // Starting with location turned off shows a dialog whose open_loc view is a TextView.
        Backend.location(app, false);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.open_loc) instanceof TextView);
    }

    @Test
    public void turningLocationOnSetsTheScreenUp() {
        Backend.location(app, false);
        // Starting with location off and turning it on before a pause and resume must set the
        // screen up, which the redeem tab showing afterwards proves.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.location(app, true);
        controller.pause().resume();
        // Runs the main-looper work posted during resume before the tabs are used.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView tabs = controller.get().findViewById(R.id.bot_nav);
        tabs.setSelectedItemId(R.id.redeem);
        Backend.waitFor(() -> controller.get().redeem.isVisible());

        // The pop-up's own button, with location already on, replaces the screen too.
        Backend.location(app, false);
        // Second case: location off at start, on by the time the dialog's button is tapped.
        MainActivity home = start();
        Backend.location(app, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_loc).performClick();
        // The button restarts MainActivity and finishes this instance.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutAFixTheLookupWaitsForOne() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last known GPS position, setup stores no latitude, leaving the stored value
        // empty.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", SharedPreferences.getKEY_Latitude(app));
        controller.pause().resume();
        // Resuming without a position registers exactly one GPS update listener.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.25);
        fix.setLongitude(112.75);
        // Delivers a position at -7.25, 112.75; one second of idling lets the listener run, and
        // the latitude is stored as the text "-7.25".
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("-7.25", SharedPreferences.getKEY_Latitude(app));
    }

    @Test
    public void logsShareOneQueueAndAClosedScreenHearsNoMore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Counts Volley dispatcher threads after the first start; two more tab switches, each
        // logged, must not add any, so log requests reuse one request queue.
        int dispatchers = volleyThreads();
        BottomNavigationView tabs = controller.get().findViewById(R.id.bot_nav);
        tabs.setSelectedItemId(R.id.redeem);
        tabs.setSelectedItemId(R.id.contact);
        Backend.waitFor(() -> logged("ContactFragment"));
        assertTrue(volleyThreads() <= dispatchers);

        // After destroy, a disconnect broadcast must show no dialog, so the destroyed activity no
        // longer reacts to connectivity changes.
        controller.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Counts live threads that are Volley NetworkDispatcher instances; each running request queue
     * owns its own dispatchers.
     */
    private static int volleyThreads() {
        int count = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            count += t instanceof NetworkDispatcher && t.isAlive() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void losingTheInternetShowsADialogUntilItReturns() {
        start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as a disconnected Wi-Fi network and broadcasts the change,
        // which must bring up a showing dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog noInternet = ShadowDialog.getLatestDialog();

        // Reporting a connected network and broadcasting again must dismiss that same dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.waitFor(() -> !noInternet.isShowing());
    }

    @Test
    public void resumingStoresTheFixAndLogsTheShownFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup stores the last known location's latitude, longitude and accuracy as text ("-6.2",
        // "106.8", "12.0"), and the first log, sent for the wallet fragment, already carries that
        // latitude.
        assertEquals("-6.2", SharedPreferences.getKEY_Latitude(app));
        assertEquals("106.8", SharedPreferences.getKEY_Longitude(app));
        assertEquals("12.0", SharedPreferences.getKEY_Accuracy(app));
        Backend.waitFor(() -> logged("WalletFragment"));
        assertEquals("-6.2", logs().get(0).get("latitude"));
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
    }
}
