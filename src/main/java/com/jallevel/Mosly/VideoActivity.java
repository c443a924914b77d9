/*
 * Plays one video, either in an embedded YouTube player or in a VideoView, and turns the end of
 * playback into a points flow built from POST requests on one Volley queue. Intent extras set the
 * source type, the video id or link, the point value and a countdown length. While that countdown
 * runs the back key does nothing, and a player pause stops the countdown until playback resumes.
 * When the video ends, a history request decides whether the viewer gets a no-point thank-you, a
 * failure notice or a quiz. The quiz compares stored selections with the server's answers and then
 * either reports a miss or posts the award and congratulates, and dismissing any result dialog
 * finishes the activity.
 */
package com.jallevel.Mosly;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jallevel.Mosly.adapter.PopupQuizAdapter;
import com.jallevel.Mosly.model.QuisModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.preference.MapStructure;
import com.preference.PowerPreference;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Lifecycle callbacks, player listeners and request callbacks all share these fields.
 * durasiclosefinish, mTimerRunning, paused and mTimeLeftInMillis together drive the close
 * countdown.
 */
public class VideoActivity extends AppCompatActivity {
    /**
     * Countdown length in milliseconds, computed in onCreate from the durasiclose extra. Because
     * the field is static, it holds the value written by the most recently created instance.
     */
    private static long START_TIME_IN_MILLIS;
    /**
     * Intent extras are kept as strings and parsed again wherever they are used. tipe picks the
     * player ("Y" or "U"), point is sent as total_saldo and shown as the reward, and cek picks the
     * message that showfailed displays.
     */
    String id_video, point, tipe, durasivideo, durasiclose, videoUrl, cek, ans;
    /**
     * Player handed over by onPrepared. It stays null on the YouTube path, so onPause records a
     * position only for the VideoView path.
     */
    MediaPlayer mediaPlayer;
    StateBroadcastingVideoView video;
    YouTubePlayerView youTubePlayerView;
    TextView closevideoin, tv_title, tv_desc, tv_point;
    ConstraintLayout layoutpoint;
    Button bt_back;
    ImageView img_congrats;
    /**
     * Boxed flag that is null until a player callback assigns it. onTick unboxes it, so it must be
     * set before any countdown starts; onReady and onPrepared both set it first.
     */
    Boolean paused;
    /**
     * One reusable Dialog each for the quiz, the result screens and the loading spinner. The three
     * result methods share congrats_dialog and replace its content every time.
     */
    Dialog myDialog, congrats_dialog, loadialog;
    TextView tv_question;
    Button bt_submit_quis;
    RadioGroup rg;
    /**
     * "Y" lets onBackPressed offer the exit prompt. "X" marks a countdown in progress, during
     * which the back key is ignored.
     */
    String durasiclosefinish;
    String durasivideofinish;
    public int benar, salah;
    public int hasil;
    /**
     * Playback position captured by onPause, applied by the next onPrepared when resumedActivity
     * is true.
     */
    int pausedMilliSec;
    boolean resumedActivity;
    /**
     * Set by onResume. Once it is true, each render-start event restarts the countdown from
     * mTimeLeftInMillis.
     */
    boolean res;

    private long mEndTime;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    QuisModel quisModel;

    // Volley
    private RequestQueue requestQueue;

    // CountDownTimer
    private CountDownTimer mCountDownTimer;

    private boolean mTimerRunning;
    /**
     * Remaining countdown time. Each tick stores the timer's value, so after a pause cancels the
     * timer, the next startTimer resumes from the last tick (at most one second before the actual
     * stop).
     */
    private long mTimeLeftInMillis;
    private View decorView;

    int number = 0;

    RadioButton choiceA, choiceB, choiceC, choiceD;
    String[] question, choice;
    String[] answer;

    RadioButton user_answer;

    /**
     * Questions parsed from the questionnaire reply. The same list is given to PopupQuizAdapter
     * and is read by the submit handler, so its order defines question numbers 1..N.
     */
    final ArrayList<QuisModel> quislist = new ArrayList<>();
    /**
     * Expected answers keyed "jwb1".."jwbN", rebuilt from quislist on each submit and matched by
     * number against the "soal" keys of the stored selections.
     */
    HashMap<String, String> jwb = new HashMap<>();

    /**
     * Counts render-start events from 1, so only the first one arms the countdown; later ones only
     * increment it.
     */
    int renderStartCount = 1;
    /** Added to the player once, on its first state change. */
    YouTubePlayerTracker tracker;

    /**
     * Reads the extras, sets up whichever player tipe selects and wires its end-of-playback
     * handling. durasiclose must be a decimal integer string and tipe must be non-null, otherwise
     * parseInt or equals throws here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The queue must exist before insLog, which posts on it in the next step.
        requestQueue = Volley.newRequestQueue(VideoActivity.this);

        insLog("VideoActivity");

        // The back key is allowed by default; only a positive durasiclose switches this to "X"
        // once playback starts.
        durasiclosefinish = "Y";

        Intent v_intent = getIntent();

        myDialog = new Dialog(this);
        congrats_dialog = new Dialog(this);
        loadialog = new Dialog(this);
        durasivideo = v_intent.getStringExtra("durasivideo");
        durasiclose = v_intent.getStringExtra("durasiclose");
        videoUrl = v_intent.getStringExtra("linkvideo");
        tipe = v_intent.getStringExtra("tipe");
        id_video = v_intent.getStringExtra("id_video");
        point = v_intent.getStringExtra("point");

        video = findViewById(R.id.video);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        closevideoin = findViewById(R.id.closevideoin);

        // The product is an int before it is widened to long, so "30" gives 30000 ms. A value of
        // "0" gives 0, and no countdown is ever started.
        START_TIME_IN_MILLIS = Integer.parseInt(durasiclose) * 1000;

        mTimeLeftInMillis = START_TIME_IN_MILLIS;

        // "Y" uses the YouTube player and "U" uses the VideoView. Any other value leaves both
        // views as the layout defines them and starts no playback.
        if (tipe.equals("Y")) {
            video.setVisibility(View.GONE);
            youTubePlayerView.setVisibility(View.VISIBLE);
            // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
            // on its own.
            getLifecycle().addObserver(youTubePlayerView);

            youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {

                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    // On this path videoUrl is passed to loadVideo as a video id, not parsed as a
                    // URL.
                    String videoId = videoUrl;

                    youTubePlayer.loadVideo(videoId, 0f);
                    // Only arms the countdown and blocks the back key; the countdown itself starts
                    // at the first PLAYING state. With durasiclose "0" nothing is armed and the
                    // back key stays allowed.
                    if (Integer.parseInt(durasiclose) > 0){
                        mTimerRunning = true;
                        durasiclosefinish = "X";
                    }
                    paused = false;
                }

                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                    // A pause only sets the flag. The running countdown cancels itself on its next
                    // tick, keeping the remaining time in mTimeLeftInMillis.
                    if (PlayerConstants.PlayerState.PAUSED == state) {
                        paused = true;
                    }else if (PlayerConstants.PlayerState.PLAYING == state) {
                        paused = false;
                        // Each PLAYING state restarts the countdown from the stored remainder.
                        // startTimer cancels any running timer first, so repeated PLAYING states
                        // never stack timers.
                        if (Integer.parseInt(durasiclose) > 0){
                            startTimer();
                        }
                    }else if (PlayerConstants.PlayerState.ENDED == state) {
                        // End of playback: the loading dialog is shown, then a history record with
                        // kode "S" is posted, and the reply picks the dialog that follows.
                        showload();
                        StringRequest post = new StringRequest(Request.Method.POST, "https://www.app.example/apimobile/APP_API/historywatch",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            String error = obj.getString("errorCode");
                                            String errorDesc = obj.getString("errorDesc");

                                            // Only errorCode "0" leads to a dialog. For example,
                                            // "0" with "Data Kosong" and point "50" opens the
                                            // quiz, while "0" with any other errorDesc and point
                                            // "50" shows the failure notice with cek "pernah".
                                            if (error.equals("0")) {

                                                if (errorDesc.equals("Data Kosong")) {
                                                    if(point.equals("0")){
                                                        showgadapet();
                                                    }else {
                                                        // showPopUp shows the quiz only after its own
                                                        // request succeeds. The dismiss listener is set now,
                                                        // so closing the quiz in any way finishes the
                                                        // activity.
                                                        showPopUp();
                                                        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialogInterface) {
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                }else {
                                                    if(point.equals("0")){
                                                        showgadapet();
                                                    }else {
                                                        cek = "pernah";
                                                        showfailed();
                                                    }
                                                }
                                            }else {
                                                // Any non-zero errorCode only removes the spinner
                                                // and leaves the activity on the finished video.
                                                loadialog.dismiss();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loadialog.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                loadialog.dismiss();

                                // The branches are tested in order and the first match wins.
                                // NoConnectionError must be tested before NetworkError because
                                // Volley's NoConnectionError is a subclass of NetworkError.
                                if (error instanceof NoConnectionError) {
                                    // The active network state separates an unreachable server (a
                                    // network is up) from a device with no connection, and the two
                                    // cases show different messages.
                                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo activeNetwork = null;
                                    if (cm != null) {
                                        activeNetwork = cm.getActiveNetworkInfo();
                                    }

                                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                        Toast.makeText(VideoActivity.this,getString(R.string.server_not_connect),Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(VideoActivity.this,getString(R.string.your_device_not_connect),Toast.LENGTH_SHORT).show();
                                    }

                                } else if (error instanceof NetworkError || error.getCause() instanceof ConnectException
                                        || (error.getCause() != null && error.getCause().getMessage() != null
                                        && error.getCause().getMessage().contains("connection"))) {
                                    // Covers other NetworkError types, a ConnectException cause,
                                    // or any cause whose message contains "connection".
                                    Toast.makeText(VideoActivity.this,getString(R.string.your_device_not_connect),Toast.LENGTH_SHORT).show();
                                } else if (error.getCause() instanceof MalformedURLException) {
                                    Toast.makeText(VideoActivity.this,getString(R.string.bad_request),Toast.LENGTH_SHORT).show();

                                } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                                        || error.getCause() instanceof JSONException
                                        || error.getCause() instanceof XmlPullParserException) {
                                    // Parse, memory and authentication failures are only logged,
                                    // so the user sees no toast for them.
                                    Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");

                                } else if (error.getCause() instanceof OutOfMemoryError) {
                                    Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                                } else if (error instanceof AuthFailureError) {
                                    Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                                } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                    // ServerError is accepted either as the error itself or as its
                                    // cause.
                                    Toast.makeText(VideoActivity.this,getString(R.string.server_not_responding),Toast.LENGTH_SHORT).show();
                                } else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException
                                        || error.getCause() instanceof ConnectTimeoutException
                                        || error.getCause() instanceof SocketException
                                        || (error.getCause() != null && error.getCause().getMessage() != null
                                        && error.getCause().getMessage().contains("Connection timed out"))) {
                                    // Timeouts are recognised by Volley's TimeoutError, by
                                    // socket-level cause types or by the cause's message text.
                                    Toast.makeText(VideoActivity.this,getString(R.string.connection_timeout),Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.d("TAG", "onErrorResponse: An unknown error occurred");
                                }
                            }
                        }){
                            @Override
                            public String getBodyContentType() {
                                // Together with getBody, this makes Volley send a raw JSON body
                                // instead of form parameters.
                                return "application/json";
                            }

                            @Override
                            public byte[] getBody (){

                                // The body is a flat JSON object of strings. getBytes uses the
                                // platform default charset, which is UTF-8 on Android.
                                Map<String, String> params2 = new HashMap();
                                params2.put("kode", "S");
                                params2.put("kodecustdistributor", SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
                                params2.put("id_partner", SharedPreferences.getKEY_id_partner(getBaseContext()));
                                params2.put("trx_id", id_video);
                                params2.put("type", "VID");
                                params2.put("total_transaksi", "0");
                                // The point extra is sent as the amount; total_transaksi is always
                                // "0" here.
                                params2.put("total_saldo", point);
                                params2.put("description", "POINT VIDEO");
                                params2.put("id_branch_distributor",SharedPreferences.getKey_id_branch_distributor(getBaseContext()));

                                return new JSONObject(params2).toString().getBytes();
                            }

                        };
                        requestQueue.add(post);
                    }
                    if (tracker == null) {
                        youTubePlayer.addListener(tracker = new YouTubePlayerTracker());
                    }
                }

                // The remaining callbacks are required by YouTubePlayerListener and do nothing
                // here.
                @Override
                public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {


                }

                @Override
                public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                }

                @Override
                public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {

                }

                @Override
                public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

                }

                @Override
                public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {

                }

                @Override
                public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {

                }

                @Override
                public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {

                }
            });

        } else if (tipe.equals("U")){
            // Local path: only the VideoView is shown, and videoView wires its preparation, pause
            // and completion handling.
            video.setVisibility(View.VISIBLE);
            youTubePlayerView.setVisibility(View.GONE);
            videoView();
        }
    }

    /**
     * Prepares the VideoView with a media controller and attaches three listeners: preparation
     * starts playback and the countdown, play and pause drive the countdown, and completion posts
     * the history request with the same reply handling as the YouTube path.
     */
    public void videoView(){
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(video);
        // Here videoUrl is parsed as a URI, unlike the YouTube path, which uses it as an id.
        Uri videoUri = Uri.parse(videoUrl);
        video.setVideoURI(videoUri);
        video.setMediaController(mediaController);

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so onPause can read the playback position.
                mediaPlayer = mp;
                // Set by onPause, so after returning from the background playback continues where
                // it stopped instead of at zero.
                if (resumedActivity) {
                    video.seekTo(pausedMilliSec);
                }
                video.start();
                paused = false;
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // The countdown is tied to the first rendered frame, not to preparation,
                        // so buffering time before the picture appears does not use up the
                        // countdown.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                            if (Integer.parseInt(durasiclose) > 0){
                                // The first render arms and starts the countdown. If res is
                                // already true, the call below starts it again, and cancelTimer
                                // inside startTimer makes the second timer replace the first.
                                if(renderStartCount == 1) {
                                    mTimerRunning = true;
                                    durasiclosefinish = "X";
                                    startTimer();
                                }
                                renderStartCount++;

                                // After any onResume, each later render start restarts the
                                // countdown from the stored remainder.
                                if (res){
                                    startTimer();
                                }
                            }



                        }
                        // Returning false reports the event as unhandled, so MediaPlayer's default
                        // handling is unchanged.
                        return false;
                    }
                });
            }
        });


        video.setPlayPauseListener(new StateBroadcastingVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                paused = false;
                // The countdown that a pause cancelled goes on from where it stopped.
                if (Integer.parseInt(durasiclose) > 0){
                    startTimer();
                }
            }

            @Override
            public void onPause() {
                // As on the YouTube path, the flag alone stops the countdown on its next tick.
                paused = true;
            }
        });

        // Same flow as the YouTube ENDED state: show the spinner, post the history record with
        // kode "S", then branch on errorCode and errorDesc.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                showload();
                StringRequest post = new StringRequest(Request.Method.POST, "https://www.app.example/apimobile/APP_API/historywatch",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject obj = new JSONObject(response);
                                    String error = obj.getString("errorCode");
                                    String errorDesc = obj.getString("errorDesc");

                                    if (error.equals("0")) {

                                        // "Data Kosong" with a non-zero point opens the quiz, and
                                        // the activity finishes when the quiz closes.
                                        if (errorDesc.equals("Data Kosong")) {
                                            if(point.equals("0")){
                                                showgadapet();
                                            }else {
                                                showPopUp();
                                                myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        }else {
                                            if(point.equals("0")){
                                                showgadapet();
                                            }else {
                                                // cek must be set before showfailed reads it;
                                                // "pernah" selects the first message there.
                                                cek = "pernah";
                                                showfailed();
                                            }
                                        }
                                    }else {
                                        loadialog.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "onErrorResponse: "+error.getMessage());
                        loadialog.dismiss();

                        // Same first-match classification as the YouTube path; NoConnectionError
                        // is checked ahead of its superclass NetworkError.
                        if (error instanceof NoConnectionError) {
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = null;
                            if (cm != null) {
                                activeNetwork = cm.getActiveNetworkInfo();
                            }

                            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                Toast.makeText(VideoActivity.this,getString(R.string.server_not_connect),Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(VideoActivity.this,getString(R.string.your_device_not_connect),Toast.LENGTH_SHORT).show();
                            }

                        } else if (error instanceof NetworkError || error.getCause() instanceof ConnectException
                                || (error.getCause() != null && error.getCause().getMessage() != null
                                && error.getCause().getMessage().contains("connection"))) {
                            Toast.makeText(VideoActivity.this,getString(R.string.your_device_not_connect),Toast.LENGTH_SHORT).show();
                        } else if (error.getCause() instanceof MalformedURLException) {
                            Toast.makeText(VideoActivity.this,getString(R.string.bad_request),Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                                || error.getCause() instanceof JSONException
                                || error.getCause() instanceof XmlPullParserException) {
                            Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");

                        } else if (error.getCause() instanceof OutOfMemoryError) {
                            Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                        } else if (error instanceof AuthFailureError) {
                            Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                        } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                            Toast.makeText(VideoActivity.this,getString(R.string.server_not_responding),Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException
                                || error.getCause() instanceof ConnectTimeoutException
                                || error.getCause() instanceof SocketException
                                || (error.getCause() != null && error.getCause().getMessage() != null
                                && error.getCause().getMessage().contains("Connection timed out"))) {
                            Toast.makeText(VideoActivity.this,getString(R.string.connection_timeout),Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("TAG", "onErrorResponse: An unknown error occurred");
                        }
                    }
                }){
                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                    @Override
                    public byte[] getBody (){

                        Map<String, String> params2 = new HashMap();
                        params2.put("kode", "S");
                        params2.put("kodecustdistributor", SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
                        params2.put("id_partner", SharedPreferences.getKEY_id_partner(getBaseContext()));
                        params2.put("trx_id", id_video);
                        params2.put("type", "VID");
                        params2.put("total_transaksi", "0");
                        params2.put("total_saldo", point);
                        params2.put("description", "POINT VIDEO");
                        params2.put("id_branch_distributor",SharedPreferences.getKey_id_branch_distributor(getBaseContext()));


                        return new JSONObject(params2).toString().getBytes();
                    }

                };
                requestQueue.add(post);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Hides the status and navigation bars while laying content out as if they were absent.
     * Non-sticky immersive flags are cleared when the user reveals the bars, which is why
     * onWindowFocusChanged calls this again.
     */
    private void hideSystemUI() {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }

    /**
     * Keeps the full-screen layout flags but drops the hide flags, so the bars show over content
     * that keeps its full-screen layout.
     */
    private void showSystemUI(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    @Override
    public void onBackPressed() {
        if (durasiclosefinish.equals("Y")) {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit this video?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // super.onBackPressed runs the default back handling, and finish makes
                            // sure the activity closes.
                            VideoActivity.super.onBackPressed();
                            finish();
                        }

                    }).create().show();
            myDialog.dismiss();

        }
    }

    /**
     * Sets up the quiz dialog, fetches the questionnaire for id_video and attaches the submit
     * handler. The dialog is shown only when questions arrive. An empty list skips the quiz and
     * posts the award directly, and the loading dialog from the caller is dismissed on each of
     * these outcomes.
     */
    public void showPopUp() {
        myDialog.setContentView(R.layout.custom_quis_popup);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCanceledOnTouchOutside(false);

        // The button is looked up before the request, so the submit handler is attached now, while
        // the dialog is shown only later from the response.
        bt_submit_quis = myDialog.findViewById(R.id.bt_submit_quis);

        // The request is a POST with id_video in the query string and no body.
        String URLGetQuis = "https://www.app.example/apicontent/APP_API/GetQuestionnaire?id_video="+id_video;

        StringRequest getquis = new StringRequest(Request.Method.POST, URLGetQuis,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("errorCode");

                            // The list is cleared on every reply so a repeated call doesn't append
                            // to earlier questions.
                            quislist.removeAll(quislist);

                            if (error.equals("0")) {

                                JSONArray jaquis = obj.getJSONArray("questionnaire");

                                // Each entry needs a "question", an "answer" and an "option" array
                                // with at least four objects holding "text". A shorter array makes
                                // getJSONObject throw, and the catch removes the spinner without
                                // showing the quiz.
                                for (int d =0;d<jaquis.length();d++) {
                                    JSONObject iQuis = jaquis .getJSONObject(d);
                                    JSONArray ja = iQuis.getJSONArray("option");

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jsonObject = ja.getJSONObject(i);
                                    }
                                    QuisModel model = new QuisModel(
                                            iQuis.getString("question"),
                                            ja.getJSONObject(0).getString("text"),
                                            ja.getJSONObject(1).getString("text"),
                                            ja.getJSONObject(2).getString("text"),
                                            ja.getJSONObject(3).getString("text"),
                                            iQuis.getString("answer")
                                    );

                                    quislist.add(model);
                                }
                                // No questions means there is nothing to answer, so the award is
                                // posted right away.
                                if (quislist.isEmpty()){

                                    String URLwallet = "https://www.app.example/apimobile/APP_API/idbranch?phonenumber="+SharedPreferences.getKeyNumber(getBaseContext());

                                    // The reply body of this lookup is not read; its success only
                                    // triggers the award post, and a failure only removes the
                                    // spinner.
                                    StringRequest wallet = new StringRequest(Request.Method.POST, URLwallet,
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {

                                                    // The award request uses kode "I". The other fields
                                                    // match the history record posted when playback
                                                    // ended.
                                                    StringRequest post = new StringRequest(Request.Method.POST, "https://www.app.example/apimobile/APP_API/historywatch",
                                                            new Response.Listener<String>() {
                                                                @Override
                                                                public void onResponse(String response) {

                                                                    try {
                                                                        JSONObject obj = new JSONObject(response);
                                                                        String error = obj.getString("errorCode");
                                                                        String errorDesc = obj.getString("errorDesc");

                                                                        // The spinner is removed before the reply is
                                                                        // checked. Only errorCode "0" with errorDesc
                                                                        // "Berhasil" shows the congratulation; any other
                                                                        // reply leaves the activity open with no dialog.
                                                                        loadialog.dismiss();

                                                                        if (error.equals("0")){
                                                                            if (errorDesc.equals("Berhasil")){
                                                                                showcongrats();
                                                                            }
                                                                        }


                                                                    } catch (JSONException e) {
                                                                        loadialog.dismiss();
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                                            loadialog.dismiss();

                                                        }
                                                    }){
                                                        @Override
                                                        public String getBodyContentType() {
                                                            return "application/json";
                                                        }

                                                        @Override
                                                        public byte[] getBody (){

                                                            Map<String, String> params2 = new HashMap();
                                                            params2.put("kode", "I");
                                                            params2.put("kodecustdistributor", SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
                                                            params2.put("id_partner", SharedPreferences.getKEY_id_partner(getBaseContext()));
                                                            params2.put("trx_id", id_video);
                                                            params2.put("type", "VID");
                                                            params2.put("total_transaksi", "0");
                                                            params2.put("total_saldo", point);
                                                            params2.put("description", "POINT VIDEO");
                                                            params2.put("id_branch_distributor",SharedPreferences.getKey_id_branch_distributor(getBaseContext()));

                                                            return new JSONObject(params2).toString().getBytes();
                                                        }

                                                    };
                                                    requestQueue.add(post);

                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                            loadialog.dismiss();
                                        }
                                    });
                                    requestQueue.add(wallet);
                                }
                                else {
                                    // The questions are laid out as a horizontal list in the
                                    // dialog, with a pager indicator attached to the same
                                    // RecyclerView.
                                    recyclerView = myDialog.findViewById(R.id.recquispopup);
                                    recyclerView.setHasFixedSize(true);

                                    layoutManager = new LinearLayoutManager(VideoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                    adapter = new PopupQuizAdapter(quislist);

                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(adapter);

                                    ScrollingPagerIndicator recyclerIndicator = myDialog.findViewById(R.id.indicator);
                                    recyclerIndicator.attachToRecyclerView(recyclerView);

                                    // The quiz appears before the spinner is removed, so the
                                    // screen never sits uncovered between the two dialogs.
                                    myDialog.show();
                                    loadialog.dismiss();
                                }
                            }
                            Log.d("wallet", error);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
                loadialog.dismiss();
            }
        });
        requestQueue.add(getquis);

        // Checks the stored selections against the expected answers, then either shows the failure
        // notice or posts the award.
        bt_submit_quis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selections stored under "answer" in PowerPreference's default file, as
                // a String-to-Object HashMap keyed "soal1".."soalN".
                MapStructure structure = MapStructure.create(HashMap.class, String.class, Object.class);

                HashMap<String, Object> map = (HashMap<String, Object>) PowerPreference.getDefaultFile().getMap("answer", structure);

                // findViewById returns the first view with this id in the dialog, so only that
                // group's checked state decides whether anything was answered.
                RadioGroup rgroup = myDialog.findViewById(R.id.radiogroup);
                int selectedid = rgroup.getCheckedRadioButtonId();
                if (selectedid == -1)
                    Toast.makeText(VideoActivity.this,getString(R.string.please_answer),Toast.LENGTH_SHORT).show();
                else {

                    // Question a (counted from 1) maps to key "jwb"+a, matching the "soal"+a
                    // numbering of the stored selections.
                    for (int a = 1; a <= quislist.size(); a++) {
                        quisModel = quislist.get(a-1);

                        jwb.put("jwb"+(a),quisModel.getAnswer());

                    }

                    // Scoring starts only when one selection is stored per question. For example,
                    // 2 stored entries for 3 questions shows the please-answer toast instead.
                    if (map.size() == quislist.size()) {

                        showload();

                        benar = 0;
                        salah = 0;

                        // For example, with answers B, C, D and selections soal1=B, soal2=C,
                        // soal3=A, benar ends at 2 and salah at 1.
                        for (int x = 1; x <= jwb.size(); x++) {

                            // A count can match while a number is still missing, for example keys
                            // soal1, soal2 and soal4 with 3 questions. Then map.get("soal3") is
                            // null and requireNonNull throws.
                            if (Objects.requireNonNull(map.get("soal" + x)).toString().equals(jwb.get("jwb" + x))) {
                                benar++;
                            } else {
                                salah++;
                            }

                        }

                        // A single mismatch fails the quiz; only an all-correct result reaches the
                        // award request.
                        if (salah > 0){
                            cek = "salah";
                            showfailed();
                        }else {

                            // Same two-step award as for an empty questionnaire: the lookup's
                            // success triggers a kode "I" history post.
                            String URLwallet = "https://www.app.example/apimobile/APP_API/idbranch?phonenumber="+SharedPreferences.getKeyNumber(getBaseContext());
                            StringRequest wallet = new StringRequest(Request.Method.POST, URLwallet,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {

                                            StringRequest post = new StringRequest(Request.Method.POST, "https://www.app.example/apimobile/APP_API/historywatch",
                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {

                                                            try {
                                                                JSONObject obj = new JSONObject(response);
                                                                String error = obj.getString("errorCode");
                                                                String errorDesc = obj.getString("errorDesc");

                                                                loadialog.dismiss();

                                                                if (error.equals("0")){
                                                                    if (errorDesc.equals("Berhasil")){
                                                                        showcongrats();
                                                                        // A successful award also adds a log entry with this
                                                                        // info text.
                                                                        insLog("Jawab Quis Video Berhasil");
                                                                    }
                                                                }


                                                            } catch (JSONException e) {
                                                                loadialog.dismiss();
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                                    loadialog.dismiss();

                                                }
                                            }){
                                                @Override
                                                public String getBodyContentType() {
                                                    return "application/json";
                                                }

                                                @Override
                                                public byte[] getBody (){

                                                    Map<String, String> params2 = new HashMap();
                                                    params2.put("kode", "I");
                                                    params2.put("kodecustdistributor", SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
                                                    params2.put("id_partner", SharedPreferences.getKEY_id_partner(getBaseContext()));
                                                    params2.put("trx_id", id_video);
                                                    params2.put("type", "VID");
                                                    params2.put("total_transaksi", "0");
                                                    params2.put("total_saldo", point);
                                                    params2.put("description", "POINT VIDEO");
                                                    params2.put("id_branch_distributor",SharedPreferences.getKey_id_branch_distributor(getBaseContext()));

                                                    return new JSONObject(params2).toString().getBytes();
                                                }

                                            };
                                            requestQueue.add(post);

                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.d("TAG", "onErrorResponse: "+error.getMessage());
                                    loadialog.dismiss();
                                }
                            });
                            requestQueue.add(wallet);
                        }
                    } else {
                        Toast.makeText(VideoActivity.this, getString(R.string.please_answer), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Shows the reward dialog with the point value. The dialog can't be cancelled, so only bt_back
     * closes it, and closing it finishes the activity.
     */
    public void showcongrats() {
        congrats_dialog.setContentView(R.layout.custom_congrats_video);
        congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so neither the back key nor an outside touch dismisses it.
        congrats_dialog.setCancelable(false);

        img_congrats = congrats_dialog.findViewById(R.id.img_congrats);
        tv_title = congrats_dialog.findViewById(R.id.tv_title);
        tv_desc = congrats_dialog.findViewById(R.id.tv_desc);
        layoutpoint = congrats_dialog.findViewById(R.id.layoutpoint);
        tv_point = congrats_dialog.findViewById(R.id.tv_point);
        bt_back = congrats_dialog.findViewById(R.id.bt_back);

        // The point extra is shown as received, without any formatting.
        tv_point.setText(point);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congrats_dialog.dismiss();
            }
        });

        congrats_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        congrats_dialog.show();
    }

    /**
     * Reuses the reward layout for a zero-point video: it swaps the image, hides the title and the
     * points row and shows the thank-you text. It also removes the spinner, because callers reach
     * it straight from a history reply.
     */
    public void showgadapet() {
        congrats_dialog.setContentView(R.layout.custom_congrats_video);
        congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        congrats_dialog.setCancelable(false);

        loadialog.dismiss();

        img_congrats = congrats_dialog.findViewById(R.id.img_congrats);
        tv_title = congrats_dialog.findViewById(R.id.tv_title);
        tv_desc = congrats_dialog.findViewById(R.id.tv_desc);
        layoutpoint = congrats_dialog.findViewById(R.id.layoutpoint);
        tv_point = congrats_dialog.findViewById(R.id.tv_point);
        bt_back = congrats_dialog.findViewById(R.id.bt_back);

        img_congrats.setImageResource(R.drawable.poin0);
        tv_title.setVisibility(View.GONE);
        tv_desc.setText(getString(R.string.thanks_for_watching));
        layoutpoint.setVisibility(View.GONE);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congrats_dialog.dismiss();
            }
        });

        congrats_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        congrats_dialog.show();
    }

    /**
     * Shows a failure message chosen by cek on the reward layout. cek must be "pernah" or "salah";
     * any other non-null value leaves the layout's defaults in place, and null makes equals throw.
     */
    public void showfailed() {
        congrats_dialog.setContentView(R.layout.custom_congrats_video);
        congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        congrats_dialog.setCancelable(false);

        // The spinner is removed here because showfailed is called while the loading dialog is
        // still showing.
        loadialog.dismiss();

        img_congrats = congrats_dialog.findViewById(R.id.img_congrats);
        tv_title = congrats_dialog.findViewById(R.id.tv_title);
        tv_desc = congrats_dialog.findViewById(R.id.tv_desc);
        layoutpoint = congrats_dialog.findViewById(R.id.layoutpoint);
        tv_point = congrats_dialog.findViewById(R.id.tv_point);
        bt_back = congrats_dialog.findViewById(R.id.bt_back);

        // "pernah" is set from the history reply and "salah" from a wrong quiz answer. Both hide
        // the points row.
        if(cek.equals("pernah")) {
            img_congrats.setImageResource(R.drawable.gagalpoint);
            tv_title.setText(getString(R.string.sorry));
            tv_desc.setText(getString(R.string.you_have_earned));
            layoutpoint.setVisibility(View.GONE);
        } else if (cek.equals("salah")) {
            img_congrats.setImageResource(R.drawable.gagalpoint);
            tv_title.setText(getString(R.string.you_are_not_lucky));
            tv_desc.setText(getString(R.string.try_again));
            layoutpoint.setVisibility(View.GONE);
        }

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congrats_dialog.dismiss();
            }
        });

        congrats_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        congrats_dialog.show();
    }

    /**
     * Starts a countdown for mTimeLeftInMillis when mTimerRunning is true, updating the close
     * label each second. The stored remainder lets a restart after a pause continue from where the
     * countdown stopped.
     */
    private void startTimer() {
        // The new countdown replaces a running one, so only one ever runs.
        cancelTimer();
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        // When mTimerRunning is false, for example after onFinish or when durasiclose was "0", no
        // timer starts and the back key is allowed again.
        if (mTimerRunning) {
            closevideoin.setVisibility(View.VISIBLE);
            // The interval is 1000 ms, so the label changes once per second and the remainder is
            // saved at that resolution.
            mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A paused player cancels this timer from inside its own tick, leaving
                    // mTimeLeftInMillis at the previous tick's value for the next startTimer.
                    if (paused){
                        cancel();
                    }else {
                        mTimeLeftInMillis = millisUntilFinished;
                        updateCountDownText();
                    }

                }

                @Override
                public void onFinish() {
                    // At the end the label is hidden and the back key is allowed again.
                    mTimerRunning = false;
                    closevideoin.setVisibility(View.GONE);
                    durasiclosefinish = "Y";
                }
            }.start();
        }else {
            durasiclosefinish = "Y";
        }
    }

    /**
     * Writes the remainder as minutes and seconds, for example 75000 ms gives 75 s, which is shown
     * as "01:15".
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        closevideoin.setText(getString(R.string.close_video_in)+ " " + timeLeftFormatted);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("millisLeft", mTimeLeftInMillis);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mTimeLeftInMillis = savedInstanceState.getLong("millisLeft");

        if (mTimerRunning){
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelTimer();
        PowerPreference.getDefaultFile().remove("answer");
    }

    /**
     * Safe before the first start because it checks for null; a cancelled timer sends no further
     * ticks or onFinish.
     */
    void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Not cancelable, so only code dismisses it: response handlers, showgadapet or showfailed.
     */
    public void showload() {
        loadialog.setContentView(R.layout.loading_dialog);
        loadialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadialog.setCancelable(false);
        loadialog.show();
    }

    /**
     * Posts one log entry with the given info text plus device and location values read from
     * SharedPreferences. The result is only written to the log.
     */
    public void insLog(String info) {
        String imei = SharedPreferences.getKEY_imei(getBaseContext());
        String phonenumber = SharedPreferences.getKeyNumber(getBaseContext());
        String versi_app = SharedPreferences.getKey_versi_app(getBaseContext());
        String versi_os = SharedPreferences.getKey_versi_os(getBaseContext());
        String device_name = SharedPreferences.getKey_dev_name(getBaseContext());
        String latitude = SharedPreferences.getKEY_Latitude(getBaseContext());
        String longitude = SharedPreferences.getKEY_Longitude(getBaseContext());
        String accuracy = SharedPreferences.getKEY_Accuracy(getBaseContext());
        // Uses the activity's queue, so onCreate must create requestQueue before the first call.
        RequestQueue queue = requestQueue;
        String url = "https://www.app.example/apimobile/APP_API/log";

        StringRequest getlogin = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("errorCode");

                            // errorCode "0" counts as success; a reply that isn't JSON is caught
                            // and only printed.
                            if (error.equals("0")){
                                Log.d("Insert Log", "onResponse: Insert Log Berhasil");
                            } else {
                                Log.d("Insert Log", "onResponse: Insert Log Gagal");
                            }

                            Log.d("wallet", error);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
            }
        }){

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody (){

                // The locals captured here are read when Volley builds the body, so the values are
                // the ones held at the time insLog was called.
                Map<String, String> params = new HashMap<>();
                params.put("imei",imei);
                params.put("info",info);
                params.put("phonenumber",phonenumber);
                params.put("versi_app",versi_app);
                params.put("versi_os",versi_os);
                params.put("device_name",device_name);
                params.put("latitude",latitude);
                params.put("longitude",longitude);
                params.put("accuracy",accuracy);

                return new JSONObject(params).toString().getBytes();
            }

        };
        queue.add(getlogin);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            resumedActivity = true;
            pausedMilliSec = mediaPlayer.getCurrentPosition();
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        res = true;
    }
}
