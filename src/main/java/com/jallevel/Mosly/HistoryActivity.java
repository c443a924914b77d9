/*
 * Shows a customer's point balance and point history, both fetched with Volley POST requests keyed
 * by the stored phone number and partner id, and lets the user reload the history for a chosen
 * date range. onCreate sends a usage log, opens a loading dialog and sends the balance and history
 * requests. Each history response parses the JSON rows into the shared historylist, binds a new
 * HistoryAdapter over that same list and attaches a touch listener whose taps open showPopUp for
 * the tapped position. Two text fields open date pickers bounded to the last six months and to
 * each other, and the chosen dates are kept in the min/max int fields. The filter button checks
 * those fields, empties the list and fills it again from the filter endpoint.
 */
package com.jallevel.Mosly;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import com.jallevel.Mosly.adapter.HistoryAdapter;
import com.jallevel.Mosly.listener.RecyclerTouchListener;
import com.jallevel.Mosly.model.HistoryModel;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Several callbacks share one set of mutable fields: historylist feeds the adapter and the popup,
 * and the min/max date fields written by the pickers are read by both pickers and the filter
 * button.
 */
public class HistoryActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{
    /**
     * dialogload is the loading dialog shown in onCreate and before each filter request and closed
     * by every response and error path of the history requests; myDialog is the row detail popup,
     * created anew after each successful history load.
     */
    Dialog myDialog,dialogload;
    TextView tv_points,customer_name,tv_cust_number,status,desc_history,start,end,tvnothing;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    /**
     * The only list backing both the adapter and showPopUp, so a tapped adapter position is used
     * directly as an index into it; it is emptied in place and never replaced, which keeps the
     * adapter's reference valid.
     */
    ArrayList<HistoryModel> historylist=new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /** The one row listener; a new history response replaces it. */
    private RecyclerTouchListener rowTouchListener;
    private RecyclerView.LayoutManager layoutManager;
    ImageView imghistory;
    /**
     * Today's year, zero-based month and day, taken again on each picker click to build the
     * six-months-back lower bound in c.
     */
    int yy;
    int mm;
    int dd;
    /**
     * monmin and yearmin hold the chosen start date, with a one-based month; both stay 0 until a
     * start date is picked, which the > 0 checks in the click handlers rely on.
     */
    int ddmin,monmin,yearmin;
    /**
     * monmax and yearmax hold the chosen end date in the same one-based form, also 0 until an end
     * date is picked.
     */
    int ddmax,monmax,yearmax;
    /**
     * daymin is the chosen start day of month, 0 until a start date is picked.
     */
    int daymin,mmmin,yymin;
    /**
     * daymax is the chosen end day of month, 0 until an end date is picked.
     */
    int daymax,mmmax,yymax;
    Button bt_filter;
    ConstraintLayout layoutloading;
    DatePickerDialog.OnDateSetListener setListener;
    /**
     * c holds the lower bound of whichever picker is opening (six months back, or the chosen start
     * date for the end picker); cmax holds the chosen end date as the start picker's upper bound.
     */
    Calendar c,cmax;
    /**
     * Read once in onCreate and put into the query string of the balance, history and filter URLs.
     */
    String number,id_partner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        layoutloading=findViewById(R.id.layoutloading);
        recyclerView=findViewById(R.id.recviewhistory);
        requestQueue= Volley.newRequestQueue(this);
        // Must run after the queue is created on the line above, because insLog adds its request
        // to the requestQueue field.
        insLog("HistoryActivity");
        //load
        dialogload=new Dialog(this);
        // dialogload has to exist before this call, since showPopUpLoad uses the field directly.
        showPopUpLoad();
        //end load

        tv_points=findViewById(R.id.points_wallet);
        bt_filter=findViewById(R.id.bt_filter);
        imghistory=findViewById(R.id.imghistory);
        tvnothing=findViewById(R.id.tvnothing);
        desc_history=findViewById(R.id.desc_history);
        status=findViewById(R.id.status);
        customer_name=findViewById(R.id.customer_name);
        tv_cust_number=findViewById(R.id.tv_cust_number);
        // Header values come from stored preferences, not from a server response.
        customer_name.setText(SharedPreferences.getKeyFullname(getBaseContext()));
        tv_cust_number.setText(SharedPreferences.getKey_kodecustdistributor(getBaseContext()));
        //akses method send parameter
        number= SharedPreferences.getKeyNumber(HistoryActivity.this);
        id_partner= SharedPreferences.getKEY_id_partner(HistoryActivity.this);
        // Parameters go in the query string; the POST carries no body.
        String url="https://www.loyalty.example/apimobile/API/point?phonenumber="+number+"&id_partner="+id_partner;

        // Balance request; its success body is read as a bare integer string.
        final StringRequest request2=new StringRequest(Request.Method.POST,url,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Locale localID = new Locale("in", "ID");
                // The in-ID locale groups thousands with dots, so a response of "12500" is shown
                // as "12.500".
                String formattedp= NumberFormat.getInstance(localID).format(Integer.parseInt(response));
                tv_points.setText(formattedp);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the loading dialog even though the history request may still be running,
                // so a failed balance call can close the dialog before the history arrives.
                dialogload.dismiss();
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
                // Branches are tried in order and the first match wins; in Volley
                // NoConnectionError is a subclass of NetworkError, so it is checked first to tell
                // apart a device that is offline from a server that can't be reached.
                if(error instanceof NoConnectionError){
                    ConnectivityManager cm = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo  activeNetwork = null;
                    if (cm != null) {
                        activeNetwork = cm.getActiveNetworkInfo();
                    }
                    // When the system reports an active connection, the failure is blamed on the
                    // server; otherwise the device-not-connected message is shown.
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        Toast.makeText(HistoryActivity.this, getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(HistoryActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                    }
                }else if(error instanceof NetworkError || error.getCause() instanceof ConnectException || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("connection"))){
                    Toast.makeText(HistoryActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                }else if (error.getCause() instanceof MalformedURLException){
                    Toast.makeText(HistoryActivity.this, getString(R.string.bad_request), Toast.LENGTH_SHORT).show();
                }else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException){
                    Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");
                }else if (error.getCause() instanceof OutOfMemoryError){
                    Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                }else if (error instanceof AuthFailureError){
                    Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                }else if (error instanceof ServerError || error.getCause() instanceof ServerError){
                    Toast.makeText(HistoryActivity.this, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show();
                }else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException || (error.getCause() instanceof ConnectTimeoutException) || error.getCause() instanceof SocketException || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("Connection timed out"))) {
                    Toast.makeText(HistoryActivity.this, getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                }else {
                    Log.d("TAG", "onErrorResponse: An unknown error occurred");
                }
            }
        });

        requestQueue.add(request2);
        // Full history request with the same two query parameters as the balance request.
        String url2="https://www.loyalty.example/apimobile/API/history?phonenumber="+number+"&id_partner="+id_partner;
        final StringRequest request=new StringRequest(Request.Method.POST,url2,new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try {
                    // A missing errorCode or errorDesc key throws JSONException, which the catch
                    // below handles by closing the loading dialog and revealing the content area.
                    JSONObject object=new JSONObject(response);
                    String errorcode=object.getString("errorCode");
                    String errordesc=object.getString("errorDesc");

                    // Only errorCode "0" fills the list; any other code skips straight to the
                    // errorDesc check below.
                    if (errorcode.equals("0")){
                        JSONArray jsonArray=object.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject dataobject=jsonArray.getJSONObject(i);
                            // Status letters map to localized labels: N waiting, S successful, X
                            // failed, O on process. Any other letter leaves status null, which
                            // matches none of the status branches in showPopUp.
                            String status=null;
                            if (dataobject.getString("status").equals("N")){
                                status=getString(R.string.waiting_confirmation);
                            }else if (dataobject.getString("status").equals("S")){
                                status=getString(R.string.successful);
                            }else if (dataobject.getString("status").equals("X")){
                                status=getString(R.string.failed);
                            }else if (dataobject.getString("status").equals("O")){
                                status=getString(R.string.onprocess);
                            }
                            // Rows whose idredeem is "POINT VIDEO" get the localized
                            // extra-point-video label as their first field; showPopUp hides the
                            // voucher, status and redeem views for rows whose getInvoice() equals
                            // that label.
                            if (dataobject.getString("idredeem").equals("POINT VIDEO")){
                                historylist.add(new HistoryModel(
                                        getString(R.string.extra_point_video),
                                        dataobject.getString("createdate"),
                                        dataobject.getString("poin"),
                                        status,
                                        dataobject.getString("keterangan"),
                                        dataobject.getString("description"),
                                        dataobject.getString("info"),
                                        dataobject.getString("total_transaksi"),
                                        dataobject.getString("tgl_faktur"),
                                        dataobject.getString("auto")
                                ));
                            }else {
                                // Every field is read with getString, so one missing key throws
                                // and ends the loop; rows added before it stay in historylist, but
                                // the adapter below is not rebuilt.
                                historylist.add(new HistoryModel(
                                        dataobject.getString("idredeem"),
                                        dataobject.getString("createdate"),
                                        dataobject.getString("poin"),
                                        status,
                                        dataobject.getString("keterangan"),
                                        dataobject.getString("description"),
                                        dataobject.getString("info"),
                                        dataobject.getString("total_transaksi"),
                                        dataobject.getString("tgl_faktur"),
                                        dataobject.getString("auto")
                                ));
                            }

                        }
                        // Swaps between the list and the empty-state image and text depending on
                        // whether any row was parsed.
                        if (historylist.isEmpty()){
                            imghistory.setVisibility(View.VISIBLE);
                            tvnothing.setVisibility(View.VISIBLE);
                        }else {
                            imghistory.setVisibility(View.GONE);
                            tvnothing.setVisibility(View.GONE);
                        }

                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(true);
                        // A new layout manager and adapter are made on each successful response;
                        // the adapter wraps historylist itself, not a copy made here.
                        layoutManager=new LinearLayoutManager(HistoryActivity.this);
                        adapter= new HistoryAdapter(historylist);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        // The detail dialog is created here, before the listener that can call
                        // showPopUp is attached, so taps never reach showPopUp with myDialog
                        // unset.
                        myDialog=new Dialog(HistoryActivity.this);
                        // Removing the previous listener before adding the new one keeps a single
                        // listener, so one tap opens one popup even after several loads.
                        recyclerView.removeOnItemTouchListener(rowTouchListener);
                        recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(HistoryActivity.this,
                                recyclerView,new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                final  HistoryModel history =historylist.get(position);
                                // The position indexes historylist directly; this holds because
                                // the adapter was built over the same list.
                                showPopUp(position);
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
                    }
                    // This errorDesc value is checked apart from errorCode: it empties the list
                    // and hides the RecyclerView, showing only the empty-state views.
                    if (errordesc.equals("History Kosong")){
                        historylist.removeAll(historylist);
                        recyclerView=findViewById(R.id.recviewhistory);
                        recyclerView.setVisibility(View.GONE);
                        imghistory.setVisibility(View.VISIBLE);
                        tvnothing.setVisibility(View.VISIBLE);

                    }
                    Log.d("History",errorcode);
                    // In success, parse-failure and error paths alike, the loading dialog closes
                    // and layoutloading is made visible only after the history result is handled.
                    dialogload.dismiss();
                    layoutloading.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogload.dismiss();
                    layoutloading.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
                dialogload.dismiss();
                layoutloading.setVisibility(View.VISIBLE);
            }
        });
        // Queued before its retry policy is set on the lines that follow.
        requestQueue.add(request);
        // Requests wait 20 s and are not sent again, so an unanswered request closes the loading
        // dialog after 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));


        // Both date fields are TextViews that open a DatePickerDialog on tap and hold the chosen
        // date as yyyy-MM-dd text.
        start=findViewById(R.id.date_start);
        end=findViewById(R.id.date_end);

        // Start picker: opens on the last chosen start date or today, and its range runs from six
        // months back up to either now or the chosen end date.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the fields of the same names and only set the date the
                // dialog opens on; the field versions build the lower bound.
                Calendar c=Calendar.getInstance();
                int yy=c.get(Calendar.YEAR);
                int mm=c.get(Calendar.MONTH);
                int dd=c.get(Calendar.DAY_OF_MONTH);

                HistoryActivity.this.c=Calendar.getInstance();
                HistoryActivity.this.yy=HistoryActivity.this.c.get(Calendar.YEAR);
                HistoryActivity.this.mm=HistoryActivity.this.c.get(Calendar.MONTH);
                HistoryActivity.this.dd=HistoryActivity.this.c.get(Calendar.DAY_OF_MONTH);
                // The lenient Calendar turns a negative month into an earlier year. For example in
                // March mm is 2, so MONTH becomes -4, which gives September of the previous year
                // once the time is computed. The lower bound is therefore six months before today.
                HistoryActivity.this.c.set(Calendar.MONTH,HistoryActivity.this.mm-6);
                HistoryActivity.this.c.set(Calendar.DAY_OF_MONTH,HistoryActivity.this.dd);
                HistoryActivity.this.c.set(Calendar.YEAR,HistoryActivity.this.yy);
                // With an end date chosen, cmax is set to that date, turning the stored one-based
                // month back into Calendar's zero-based month with monmax-1; the time of day stays
                // at the current time.
                if (!end.getText().toString().isEmpty()){
                    HistoryActivity.this.cmax=Calendar.getInstance();
                    HistoryActivity.this.cmax.set(Calendar.MONTH,HistoryActivity.this.monmax-1);
                    HistoryActivity.this.cmax.set(Calendar.DAY_OF_MONTH,HistoryActivity.this.daymax);
                    HistoryActivity.this.cmax.set(Calendar.YEAR,HistoryActivity.this.yearmax);
                    Log.d("TAG", "onClick: "+daymax+" "+monmax);

                }
                // Reopens on the previously chosen start date; the > 0 checks work because the
                // fields stay 0 until a date is picked.
                if (yearmin>0 && monmin>0 && daymin>0){
                    yy=yearmin;
                    mm=monmin-1;
                    dd=daymin;
                }

                // Builds a yyyy-MM-dd string by zero-padding month and day. The both-small branch
                // runs last and overrides the two partial ones. For example month index 2 and day
                // 7 give month 3, and the third branch yields "-03-07"; month 11 and day 5 reach
                // only the second branch and yield "-11-05".
                DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date=null;
                        month=month+1;
                        if (month>=10&&dayOfMonth>=10){
                            date=year+"-"+month+"-"+dayOfMonth;
                        }else {
                            if (month<10){
                                String bulan="0"+month;
                                date=year+"-"+bulan+"-"+dayOfMonth;
                            }
                            if (dayOfMonth<10){
                                String hari="0"+dayOfMonth;
                                date=year+"-"+month+"-"+hari;
                            }
                            if (month<10&&dayOfMonth<10){
                                String bulan="0"+month;
                                String hari="0"+dayOfMonth;
                                date=year+"-"+bulan+"-"+hari;
                            }
                        }
                        // The month is stored one-based after the +1 above; both the filter's
                        // month distance and the rebuilt bounds depend on that.
                        monmin=month;
                        daymin=dayOfMonth;
                        yearmin=year;
                        start.setText(date);
                        // Clears a "required" error that the filter button may have set on this
                        // field.
                        start.setError(null);

                    }
                };
                DatePickerDialog datePickerDialog=new DatePickerDialog(HistoryActivity.this,dateSetListener,yy,mm,dd);

                // Without an end date the upper bound is one second before the current time; with
                // one, the upper bound is the end date held in cmax. The lower bound is the
                // six-months-back date either way.
                if (end.getText().toString().isEmpty()){
                    long now=System.currentTimeMillis()-1000;
                    datePickerDialog.getDatePicker().setMaxDate(now);
                    Log.d("TAG", "onClick awal: "+HistoryActivity.this.c.getTimeInMillis());
                    datePickerDialog.getDatePicker().setMinDate(HistoryActivity.this.c.getTimeInMillis());
                }else {
                    Log.d("TAG", "onClick: "+cmax.getTimeInMillis());
                    datePickerDialog.getDatePicker().setMinDate(HistoryActivity.this.c.getTimeInMillis());

                    datePickerDialog.getDatePicker().setMaxDate(cmax.getTimeInMillis());

                }
                datePickerDialog.show();
            }
        });

        // End picker: the lower bound is six months back, or the chosen start date once one
        // exists, and the upper bound is always the current time.
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c=Calendar.getInstance();
                int yy=c.get(Calendar.YEAR);
                int mm=c.get(Calendar.MONTH);
                int dd=c.get(Calendar.DAY_OF_MONTH);

                HistoryActivity.this.c=Calendar.getInstance();
                HistoryActivity.this.yy=HistoryActivity.this.c.get(Calendar.YEAR);
                HistoryActivity.this.mm=HistoryActivity.this.c.get(Calendar.MONTH);
                HistoryActivity.this.dd=HistoryActivity.this.c.get(Calendar.DAY_OF_MONTH);
                HistoryActivity.this.c.set(Calendar.MONTH,HistoryActivity.this.mm-6);
                HistoryActivity.this.c.set(Calendar.DAY_OF_MONTH,HistoryActivity.this.dd);
                HistoryActivity.this.c.set(Calendar.YEAR,HistoryActivity.this.yy);

                // Once a start date is chosen, the lower bound moves from six months back to that
                // start date, converting the one-based month back with monmin-1.
                if (!start.getText().toString().isEmpty()){
                    HistoryActivity.this.cmax=Calendar.getInstance();
                    Log.d("TAG", "onClickmaxx: "+monmax+daymax);
                    HistoryActivity.this.c.set(Calendar.MONTH,HistoryActivity.this.monmin-1);
                    HistoryActivity.this.c.set(Calendar.DAY_OF_MONTH,HistoryActivity.this.daymin);
                    HistoryActivity.this.c.set(Calendar.YEAR,HistoryActivity.this.yearmin);
                }

                // Reopens on the previously chosen end date when one has been picked.
                if (yearmax>0 && monmax>0 && daymax>0){
                    yy=yearmax;
                    mm=monmax-1;
                    dd=daymax;
                }

                DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String date=null;
                        month=month+1;
                        if (month>=10&&dayOfMonth>=10){
                            date=year+"-"+month+"-"+dayOfMonth;
                        }else {
                            if (month<10){
                                String bulan="0"+month;
                                date=year+"-"+bulan+"-"+dayOfMonth;
                            }
                            if (dayOfMonth<10){
                                String hari="0"+dayOfMonth;
                                date=year+"-"+month+"-"+hari;
                            }
                            if (month<10&&dayOfMonth<10){
                                String bulan="0"+month;
                                String hari="0"+dayOfMonth;
                                date=year+"-"+bulan+"-"+hari;
                            }
                        }
                        // Stored one-based, like the start fields, for the filter's month distance
                        // and for the start picker's cmax.
                        monmax=month;
                        daymax=dayOfMonth;
                        yearmax=year;

                        end.setText(date);
                        end.setError(null);


                    }
                };
                DatePickerDialog datePickerDialog=new DatePickerDialog(HistoryActivity.this,dateSetListener,yy,mm,dd);
                long now=System.currentTimeMillis()-1000;

                // Both branches set the same bounds, because c already holds either the
                // six-months-back date or the chosen start date.
                if (start.getText().toString().isEmpty()){
                    datePickerDialog.getDatePicker().setMaxDate(now);

                    Log.d("TAG", "onClick awal: "+HistoryActivity.this.c.getTimeInMillis());
                    datePickerDialog.getDatePicker().setMinDate(HistoryActivity.this.c.getTimeInMillis());
                }else {
                    Log.d("TAG", "onClick: "+HistoryActivity.this.c.getTimeInMillis());
                    datePickerDialog.getDatePicker().setMaxDate(now);
                    datePickerDialog.getDatePicker().setMinDate(HistoryActivity.this.c.getTimeInMillis());
                }
                datePickerDialog.show();
            }
        });

        // Filter: both fields must be filled, and the range must fit the month rule below before
        // the history is reloaded from the filter endpoint.
        bt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String startdate=start.getText().toString();
                final String enddate=end.getText().toString();
                // month distance between the chosen dates, counting year changes
                int a=(yearmax-yearmin)*12+monmax-monmin;
                // Puts the required-field error on each empty field and clears it on any filled
                // one, then sends no request.
                if (enddate.isEmpty() || startdate.isEmpty()) {
                    if (enddate.isEmpty()){
                        end.setError(getString(R.string.this_field));
                    }
                    if (startdate.isEmpty()){
                        start.setError(getString(R.string.this_field));
                    }
                    if (!enddate.isEmpty()){
                        end.setError(null);
                    }if (!startdate.isEmpty()){
                        start.setError(null);
                    }
                }else if ((a==1 && daymin>=daymax ) || a == 0){
                    end.setError(null);
                    start.setError(null);
                    //load
                    showPopUpLoad();
                    //end load
                    historylist.removeAll(historylist);
                    if (adapter != null) {
                        // The shown rows go with the list, whatever the request brings.
                        adapter.notifyDataSetChanged();
                    }
                    // The content area stays hidden while the filter request runs. Every branch of
                    // the handlers makes it visible again.
                    layoutloading.setVisibility(View.INVISIBLE);
                    //akses method send parameter
                    String urlx="https://www.loyalty.example/apimobile/API/filterhistory?phonenumber="+number+"&startdate="+startdate+"&enddate="+enddate+"&id_partner="+id_partner;
                    StringRequest requestx=new StringRequest(Request.Method.POST,urlx,new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject objectx=new JSONObject(response);
                                String errorcode=objectx.getString("errorCode");
                                String errordesc=objectx.getString("errorDesc");

                                // Same parsing rules as the initial history response: status
                                // letter mapping, the "POINT VIDEO" label and all fields read with
                                // getString.
                                if (errorcode.equals("0")){
                                    JSONArray jsonArrayx=objectx.getJSONArray("data");
                                    for (int i=0;i<jsonArrayx.length();i++){
                                        JSONObject dataobjectx=jsonArrayx.getJSONObject(i);
                                        String status=null;
                                        if (dataobjectx.getString("status").equals("N")){
                                            status=getString(R.string.waiting_confirmation);
                                        }else if (dataobjectx.getString("status").equals("S")){
                                            status=getString(R.string.successful);
                                        }else if (dataobjectx.getString("status").equals("X")){
                                            status=getString(R.string.failed);
                                        }else if (dataobjectx.getString("status").equals("O")){
                                            status=getString(R.string.onprocess);
                                        }

                                        if (dataobjectx.getString("idredeem").equals("POINT VIDEO")){
                                            historylist.add(new HistoryModel(
                                                    getString(R.string.extra_point_video),
                                                    dataobjectx.getString("createdate"),
                                                    dataobjectx.getString("poin"),
                                                    status,
                                                    dataobjectx.getString("keterangan"),
                                                    dataobjectx.getString("description"),
                                                    dataobjectx.getString("info"),
                                                    dataobjectx.getString("total_transaksi"),
                                                    dataobjectx.getString("tgl_faktur"),
                                                    dataobjectx.getString("auto")
                                            ));
                                        }else {
                                            historylist.add(new HistoryModel(
                                                    dataobjectx.getString("idredeem"),
                                                    dataobjectx.getString("createdate"),
                                                    dataobjectx.getString("poin"),
                                                    status,
                                                    dataobjectx.getString("keterangan"),
                                                    dataobjectx.getString("description"),
                                                    dataobjectx.getString("info"),
                                                    dataobjectx.getString("total_transaksi"),
                                                    dataobjectx.getString("tgl_faktur"),
                                                    dataobjectx.getString("auto")
                                                    ));
                                        }


                                    }
                                    // Unlike the initial load, this branch also makes the
                                    // RecyclerView visible again, since an earlier empty result
                                    // may have set it to GONE.
                                    recyclerView=findViewById(R.id.recviewhistory);
                                    if (historylist.isEmpty()){
                                        recyclerView.setVisibility(View.GONE);
                                        imghistory.setVisibility(View.VISIBLE);
                                        tvnothing.setVisibility(View.VISIBLE);
                                    }else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        imghistory.setVisibility(View.GONE);
                                        tvnothing.setVisibility(View.GONE);
                                    }
                                    recyclerView.setHasFixedSize(true);
                                    layoutManager=new LinearLayoutManager(HistoryActivity.this);
                                    adapter= new HistoryAdapter(historylist);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(adapter);
                                    myDialog=new Dialog(HistoryActivity.this);
                                    // Same single-listener swap as the initial load, so a tap
                                    // opens only one popup.
                                    recyclerView.removeOnItemTouchListener(rowTouchListener);
                                    recyclerView.addOnItemTouchListener(rowTouchListener = new RecyclerTouchListener(HistoryActivity.this,
                                            recyclerView,new RecyclerTouchListener.ClickListener() {
                                        @Override
                                        public void onClick(View view, final int position) {
                                            final  HistoryModel history =historylist.get(position);

                                            showPopUp(position);
                                        }

                                        @Override
                                        public void onLongClick(View view, int position) {

                                        }
                                    }));
                                }
                                // Same empty-history handling as the initial load, applied after
                                // any rows from this response were added.
                                if (errordesc.equals("History Kosong")){
                                    historylist.removeAll(historylist);
                                    recyclerView=findViewById(R.id.recviewhistory);
                                    recyclerView.setVisibility(View.GONE);
                                    imghistory.setVisibility(View.VISIBLE);
                                    tvnothing.setVisibility(View.VISIBLE);
                                }
                                layoutloading.setVisibility(View.VISIBLE);
                                dialogload.dismiss();
                                Log.d("History",errorcode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialogload.dismiss();
                                layoutloading.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("TAG", "onErrorResponse: "+error.getMessage());
                            dialogload.dismiss();
                            layoutloading.setVisibility(View.VISIBLE);

                            // Same mapping as the balance handler, except the device-offline
                            // branch here matches only NetworkError or a ConnectException cause; a
                            // cause message containing "connection" falls through to the later
                            // checks.
                            if(error instanceof NoConnectionError){
                                ConnectivityManager cm = (ConnectivityManager)
                                        getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo  activeNetwork = null;
                                if (cm != null) {
                                    activeNetwork = cm.getActiveNetworkInfo();
                                }
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    Toast.makeText(HistoryActivity.this, getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(HistoryActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                                }
                            }else if(error instanceof NetworkError || error.getCause() instanceof ConnectException){
                                Toast.makeText(HistoryActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                            }else if (error.getCause() instanceof MalformedURLException){
                                Toast.makeText(HistoryActivity.this, getString(R.string.bad_request), Toast.LENGTH_SHORT).show();
                            }else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException){
                                Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");
                            }else if (error.getCause() instanceof OutOfMemoryError){
                                Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                            }else if (error instanceof AuthFailureError){
                                Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                            }else if (error instanceof ServerError || error.getCause() instanceof ServerError){
                                Toast.makeText(HistoryActivity.this, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show();
                            }else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException || (error.getCause() instanceof ConnectTimeoutException) || error.getCause() instanceof SocketException || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("Connection timed out"))) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                            }else {
                                Log.d("TAG", "onErrorResponse: An unknown error occurred");
                            }
                        }
                    });
                    requestQueue.add(requestx);
                    // Same policy as the initial history request: 20 s, no retry.
                    requestx.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                }else {
                    // Shown when the chosen range breaks the month rule above.
                    Toast.makeText(HistoryActivity.this,getString(R.string.date_range),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Fills and shows the detail popup for the row at index c (this parameter shadows the Calendar
     * field c). myDialog must already exist, which the history handlers ensure before attaching
     * the tap listener. Calling setContentView on each call inflates fresh views, so views hidden
     * for one row stay visible for the next.
     */
    public void showPopUp(int c){
        Locale localID = new Locale("in", "ID");
        myDialog.setContentView(R.layout.custom_history_isi);
        ImageButton imgclose;
        TextView vouc_number,nama_voucher,txstatus,points_isi,invoice,tvtime,tvstat,tvredeem,tvhasilredeem;
        imgclose=myDialog.findViewById(R.id.bt_close_his);
        tvtime=myDialog.findViewById(R.id.time_isi);
        invoice=myDialog.findViewById(R.id.invoice_isi);
        tvhasilredeem=myDialog.findViewById(R.id.tv_hasil_redeem);
        points_isi=myDialog.findViewById(R.id.point_isi);
        txstatus=myDialog.findViewById(R.id.stat_his);
        vouc_number=myDialog.findViewById(R.id.vouc_number);
        nama_voucher=myDialog.findViewById(R.id.tv_voucher);
        tvstat=myDialog.findViewById(R.id.tv_stat);
        tvredeem=myDialog.findViewById(R.id.tv_redeem);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // Kept for the colour check at the end; the points value must be an integer string or
        // parseInt throws.
        final  String txpoints=historylist.get(c).getPoints();
        invoice.setText(historylist.get(c).getInvoice());
        tvhasilredeem.setText(historylist.get(c).getDescription());
        tvtime.setText(historylist.get(c).getTime());
        // Same in-ID grouping as the balance, for example "-1500" is shown as "-1.500".
        points_isi.setText(NumberFormat.getInstance(localID).format(Integer.parseInt(historylist.get(c).getPoints())));
        txstatus.setText(historylist.get(c).getStatus());
        //ubah tv history
        if (getString(R.string.waiting_confirmation).equals(historylist.get(c).getStatus())){
            nama_voucher.setVisibility(View.GONE);
            vouc_number.setVisibility(View.GONE);

        }else if (getString(R.string.successful).equals(historylist.get(c).getStatus())){
            if (historylist.get(c).getAuto().equals("N")){

                nama_voucher.setVisibility(View.GONE);
                vouc_number.setVisibility(View.GONE);
            }else {
                vouc_number.setText(historylist.get(c).getVouc_number());
            }

        }else if (getString(R.string.failed).equals(historylist.get(c).getStatus())){

            nama_voucher.setVisibility(View.GONE);
            vouc_number.setVisibility(View.GONE);
        }else if (getString(R.string.onprocess).equals(historylist.get(c).getStatus())){
            nama_voucher.setVisibility(View.GONE);
            vouc_number.setVisibility(View.GONE);
        }
        // Extra-point-video rows hide the voucher, status and redeem views, leaving the time,
        // invoice and points.
        if (historylist.get(c).getInvoice().equals(getString(R.string.extra_point_video))){
            nama_voucher.setVisibility(View.GONE);
            vouc_number.setVisibility(View.GONE);
            tvstat.setVisibility(View.GONE);
            txstatus.setVisibility(View.GONE);
            tvredeem.setVisibility(View.GONE);
            tvhasilredeem.setVisibility(View.GONE);
        }

        // Rows whose voucher field is "ACTIVATION POINT" hide the same set of views as video rows.
        if (historylist.get(c).getVouc_number().equals("ACTIVATION POINT")){
            nama_voucher.setVisibility(View.GONE);
            vouc_number.setVisibility(View.GONE);
            tvstat.setVisibility(View.GONE);
            txstatus.setVisibility(View.GONE);
            tvredeem.setVisibility(View.GONE);
            tvhasilredeem.setVisibility(View.GONE);
        }
        // For other rows whose info is "Dapat Poin", the invoice, status and redeem slots are
        // reused: the invoice view shows the voucher field, the status label becomes total
        // transaction with an amount such as "250000" shown as "Rp 250.000", and the redeem row
        // shows the invoice date, or is hidden when that date is empty.
        if (!getString(R.string.extra_point_video).equals(historylist.get(c).getInvoice()) && !historylist.get(c).getVouc_number().equals("ACTIVATION POINT")){
            if (historylist.get(c).getInfo().equals("Dapat Poin")){
                nama_voucher.setVisibility(View.GONE);
                vouc_number.setVisibility(View.GONE);
                invoice.setText(historylist.get(c).getVouc_number());
                tvstat.setText(getString(R.string.total_transaction));
                txstatus.setText("Rp "+NumberFormat.getInstance(localID).format(Integer.parseInt(historylist.get(c).getTotal_transaksi())));

                if (!historylist.get(c).getTgl_faktur().isEmpty()){
                    tvredeem.setText(getString(R.string.invoice_date));
                    tvhasilredeem.setText(historylist.get(c).getTgl_faktur());
                }else {
                    tvredeem.setVisibility(View.GONE);
                    tvhasilredeem.setVisibility(View.GONE);
                }


            }
        }


        //ubah text color poin berdasarkan keterangan add atau deduct
        if (Integer.parseInt(txpoints)<0){
            points_isi.setTextColor(Color.RED);
        }
        // The transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Writes the full-style date in the default locale into both fields, as the same text; it does
     * not update the min/max date fields the filter reads.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal=Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month);
        cal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        String currentDateString= DateFormat.getDateInstance(DateFormat.FULL).format(cal.getTime());
        String currentDateStringx= DateFormat.getDateInstance(DateFormat.FULL).format(cal.getTime());
        start.setText(currentDateString);
        end.setText(currentDateStringx);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    //load
    public void showPopUpLoad(){
        dialogload.setContentView(R.layout.loading_dialog);
        dialogload.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogload.setCancelable(false);
        dialogload.show();
    }

    /**
     * Sends a usage log for the given info tag, with the device, app version and location values
     * read from stored preferences at call time. The values are copied into final locals so that
     * getBody can build the JSON body when the request runs.
     */
    public void insLog(final String info){
        final String imei=SharedPreferences.getKEY_imei(getBaseContext());
        final String phonenumber=SharedPreferences.getKeyNumber(getBaseContext());
        final String versi_app=SharedPreferences.getKey_versi_app(getBaseContext());
        final String versi_os=SharedPreferences.getKey_versi_os(getBaseContext());
        final String device_name=SharedPreferences.getKey_dev_name(getBaseContext());
        final String latitude=SharedPreferences.getKEY_Latitude(getBaseContext());
        final String longitude=SharedPreferences.getKEY_Longitude(getBaseContext());
        final String accuracy=SharedPreferences.getKEY_Accuracy(getBaseContext());
        String url="https://www.loyalty.example/apimobile/API/log";
        // Uses the activity's queue, stopped with the activity.
        RequestQueue queue= requestQueue;

        StringRequest request3=new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // Only the errorCode is read and logged; neither a failed insert nor a parse
                    // error affects the screen.
                    String errorcode=object.getString("errorCode");

                    if (errorcode.equals("0")){
                        Log.d("Insert Log", "onResponse: Insert Log Berhasil");
                    }else {
                        Log.d("Insert Log", "onResponse: Insert Log Gagal");
                    }

                    Log.d("wallet",errorcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
            }
        }){
            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so it matches the JSONObject text built in getBody.
                return "application/json";
            }

            @Override
            public byte[] getBody() {
                HashMap<String,String> param=new HashMap<String,String>();
                param.put("imei",imei);
                param.put("info",info);
                param.put("phonenumber",phonenumber);
                param.put("versi_app",versi_app);
                param.put("versi_os",versi_os);
                param.put("device_name",device_name);
                param.put("latitude",latitude);
                param.put("longitude",longitude);
                param.put("accuracy",accuracy);
                // The JSON object text is encoded with the platform default charset, which is
                // UTF-8 on Android.
                return new JSONObject(param).toString().getBytes();
            }
        };
        queue.add(request3);
    }
}
