/*
 * Lets the user confirm a point redemption for one product. onCreate reads the product from the
 * intent and shapes the form by the rd_item value. It also sends requests for the user's point
 * balance, the important-terms list and, when auto is "N", a redemption window. For "pls" a search
 * button turns the number's first four characters into a provider, then loads that provider's
 * products into a grid whose tap sets points, kodeprod and titlepls. The confirm button gets a
 * device id, waits for a non-zero location fix, validates the form and compares points with
 * pointss. redeem() then draws ids until cekRandomString finds a free one, posts the redemption
 * and, on success, shows a dialog, a notification and a log entry.
 */
package com.jallevel.Mosly;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jallevel.Mosly.adapter.ImportantAdapter;
import com.jallevel.Mosly.adapter.NominalAdapter;
import com.jallevel.Mosly.listener.RecyclerTouchListener;
import com.jallevel.Mosly.model.LimitedRedeemModel;
import com.jallevel.Mosly.model.NominalModel;
import com.jallevel.Mosly.model.TermsImportantModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class ConfirmRedeemActivity extends AppCompatActivity {
    /**
     * One Volley queue, made in onCreate, carries every request of this screen. Volley delivers
     * responses on the main thread, so the callbacks below touch views directly.
     */
    private RequestQueue requestQueue;
    /**
     * String state shared between callbacks. points is the cost checked at confirm time: rd_points
     * from the intent, or product point plus admin fee after a grid tap. pointss is the balance
     * body from the point request. kodeprod and titlepls follow the last grid tap. imei and
     * idredeem are filled during confirmation.
     */
    String imei, device_name, number, id_partner, kode, auto,linklogo,kodeprod, idredeem,titlepls,versi_os,res, points,pointss,item,title,reqpointss,katname;
    Button btn_conf_redeem, bt_search;
    private RecyclerView recyclerView,recyclerViewimportant;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first search's products arrive; kept so the next search can detach it before
     * adding its own.
     */
    private RecyclerTouchListener nominalTouchListener;
    /**
     * Products of the current search. bt_search clears it before each lookup. The grid adapter and
     * the tap handler read this same list, so a tapped position indexes straight into it.
     */
    final ArrayList<NominalModel> nominalist = new ArrayList<NominalModel>();
    /**
     * Lines of the important terms, appended once from the important request, each carrying its
     * 1-based number as a prefix.
     */
    final ArrayList<TermsImportantModel> confredeemlist = new ArrayList<TermsImportantModel>();
    TextView title_num, tv_title,tv_nom,req_points,tv_points,title_item,point,tv_reqpoint,tv_CannotRedeem;
    ImageButton btn_back;
    EditText number_id,conf_name;
    Dialog myDialog,loadialog,congrats_dialog,dialogloc;
    ConstraintLayout loadinglayout;
    ImageView img_conf_redeem,img_congrats;
    /**
     * A default model until the limited_redeem request answers with errorCode "0"; only that
     * branch replaces it.
     */
    LimitedRedeemModel limitedRedeem = new LimitedRedeemModel();
    TextView congrats_desc,tv_success;
    double latitude,longitude,accuracy;
    /**
     * Set by onResume and by the location dialog's open button from the GPS and network provider
     * checks; both must be true before that dialog is dismissed.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;
    /**
     * Used both to register the channel and to build the success notification, so on Android O and
     * later the notification lands in that channel.
     */
    private final String CHANNEL_ID = "personal_notifications";
    /**
     * Each use is replaced by the current time in milliseconds cast to int, which keeps its low 32
     * bits, so successive redemptions post separate notifications instead of replacing one.
     */
    private int NOTIFICATION_ID = 1;
    /**
     * Sent with the READ_PHONE_STATE request. The confirm click returns right after asking and
     * does not go on to the location step on that press.
     */
    private static final int REQUEST_CODE = 101;
    LocationTrack locationTrack;
    /** Runs the next lookup a second later while locresume() or location() waits for a fix. */
    final Handler locationHandler = new Handler(Looper.getMainLooper());
    /**
     * Fixed method references, so removeCallbacks finds the exact instance that postDelayed
     * queued. retryResume repeats the lookup that onResume starts; retryRedeem repeats the lookup
     * that the confirm button starts.
     */
    final Runnable retryResume = this::ceklocresume;
    final Runnable retryRedeem = this::getloc;
    /**
     * The default notification sound, looked up in onCreate and attached to the success
     * notification.
     */
    private static Uri alarmSound;
    /**
     * Vibration timing in milliseconds for the success notification: wait 100, vibrate 300, pause
     * 300, vibrate 300.
     */
    private final long[] pattern = new long[]{100,300,300,300};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_redeem);
        // For "pls" the cost stays "0" until a product is tapped; every other item overwrites it
        // from rd_points just below.
        points = "0";
        // The balance until the point request answers; a failed request leaves it at 0.
        pointss = "0";
        Intent intent = getIntent();
        // The Indonesian locale makes NumberFormat group thousands with dots, so rd_points "15000"
        // is shown as "15.000".
        Locale id = new Locale("in", "ID");
        item =  intent.getStringExtra("rd_item");
        if (item!=null) {
            // Only non-"pls" items bring a fixed cost. For "pls", reqpointss stays null, so
            // req_points shows empty text, and location() reads an empty cost as no product
            // chosen.
            if (!item.equals("pls")) {
            points = intent.getStringExtra("rd_points");
            reqpointss = NumberFormat.getInstance(id).format(Integer.parseInt(points));
            }
        }
        kodeprod = intent.getStringExtra("kodeprod");
        katname = intent.getStringExtra("katname");
        title =  intent.getStringExtra("rd_title");
        linklogo =  intent.getStringExtra("linklogo");
        auto =  intent.getStringExtra("auto");
        tv_nom = findViewById(R.id.tv_nom);
        bt_search = findViewById(R.id.bt_search);
        title_item = findViewById(R.id.selected_product);
        req_points = findViewById(R.id.req_points);
        tv_reqpoint = findViewById(R.id.tv_reqpoint);
        title_num = findViewById(R.id.title_number);
        number_id = findViewById(R.id.number_id);
        tv_title = findViewById(R.id.tv_title);
        tv_CannotRedeem = findViewById(R.id.cannot_redeem_right_now);
        conf_name = findViewById(R.id.conf_name);
        recyclerViewimportant = findViewById(R.id.recviewimportant);
        img_conf_redeem = findViewById(R.id.img_conf_redeem);
        btn_conf_redeem = findViewById(R.id.btn_conf_redeem);
        recyclerView = findViewById(R.id.recviewnominal);
        loadinglayout = findViewById(R.id.loadinglayout);
        loadialog = new Dialog(this);
        congrats_dialog = new Dialog(this);
        point = findViewById(R.id.point);
        // Phone number and partner id saved earlier in the app's preferences; both go into the
        // point request's query string.
        number = SharedPreferences.getKeyNumber(this);
        id_partner = SharedPreferences.getKEY_id_partner(this);
        res = "Data Ada";
        NOTIFICATION_ID = (int) System.currentTimeMillis();
        requestQueue = Volley.newRequestQueue(this);
        myDialog = new Dialog(this);
        // The loading dialog cannot be cancelled and stays up until a request callback dismisses
        // it. The point and important requests below both dismiss it, so whichever answers first
        // closes it.
        showPopUp();
        title_item.setText(title);
        req_points.setText(reqpointss);
        // The list is always empty this early, so the grid and its header start hidden and the
        // logo passed in the intent is shown.
        if (nominalist.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            tv_nom.setVisibility(View.GONE);
            Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        // Three layouts by rd_item. "pls" gets a number search that loads products. "pln" asks for
        // a customer id with no search. Any other item asks for a phone number and may check a
        // redemption window.
        if(item.equals("pls")){
            title_num.setText(getString(R.string.phone_number));
            number_id.setHint(R.string.input_phone_number);
            bt_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each search shows the loading dialog and hides the form. Every branch below
                    // ends by dismissing the dialog and showing loadinglayout again, either at
                    // once or from a Picasso or Volley callback.
                    showPopUp();
                    loadinglayout.setVisibility(View.INVISIBLE);
                    // Clearing the shown cost and the old products means a new search needs a
                    // fresh tap before location() lets the redemption go ahead.
                    if (!req_points.getText().toString().isEmpty()){
                        req_points.setText("");
                    }
                    if (!nominalist.isEmpty()){
                        nominalist.clear();
                    }
                    // Only entries of 10 to 13 characters are looked up, so taking the first four
                    // is always in range. For example, an entry starting 0812 sends kode 0812 to
                    // numprovider.
                    if (number_id.getText().toString().length() >= 10 && number_id.getText().toString().length() <= 13){
                    kode = number_id.getText().toString().substring(0,4);
                        String url = "https://www.portal.example/apimobile/API/numprovider?kode_telp="+kode;
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A body of "Data Kosong" is handled as an unknown prefix.
                                        // Any other body is used as the provider name, both for
                                        // the logo file name and for the prodredeem query.
                                        if(response.equals("Data Kosong")){
                                            number_id.setError(getString(R.string.not_valid_number));
                                            recyclerView.setVisibility(View.GONE);
                                            tv_nom.setVisibility(View.GONE);
                                            Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    loadinglayout.setVisibility(View.VISIBLE);
                                                    myDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    // Without the logo the screen goes on as well.
                                                    onSuccess();
                                                }
                                            });
                                        }else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            tv_nom.setVisibility(View.VISIBLE);
                                            // The product request is sent only from inside this
                                            // logo callback, and onError forwards to onSuccess.
                                            // The products are therefore fetched only after the
                                            // logo attempt ends, whether it loaded or not.
                                            Picasso.get().load("https://www.portal.example/assets/Assets/Providers/" + response + ".png").into(img_conf_redeem, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                            // response here is still the numprovider body, that
                                                            // is the provider name; the inner listener's
                                                            // parameter of the same name shadows it only inside
                                                            // that listener.
                                                            String url = "https://www.portal.example/apimobile/API/prodredeem?id_partner=" + SharedPreferences.getKEY_id_partner(getBaseContext())+ "&provider="+response;
                                                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                                    new Response.Listener<String>() {
                                                                        @Override
                                                                        public void onResponse(String response) {
                                                                            JSONObject jsonObject;
                                                                            JSONArray array;
                                                                            try {
                                                                                jsonObject = new JSONObject(response);
                                                                                String errorcode = jsonObject.getString("errorCode");
                                                                                // Only errorCode "0" fills and shows the grid; any
                                                                                // other code hides it. In both cases the loading
                                                                                // dialog closes and the form reappears.
                                                                                if(errorcode.equals("0")){
                                                                                    array = jsonObject.getJSONArray("data");
                                                                                    for (int i = 0; i < array.length(); i++) {
                                                                                        final JSONObject json = array.getJSONObject(i);
                                                                                        // getString throws JSONException when a key is
                                                                                        // missing. That exception lands in the catch, which
                                                                                        // closes the dialog without attaching an adapter.
                                                                                        final NominalModel items = new NominalModel(
                                                                                                json.getString("description"),
                                                                                                json.getString("point"),
                                                                                                json.getString("biayaadmin"),
                                                                                                json.getString("kodeprod")
                                                                                        );
                                                                                        nominalist.add(items);
                                                                                    }

                                                                                    recyclerView.setNestedScrollingEnabled(false);
                                                                                    recyclerView.setHasFixedSize(true);
                                                                                    // Two columns. setHasFixedSize only tells
                                                                                    // RecyclerView that adapter changes do not resize
                                                                                    // the view itself.
                                                                                    layoutManager = new GridLayoutManager(ConfirmRedeemActivity.this, 2);
                                                                                    recyclerView.setLayoutManager(layoutManager);
                                                                                    NominalAdapter mAdapter;
                                                                                    // A new adapter over the shared list on each search,
                                                                                    // so the grid shows exactly what this search loaded.
                                                                                    mAdapter = new NominalAdapter(nominalist);

                                                                                    recyclerView.setAdapter(mAdapter);
                                                                                    final Locale localeID = new Locale("in", "ID");
                                                                                    // Each search replaces the earlier search's listener.
                                                                                    recyclerView.removeOnItemTouchListener(nominalTouchListener);
                                                                                    recyclerView.addOnItemTouchListener(nominalTouchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view, final int position) {
                                                                                            final NominalModel items = nominalist.get(position);
                                                                                            // The cost is product point plus admin fee. For
                                                                                            // example, point "10000" and biayaadmin "1500" show
                                                                                            // "11.500" and set points to "11500". Both must be
                                                                                            // integer strings, or parseInt throws.
                                                                                            String reqpoint = NumberFormat.getInstance(localeID).format(Integer.parseInt(items.getPoint()) + Integer.parseInt(items.getBiaya_admin()));
                                                                                            req_points.setText(reqpoint);
                                                                                            points = String.valueOf(Integer.parseInt(items.getPoint()) + Integer.parseInt(items.getBiaya_admin()));
                                                                                            title_item.setText(items.getTitle());
                                                                                            // These replace the intent's values, so the
                                                                                            // redemption body sends the tapped product's
                                                                                            // kodeprod and the success texts name it through
                                                                                            // titlepls.
                                                                                            kodeprod = items.getKodeprod();
                                                                                            titlepls = items.getTitle();
                                                                                        }
                                                                                        @Override
                                                                                        public void onLongClick(View view, int position) {
                                                                                        }
                                                                                    }));
                                                                                }else {
                                                                                    recyclerView.setVisibility(View.GONE);
                                                                                    tv_nom.setVisibility(View.GONE);
                                                                                }
                                                                                myDialog.dismiss();
                                                                                loadinglayout.setVisibility(View.VISIBLE);
                                                                                Log.d("wallet", errorcode);

                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                                loadinglayout.setVisibility(View.VISIBLE);
                                                                                myDialog.dismiss();
                                                                            }
                                                                        }
                                                                    }, new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    Log.d("TAG", "onErrorResponse: " + error.getMessage());
                                                                    loadinglayout.setVisibility(View.VISIBLE);
                                                                    myDialog.dismiss();
                                                                    // NoConnectionError is tested before the
                                                                    // NetworkError branch because Volley's
                                                                    // NoConnectionError extends NetworkError. The
                                                                    // active-network check then tells a device with no
                                                                    // network apart from one whose network cannot reach
                                                                    // the server.
                                                                    if (error instanceof NoConnectionError) {
                                                                        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                                                        NetworkInfo activeNetwork = null;
                                                                        if (cm != null) {
                                                                            activeNetwork = cm.getActiveNetworkInfo();
                                                                        }
                                                                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                                                            // Network is present but not connected to internet
                                                                            Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            // Network is not connected
                                                                            Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else if (error instanceof NetworkError || error.getCause() instanceof ConnectException
                                                                            || (error.getCause() != null && error.getCause().getMessage() != null
                                                                            && error.getCause().getMessage().contains("connection"))) {
                                                                        Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                                                                    } else if (error.getCause() instanceof MalformedURLException) {
                                                                        Toast.makeText(ConfirmRedeemActivity.this,  getString(R.string.bad_request
                                                                        ), Toast.LENGTH_SHORT).show();
                                                                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                                                                            || error.getCause() instanceof JSONException
                                                                            || error.getCause() instanceof XmlPullParserException) {
                                                                        Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");
                                                                    } else if (error.getCause() instanceof OutOfMemoryError) {
                                                                        Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                                                                    } else if (error instanceof AuthFailureError) {
                                                                        Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                                                                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                                                        Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show();
                                                                    } else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException
                                                                            || error.getCause() instanceof ConnectTimeoutException
                                                                            || error.getCause() instanceof SocketException
                                                                            || (error.getCause() != null && error.getCause().getMessage() != null
                                                                            && error.getCause().getMessage().contains("Connection timed out"))) {
                                                                        Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        Log.d("TAG", "onErrorResponse: An unknown error occurred");
                                                                    }
                                                                }
                                                            });
                                                            // Queued from the logo callback, so it goes out only
                                                            // after the provider logo attempt has ended.
                                                            requestQueue.add(stringRequest);
                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    // Without the provider's logo the products still load.
                                                    onSuccess();
                                                }
                                            });
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed numprovider call only logs and restores the form; no
                                // error is set on the number field and the grid keeps its last
                                // visibility.
                                Log.d("TAG", "onErrorResponse: " + error.getMessage());
                                loadinglayout.setVisibility(View.VISIBLE);
                                myDialog.dismiss();
                            }
                        });
                        requestQueue.add(stringRequest);
                    }else if (number_id.getText().toString().isEmpty()){
                        // Empty field: an error is shown, the grid is hidden, and the dialog
                        // closes once the default logo attempt ends, whatever its result.
                        number_id.setError(getString(R.string.wrong_number_format));
                        recyclerView.setVisibility(View.GONE);
                        tv_nom.setVisibility(View.GONE);
                        Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                            @Override
                            public void onSuccess() {
                                loadinglayout.setVisibility(View.VISIBLE);
                                myDialog.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {
                                onSuccess();
                            }
                        });
                    }else {
                        // Non-empty but outside 10 to 13 characters: the dialog closes at once,
                        // without waiting for the logo load.
                        number_id.setError(getString(R.string.not_valid_number));
                        recyclerView.setVisibility(View.GONE);
                        tv_nom.setVisibility(View.GONE);
                        loadinglayout.setVisibility(View.VISIBLE);
                        myDialog.dismiss();
                        Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    }
                }
            });
        }else if(item.equals("pln")){
            // No search and no product grid; the cost and kodeprod from the intent are used as
            // they came.
            title_num.setText(R.string.cust_id);
            number_id.setHint(R.string.input_cust_id);
            tv_nom.setVisibility(View.GONE);
            bt_search.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }else{
            title_num.setText(R.string.phone_number);
            number_id.setHint(R.string.input_phone_number);
            tv_nom.setVisibility(View.GONE);
            bt_search.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            Picasso.get().load(linklogo).into(img_conf_redeem, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
            // Only auto "N" asks limited_redeem about this kodeprod. errorCode "0" styles the
            // button as active. Any other code shows the notice, greys out the button and disables
            // it; nothing in this class enables it again.
            if (auto.equals("N")){
                myDialog.show();
                String url = "https://www.portal.example/apimobile/API/limited_redeem?kodeprod="+kodeprod;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject jsonObject;
                                JSONObject array;
                                try {
                                    jsonObject = new JSONObject(response);
                                    String errorCode = jsonObject.getString("errorCode");
                                    if (errorCode.equals("0")){
                                        array = jsonObject.getJSONObject("data");
                                        // Built from the id, kodeprod, startDate and endDate
                                        // strings of the data object; a missing key ends in the
                                        // catch.
                                        limitedRedeem = new LimitedRedeemModel(array.getString("id"),
                                                array.getString("kodeprod"),
                                                array.getString("startDate"),
                                                array.getString("endDate"));
                                        tv_CannotRedeem.setVisibility(View.GONE);
                                        btn_conf_redeem.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.custom_button, null));
                                        btn_conf_redeem.setTextColor(getResources().getColor(R.color.white));
                                    }else {
                                        tv_CannotRedeem.setVisibility(View.VISIBLE);
                                        btn_conf_redeem.setBackground(null);
                                        btn_conf_redeem.setBackgroundColor(getResources().getColor(R.color.grey));
                                        btn_conf_redeem.setTextColor(getResources().getColor(R.color.darkgrey));
                                        btn_conf_redeem.setEnabled(false);
                                    }
                                } catch (JSONException e) {
                                    myDialog.dismiss();
                                    e.printStackTrace();
                                }
                                myDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "onErrorResponse: " + error.getMessage());
                        myDialog.dismiss();
                    }
                });
                requestQueue.add(stringRequest);
            }else {
                // Any other auto value skips the window check and shows the button as active.
                tv_CannotRedeem.setVisibility(View.GONE);
                btn_conf_redeem.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.custom_button, null));
                btn_conf_redeem.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // The balance request is sent for every item type. The body must be a bare integer:
        // "25000" sets pointss to "25000" and shows "25.000". A non-numeric body makes parseInt
        // throw inside the callback.
        String url = "https://www.portal.example/apimobile/API/point?phonenumber=" + number + "&id_partner=" + id_partner;
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String point = NumberFormat.getInstance(new Locale("in", "ID")).format(Integer.parseInt(response));
                        pointss = response;
                        ConfirmRedeemActivity.this.point.setText(point);
                        loadinglayout.setVisibility(View.VISIBLE);
                        myDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myDialog.dismiss();
                Log.d("TAG", "onErrorResponse: " + error.getMessage());
            }
        });
        requestQueue.add(stringRequest2);
        // Fetches the important terms for katname. Each entry is numbered from 1, so the second
        // becomes "2. " followed by its text_important.
        String url2 = "https://www.portal.example/apimobile/API/important?tipe="+katname;
        StringRequest stringRequest3 = new StringRequest(Request.Method.POST, url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        JSONArray array;
                        try {
                            jsonObject = new JSONObject(response);
                            String errorcode = jsonObject.getString("errorCode");
                            // A non-zero errorCode leaves the terms list empty and without an
                            // adapter; the loading dialog still closes.
                            if(errorcode.equals("0")){
                                array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONObject json = array.getJSONObject(i);
                                    final TermsImportantModel items = new TermsImportantModel(
                                            (i+1)+". "+json.getString("text_important")
                                    );
                                    confredeemlist.add(items);
                                }

                                recyclerViewimportant.setNestedScrollingEnabled(false);
                                recyclerViewimportant.setHasFixedSize(true);
                                layoutManager = new LinearLayoutManager(ConfirmRedeemActivity.this);
                                recyclerViewimportant.setLayoutManager(layoutManager);
                                ImportantAdapter mAdapter;
                                mAdapter = new ImportantAdapter(confredeemlist);

                                recyclerViewimportant.setAdapter(mAdapter);
                            }
                            myDialog.dismiss();
                            Log.d("wallet", errorcode);
                        } catch (JSONException e) {
                            myDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: " + error.getMessage());
                myDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest3);
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        dialogloc = new Dialog(this);
        // First collects a device id. Below Android 10 this is the telephony device id, which
        // needs READ_PHONE_STATE. From Android 10 on it is the ANDROID_ID setting.
        btn_conf_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(ConfirmRedeemActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ConfirmRedeemActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
                        return;
                    } else {
                        @SuppressLint("MissingPermission") String imeinumber = tm.getDeviceId();
                        imei = imeinumber;
                    }
                }else {
                    @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    imei = android_id;
                }
                // Stored in preferences because insLog reads the id from there rather than from
                // this field.
                SharedPreferences.setKEY_imei(getBaseContext(), imei);
                versi_os = Build.VERSION.RELEASE;
                device_name = getDeviceName();
                // The previous tracker is stopped before its replacement is built for this press.
                stopTracker();
                locationTrack = new LocationTrack(ConfirmRedeemActivity.this);
                // When location can be read, getloc starts the wait-for-fix and validation in
                // location(); otherwise the enable-location dialog is shown.
                if (locationTrack.canGetLocation()) {
                    getloc();
                }else {
                    showEnableLoc();
                }

            }
        });
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Called before each success notification. On Android O and later a notification needs a
     * registered channel, and registering the same id again is allowed. Older versions skip this
     * block.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Personal Notifications";
            String description = "Include all the personal notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Reuses myDialog for the loading layout. setCancelable(false) stops back presses from closing
     * it, so only the code's dismiss calls end it.
     */
    public void showPopUp() {
        myDialog.setContentView(R.layout.loading_dialog);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls clearprovider on the preferences, drops any pending confirm retry and stops the
        // tracker, so the retry does not run after the screen is gone.
        SharedPreferences.clearprovider(getBaseContext());
        locationHandler.removeCallbacks(retryRedeem);
        stopTracker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume looks for a fix again.
        locationHandler.removeCallbacks(retryResume);
    }

    /** Stops the tracker that a new one is about to replace, so no old listener stays. */
    private void stopTracker() {
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
    }

    /**
     * The dialog cannot be cancelled. open_loc closes it only when both the GPS and network
     * providers are on; otherwise it opens the system location settings. Cancel leaves the screen
     * through onBackPressed.
     */
    public void showEnableLoc(){
        dialogloc.setContentView(R.layout.custom_locenable);
        dialogloc.setCancelable(false);
        dialogloc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancel = dialogloc.findViewById(R.id.cancel);
        TextView open_loc = dialogloc.findViewById(R.id.open_loc);
        open_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failing isProviderEnabled call is printed and leaves the flag at its earlier
                // value.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (gps_enabled && network_enabled ){
                    dialogloc.dismiss();
                }else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dialogloc.show();
    }

    /**
     * Runs after onCreate, which has already built dialogloc, and again on return from location
     * settings. With both providers on, it closes the dialog and starts the lookup that stores a
     * fix and logs the visit; otherwise it shows the dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (gps_enabled && network_enabled ){
            dialogloc.dismiss();
            ceklocresume();
        }else {
            showEnableLoc();
        }
    }

    /**
     * Avoids naming the maker twice. Manufacturer "Acme" with model "X1" gives "Acme X1", while a
     * model "Acme X1" is returned alone. startsWith is case-sensitive, so "acme X1" would still
     * get the prefix.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Asks cekidredeem whether the id exists. "Data Ada" goes back through redeem(), which draws a
     * new id and returns here. "Data Kosong" posts the redemption. Any other body ends the chain.
     */
    public void cekRandomString(String idredeem) {
        Log.d("TAG", String.valueOf(R.string.base_url));
        String url = "https://www.redeem.example/apimobile/API/cekidredeem?idredeem="+idredeem;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The id is already taken: generate a new one and check again
                if(response.equals("Data Ada")){
                    redeem();
                }else if (response.equals("Data Kosong")){
                    String url = "https://www.redeem.example/apimobile/API/redeem";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response);
                                        String errorcode = jsonObject.getString("errorCode");
                                        // loadialog closes as soon as a parseable answer arrives,
                                        // before either the success or the failure path runs.
                                        loadialog.dismiss();
                                        if(errorcode.equals("0")){
                                            showcongrats();
                                            jsonObject.getJSONObject("data");
                                            createNotificationChannel();
                                            // The notification opens HistoryActivity in a cleared
                                            // task. FLAG_ONE_SHOT means its PendingIntent can be
                                            // sent only once.
                                            Intent notificationIntent = new Intent(ConfirmRedeemActivity.this, HistoryActivity.class);
                                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            PendingIntent pendingIntent = PendingIntent.getActivity(ConfirmRedeemActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                                            NotificationCompat.Builder builder = new NotificationCompat.Builder(ConfirmRedeemActivity.this, CHANNEL_ID);
                                            builder.setSmallIcon(R.drawable.logoaja);
                                            builder.setContentTitle(getString(R.string.redeem)+" "+getString(R.string.successful));
                                            // For "pls" the texts name the tapped product through
                                            // titlepls; other items use rd_title from the intent.
                                            if (item.equals("pls")){
                                                builder.setContentText(getString(R.string.You_successfully_redeem)+" "+titlepls);
                                                insLog("Redeem " + titlepls);
                                            }else {
                                                builder.setContentText(getString(R.string.You_successfully_redeem)+" "+title);
                                                insLog("Redeem " + title);
                                            }
                                            builder.setTicker("New Message");
                                            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                                            builder.setAutoCancel(true);
                                            builder.setContentIntent(pendingIntent);
                                            builder.setSound(alarmSound);
                                            builder.setVibrate(pattern);
                                            NOTIFICATION_ID = (int) System.currentTimeMillis();
                                            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(ConfirmRedeemActivity.this);
                                            managerCompat.notify(NOTIFICATION_ID, builder.build());
                                        }else {
                                            Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.cannot_redeem), Toast.LENGTH_SHORT).show();
                                        }
                                        Log.d("confirmredeem", errorcode);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loadialog.dismiss();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("TAG", "onErrorResponse: " + error.getMessage());
                            loadialog.dismiss();
                        }
                    }) {
                        @Override
                        public byte[] getBody() {
                            Map<String, String> params = new HashMap<>();
                            params.put("idredeem", idredeem);
                            params.put("kodecustdistributor", SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
                            params.put("id_partner", id_partner);
                            params.put("id_branch_distributor", SharedPreferences.getKey_id_branch_distributor(getBaseContext()));
                            params.put("iduser", SharedPreferences.getKEY_id_user(getBaseContext()));
                            params.put("namapengambil", conf_name.getText().toString());
                            params.put("nomortelpon", number_id.getText().toString());
                            params.put("kodepoin", kodeprod);
                            params.put("longitude", SharedPreferences.getKEY_Longitude(getBaseContext()));
                            params.put("latitude", SharedPreferences.getKEY_Latitude(getBaseContext()));
                            params.put("akurasi", SharedPreferences.getKEY_Accuracy(getBaseContext()));
                            params.put("versi", SharedPreferences.getKey_versi_app(getBaseContext()));
                            params.put("poin", points);
                            params.put("imei", imei);
                            params.put("createby", SharedPreferences.getKEY_id_user(getBaseContext()));
                            params.put("updateby", SharedPreferences.getKEY_id_user(getBaseContext()));
                            // String.getBytes() uses the default charset, which is UTF-8 on
                            // Android; getBodyContentType declares the body as JSON.
                            return new JSONObject(params).toString().getBytes();
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json";
                        }
                    };
                    requestQueue.add(stringRequest);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: " + error.getMessage());
                loadialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 36 symbols: ten digits and 26 lowercase letters. getRandomString upper-cases them, so ids
     * mix digits and capitals.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";

    /**
     * Each position takes an index from 0 to 35, so 14 positions allow 36^14 ids. A clash is
     * caught by the server check in cekRandomString. A size of zero gives an empty string.
     */
    private static String getRandomString(final int sizeOfRandomString)
    {
        final Random random =new Random();
        final StringBuilder sb =new StringBuilder(sizeOfRandomString);
        for(int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.toUpperCase().charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    private int getRandomNumber(int min,int max) {
        // Inclusive range: nextInt's bound is exclusive, so max - min + 1 covers both ends. For
        // example, min 1 and max 6 yields 1 to 6.
        return (new Random()).nextInt((max - min) + 1) + min;
    }
    /**
     * Starts the id check, or restarts it after a clash. idredeem always holds the latest id, and
     * cekRandomString receives that same value.
     */
    public void redeem(){
        idredeem = getRandomString(14);
        cekRandomString(idredeem);
    }
    /**
     * A loading dialog separate from myDialog, shown for the redemption itself and closed by the
     * redemption's callbacks.
     */
    public void showload(){
        loadialog.setContentView(R.layout.loading_dialog);
        loadialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadialog.setCancelable(false);
        loadialog.show();
    }
    /**
     * Any way this dialog closes finishes the activity through the dismiss listener. The close
     * button also starts MainActivity before finishing.
     */
    public void showcongrats(){
        congrats_dialog.setContentView(R.layout.custom_congrats);
        congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        congrats_dialog.setCancelable(false);
        img_congrats = congrats_dialog.findViewById(R.id.img_congrats);
        tv_success = congrats_dialog.findViewById(R.id.tv_success);
        congrats_desc = congrats_dialog.findViewById(R.id.congrats_desc);
        String titleredeem;
        // Constant-first equals keeps a null item from throwing here.
        if ("pls".equals(item)) {
            titleredeem = getString(R.string.You_successfully_redeem)+" "+titlepls;
        } else {
            titleredeem = getString(R.string.You_successfully_redeem)+" "+title;
        }
        congrats_desc.setText(titleredeem);
        ImageButton close_congrats = congrats_dialog.findViewById(R.id.close_congrats);
        close_congrats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                congrats_dialog.dismiss();
                Intent history = new Intent(ConfirmRedeemActivity.this,MainActivity.class);
                startActivity(history);
                finish();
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
     * Posts a log entry with device and location values read from preferences at call time. The
     * response is only logged, so a failed log never changes the screen. The local imei and
     * versi_os shadow the fields of the same names.
     */
    public void insLog(String info){
        final String imei = SharedPreferences.getKEY_imei(getBaseContext());
        final String phonenumber = SharedPreferences.getKeyNumber(getBaseContext());
        final String versi_app = SharedPreferences.getKey_versi_app(getBaseContext());
        final String versi_os = SharedPreferences.getKey_versi_os(getBaseContext());
        final String device_name = SharedPreferences.getKey_dev_name(getBaseContext());
        final String latitude = SharedPreferences.getKEY_Latitude(getBaseContext());
        final String longitude = SharedPreferences.getKEY_Longitude(getBaseContext());
        final String accuracy = SharedPreferences.getKEY_Accuracy(getBaseContext());
        StringRequest sr = new StringRequest(Request.Method.POST, "https://www.portal.example/apimobile/API/log", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String errorcode = jsonObject.getString("errorCode");
                    if(errorcode.equals("0")){
                        Log.d("Insert Log", "onResponse: Insert Log Berhasil");
                    } else {
                        Log.d("Insert Log", "onResponse: Insert Log Gagal");
                    }
                    Log.d("wallet", errorcode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            public byte[] getBody() {
                Map<String, String> params = new HashMap<>();
                params.put("imei", imei);
                params.put("info", info);
                params.put("phonenumber",phonenumber);
                params.put("versi_app", versi_app);
                params.put("versi_os", versi_os);
                params.put("device_name", device_name);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("accuracy", accuracy);
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        requestQueue.add(sr);
    }
    /**
     * The lookup that onResume starts; retryResume calls it again.
     */
    public void ceklocresume() {

        locresume();
    }
    /**
     * Builds a fresh tracker and reads its fix. Double.toString gives "0.0" for zero, so a zero
     * longitude or latitude counts as no fix. A fix is saved to preferences and logged as a visit;
     * no fix queues retryResume one second later.
     */
    public  void locresume(){
        stopTracker();
        locationTrack = new LocationTrack(ConfirmRedeemActivity.this);
        double longitude = locationTrack.getLongitude();
        double latitude = locationTrack.getLatitude();
        double accuracy = locationTrack.getAccuracy();
        if (!Double.toString(longitude).equals("0.0") && !Double.toString(latitude).equals("0.0")){
            SharedPreferences.setKEY_Longitude(getBaseContext(), Double.toString(longitude));
            SharedPreferences.setKEY_Latitude(getBaseContext(), Double.toString(latitude));
            SharedPreferences.setKEY_Accuracy(getBaseContext(), Double.toString(accuracy));
            Log.d("TAG", "setKey: " + longitude + " " + latitude);
            insLog("ConfirmRedeemActivity");
        }else {
            locationHandler.postDelayed(retryResume, 1000);
            Log.d("TAG", "setKey: " + longitude + " " + latitude);
        }
    }
    /**
     * The lookup that the confirm button starts; retryRedeem calls it again.
     */
    public void getloc() {
        location();
    }
    /**
     * Waits for a fix like locresume, then checks in order: number and name filled, a cost shown,
     * enough balance, and a number of 10 to 13 characters. Only when all pass does it show
     * loadialog and call redeem().
     */
    public  void location(){
        stopTracker();
        locationTrack = new LocationTrack(ConfirmRedeemActivity.this);
        double longitude = locationTrack.getLongitude();
        double latitude = locationTrack.getLatitude();
        double accuracy = locationTrack.getAccuracy();
        if (!Double.toString(longitude).equals("0.0") && !Double.toString(latitude).equals("0.0")){
            SharedPreferences.setKEY_Longitude(getBaseContext(), Double.toString(longitude));
            SharedPreferences.setKEY_Latitude(getBaseContext(), Double.toString(latitude));
            SharedPreferences.setKEY_Accuracy(getBaseContext(), Double.toString(accuracy));
            Log.d("TAG", "setKey: " + longitude + " " + latitude);
            // Both empty fields get their error marks in the same pass.
            if (number_id.getText().toString().isEmpty() || conf_name.getText().toString().isEmpty() ){
                if (number_id.getText().toString().isEmpty()){
                    number_id.setError(getString(R.string.this_field));
                }
                if (conf_name.getText().toString().isEmpty() ){
                    conf_name.setError(getString(R.string.this_field));
                }
            }else {
                if (req_points.getText().toString().isEmpty()){
                    Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.select_a_product), Toast.LENGTH_SHORT).show();
                }else if (Integer.parseInt(points) > Integer.parseInt(pointss)){
                    Toast.makeText(ConfirmRedeemActivity.this, getString(R.string.not_enough_point), Toast.LENGTH_SHORT).show();
                }else {
                    if (number_id.getText().toString().length() >= 10 && number_id.getText().toString().length() <= 13) {
                        showload();
                        redeem();
                    } else {
                        number_id.setError(getString(R.string.not_valid_number));
                    }
                }
            }
        }else {
            // Removing before posting keeps at most one pending retry, even if confirm is pressed
            // again while waiting.
            locationHandler.removeCallbacks(retryRedeem);
            locationHandler.postDelayed(retryRedeem, 1000);
            Log.d("TAG", "setKey: " + longitude + " " + latitude);
        }
    }
}
