package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.preference.MapStructure;
import com.preference.PowerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends StoredUserTest {
    private ActivityController<VideoActivity> open(String tipe, String idVideo, String point, String durasiclose) {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("linkvideo", "https://www.app.example/video/" + idVideo + ".mp4")
                .putExtra("tipe", tipe).putExtra("id_video", idVideo).putExtra("point", point)
                .putExtra("durasivideo", "60").putExtra("durasiclose", durasiclose);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    /** The media framework's completion callback, as the device fires it at the end of the video. */
    private VideoActivity watched(String idVideo, String point) {
        VideoActivity video = open("U", idVideo, point, "0").get();
        // A fresh MediaPlayer is passed only because the listener's signature needs one.
        shadowOf(video.video).getOnCompletionListener().onCompletion(new MediaPlayer());
        Backend.waitFor(() -> !backend.received("/apimobile/APP_API/historywatch").isEmpty());
        return video;
    }

    /**
     * Throws ClassCastException if the id in the dialog is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private RecyclerView quiz(VideoActivity video) {
        // The dialog and its question list are both checked, so there are questions to lay out.
        Backend.waitFor(() -> video.myDialog.isShowing() && video.quislist.size() > 0);
        RecyclerView questions = video.myDialog.findViewById(R.id.recquispopup);
        // Without a measure and a layout, the RecyclerView creates no row views, and
        // findViewByPosition in answer would return null.
        questions.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        questions.layout(0, 0, 2000, questions.getMeasuredHeight());
        return questions;
    }

    /**
     * setChecked fires the row's listeners as a tap would, so the choice is kept. For example, row
     * 0's choice A is stored under "soal1" (checked further down).
     */
    private void answer(RecyclerView questions, int row, int choice) {
        ((RadioButton) questions.getLayoutManager().findViewByPosition(row).findViewById(choice)).setChecked(true);
    }

    @Test
    public void aVideoUrlPlaysWithACountdownAndBackAsksOnceItEnds() {
        // Sets a 10-second close countdown.
        ActivityController<VideoActivity> controller = open("U", "V1", "50", "10");
        VideoActivity video = controller.get();
        assertEquals(View.VISIBLE, video.video.getVisibility());
        assertEquals(View.GONE, video.youTubePlayerView.getVisibility());
        assertEquals("https://www.app.example/video/V1.mp4", shadowOf(video.video).getVideoURIString());

        MediaPlayer player = new MediaPlayer();
        shadowOf(video.video).getOnPreparedListener().onPrepared(player);
        // The prepared callback followed by the rendering-start info is the sequence after which
        // the countdown label appears.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, video.closevideoin.getVisibility());
        // After 1 s of the 10, fewer than ten seconds remain, so the label reads "00:0…".
        assertTrue(video.closevideoin.getText().toString().startsWith(video.getString(R.string.close_video_in) + " 00:0"));
        video.onBackPressed();
        // While the countdown runs, back opens no confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Ten more seconds take the countdown past zero, so the label hides and back now asks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, video.closevideoin.getVisibility());
        video.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void pausingAndPlayingAgainCarriesTheCountdownOn() {
        VideoActivity video = open("U", "V1", "50", "10").get();
        MediaPlayer player = new MediaPlayer();
        shadowOf(video.video).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Plays 3 s, pauses 3 s, then plays 9 s. If start restarted the 10-second countdown, 9 s
        // would leave the label showing. Carried on, 3 + 9 = 12 s covers the 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        video.video.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        video.video.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, video.closevideoin.getVisibility());
        video.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aYoutubeVideoShowsThePlayerView() {
        // tipe "Y" swaps which player view is visible.
        VideoActivity video = open("Y", "V1", "50", "0").get();
        assertEquals(View.VISIBLE, video.youTubePlayerView.getVisibility());
        assertEquals(View.GONE, video.video.getVisibility());
    }

    @Test
    public void allRightAnswersCreditThePoints() {
        VideoActivity video = watched("V1", "50");
        // The first historywatch request, sent at the video's end, has kode "S".
        assertEquals("S", backend.received("/apimobile/APP_API/historywatch").get(0).get("kode"));
        RecyclerView questions = quiz(video);
        // The seed holds two questions for video V1.
        assertEquals(2, questions.getAdapter().getItemCount());

        answer(questions, 0, R.id.choiceA);
        answer(questions, 1, R.id.choiceC);
        // The kept answers are a map in PowerPreference's default file under "answer", keyed by
        // question number from 1.
        Map<?, ?> kept = PowerPreference.getDefaultFile().getMap("answer", MapStructure.create(HashMap.class, String.class, Object.class));
        assertEquals("Mosly", kept.get("soal1"));
        video.myDialog.findViewById(R.id.bt_submit_quis).performClick();
        Backend.waitFor(() -> video.congrats_dialog.isShowing());
        assertEquals("50", text(video.congrats_dialog, R.id.tv_point));
        assertEquals(video.getString(R.string.congratulations), text(video.congrats_dialog, R.id.tv_title));
        assertEquals("I", backend.received("/apimobile/APP_API/historywatch").get(1).get("kode"));
        // With both answers right, the seed's balance of 11520 for this number and partner grows
        // by exactly the video's 50 points.
        assertEquals(11520 + 50, backend.balance("081234567890", "P1"));
        // The submit path makes exactly one branch lookup.
        assertEquals(1, backend.received("/apimobile/APP_API/idbranch").size());
    }

    @Test
    public void submittingWithoutAChoiceAsksForOne() {
        VideoActivity video = watched("V1", "50");
        quiz(video);
        video.myDialog.findViewById(R.id.bt_submit_quis).performClick();
        // The toast is checked without waiting, so no network call comes before it.
        assertEquals(video.getString(R.string.please_answer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongAnswerIsNotLucky() {
        VideoActivity video = watched("V1", "50");
        RecyclerView questions = quiz(video);
        answer(questions, 0, R.id.choiceA);
        // Choice B on row 1 is the wrong answer, so the balance must stay at the seed's 11520.
        answer(questions, 1, R.id.choiceB);
        video.myDialog.findViewById(R.id.bt_submit_quis).performClick();
        Backend.waitFor(() -> video.congrats_dialog.isShowing());
        assertEquals(video.getString(R.string.you_are_not_lucky), text(video.congrats_dialog, R.id.tv_title));
        assertEquals(11520, backend.balance("081234567890", "P1"));
    }

    @Test
    public void aVideoWithoutPointsThanks() {
        // With point "0", the thanks dialog appears at the video's end.
        VideoActivity video = watched("V1", "0");
        Backend.waitFor(() -> video.congrats_dialog.isShowing());
        assertEquals(video.getString(R.string.thanks_for_watching), text(video.congrats_dialog, R.id.tv_desc));
    }

    @Test
    public void aVideoAlreadyCreditedSaysSorry() {
        // In the seed, V0 already has a ledger row with this transaction, so historywatch answers
        // "Data Ada". The sorry dialog shows and the quiz never opens.
        VideoActivity video = watched("V0", "20");
        Backend.waitFor(() -> video.congrats_dialog.isShowing());
        assertEquals(video.getString(R.string.sorry), text(video.congrats_dialog, R.id.tv_title));
        assertFalse(video.myDialog.isShowing());
    }

    @Test
    public void aVideoWithoutQuestionsIsCreditedAtOnce() {
        // V2 has no questions in the seed, so its 30 points are credited without a quiz.
        VideoActivity video = watched("V2", "30");
        Backend.waitFor(() -> video.congrats_dialog.isShowing());
        assertEquals("30", text(video.congrats_dialog, R.id.tv_point));
        assertEquals(11520 + 30, backend.balance("081234567890", "P1"));
    }

    @Test
    public void anUnknownCustomersVideoFreesTheScreen() {
        // C9999 matches no seed customer, so historywatch answers with an error code. The loading
        // dialog must still close, and no quiz must appear.
        SharedPreferences.setKEY_kodecustdistributor(app, "C9999");
        VideoActivity video = watched("V1", "50");
        Backend.waitFor(() -> !video.loadialog.isShowing());
        assertFalse(video.myDialog.isShowing());
    }

    @Test
    public void aQuizThatCantBeHadFreesTheScreen() {
        VideoActivity threeChoices = watched("V4", "50");
        // Waits both for the quiz request and for the loading dialog to close. The quiz dialog
        // must not open for V4.
        Backend.waitFor(() -> !backend.received("/apicontent/APP_API/GetQuestionnaire").isEmpty() && !threeChoices.loadialog.isShowing());
        assertFalse(threeChoices.myDialog.isShowing());

        // The quiz request, as the end of an uncredited video sends it, with the server gone.
        VideoActivity offline = open("U", "V1", "50", "0").get();
        // showload comes first, so that showPopUp's failure is what must dismiss the loading
        // dialog.
        offline.showload();
        // Stopping clears the shared stub, so the next test's fresh() starts a new server on 443.
        Backend.stop();
        offline.showPopUp();
        Backend.waitFor(() -> !offline.loadialog.isShowing());
    }

    @Test
    public void aFailedBranchLookupFreesTheScreen() {
        VideoActivity video = watched("V1", "50");
        RecyclerView questions = quiz(video);
        answer(questions, 0, R.id.choiceA);
        answer(questions, 1, R.id.choiceC);
        // The server is gone before submit, so the branch lookup fails, and the loading dialog
        // must still close.
        Backend.stop();
        video.myDialog.findViewById(R.id.bt_submit_quis).performClick();
        Backend.waitFor(() -> !video.loadialog.isShowing());
    }

    @Test
    public void leavingTheVideoForgetsTheAnswers() {
        ActivityController<VideoActivity> controller = open("U", "V3", "50", "0");
        VideoActivity video = controller.get();
        shadowOf(video.video).getOnCompletionListener().onCompletion(new MediaPlayer());
        answer(quiz(video), 0, R.id.choiceA);
        // Taking the activity through pause, stop and destroy must empty the kept answer map, so a
        // later video starts with no answers.
        controller.pause().stop().destroy();
        assertTrue(PowerPreference.getDefaultFile().getMap("answer", MapStructure.create(HashMap.class, String.class, Object.class)).isEmpty());
    }
}
