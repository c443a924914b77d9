/*
 * Runs a pre-registration check: the user picks a distributor and one of its branches from two
 * collapsible lists and enters a customer number, and the activity asks the server whether that
 * customer may register. Distributors load once in onCreate through Retrofit. Picking one triggers
 * a second Retrofit call for its branches, and only then does the branch picker become usable. The
 * confirm button first validates the three fields against their placeholder texts. It then chains
 * two Volley POSTs (customer lookup, then number check) and opens RegisterActivity with the found
 * name and address. A single non-cancelable loading dialog, held in myDialog and shown by
 * showPopUp, covers each network call and is dismissed on every response path.
 */
package com.jallevel.Mosly;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jallevel.Mosly.adapter.BranchCodeAdapter;
import com.jallevel.Mosly.adapter.DropDownBeforeAdapter;
import com.jallevel.Mosly.listener.RecyclerTouchListener;
import com.jallevel.Mosly.model.BranchCodeModel;
import com.jallevel.Mosly.model.DropDownBeforeModel;
import com.jallevel.Mosly.model.ResponseModelList;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen state lives in fields because the anonymous callbacks below read and replace it after
 * onCreate has returned.
 */
public class BeforeRegisterActivity extends AppCompatActivity {

    Button bt_confirm;
    TextView tv_to_login,distriname,branchcode;
    EditText custnumber;

    RecyclerView recviewdrop,recviewdrop1;
    ConstraintLayout layout,layout1,layoutload;
    ImageView imgdrop,imgdrop1;

    /**
     * Replaced wholesale by the distributor response; the item tap listener reads this field at
     * tap time, so positions always index the list the adapter was built from.
     */
    ArrayList<DropDownBeforeModel> dropdownbef = new ArrayList<>();
    /**
     * Cleared and then replaced by each branch response; a tap at position n reads whatever list
     * this field holds at that moment.
     */
    ArrayList<BranchCodeModel> dropdownbef1 = new ArrayList<>();

    /**
     * Customer name and address taken from the lookup reply and forwarded as extras; they keep
     * their previous values if a reply carries an empty data array.
     */
    String tv_nm = null, tv_alm = null;
    private RecyclerView recyclerView,recyclerView1;
    /**
     * Ids of the current picks, sent as query parameters; code_branch is not reset when a new
     * distributor is picked, but the branch placeholder text is, so confirm refuses until a new
     * branch is chosen.
     */
    String id_distributor,code_branch;

    /**
     * Shared by every loading step; showPopUp needs it to be non-null, so it is created before the
     * first call and recreated on each confirm.
     */
    Dialog myDialog;

    /**
     * Created in onCreate and stopped in onDestroy; both Volley requests of the confirm flow go
     * through it.
     */
    private RequestQueue requestQueue;
    /**
     * Kept so the previous branch list listener can be removed before a new one is added.
     */
    private RecyclerTouchListener branchTouchListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_register);

        // Built before the autologin check so onDestroy can always stop it, even when the activity
        // finishes at once.
        requestQueue = Volley.newRequestQueue(this);

        // A stored status of "autologin" skips this screen entirely: it opens MainSetPIN, records
        // "login" as the id key and finishes without wiring any views.
        if (SharedPreferences.getKEY_status(getBaseContext()).equals("autologin"))
        {
            Intent to_PIN = new Intent(BeforeRegisterActivity.this,MainSetPIN.class);
            startActivity(to_PIN);
            SharedPreferences.setKEY_id(getBaseContext(),"login");
            finish();
        }

        else
        {

        // Any other status marks the flow as "createpin" before the form is set up.
        SharedPreferences.setKEY_id(getBaseContext(),"createpin");
        bt_confirm=findViewById(R.id.bt_confirm);

        distriname=findViewById(R.id.distriname);
        branchcode=findViewById(R.id.branchcode);

        custnumber=findViewById(R.id.custnumber);

        tv_to_login=findViewById(R.id.tv_to_login);

        layout=findViewById(R.id.layout);
        layout1=findViewById(R.id.layout1);

        recviewdrop=findViewById(R.id.recviewdrop);
        recviewdrop1=findViewById(R.id.recviewdrop1);

        imgdrop=findViewById(R.id.imgdrop);
        imgdrop1=findViewById(R.id.imgdrop1);

        layoutload=findViewById(R.id.layoutload);
        // The branch picker stays inert until a distributor's branches have loaded, which
        // re-enables it.
        imgdrop1.setEnabled(false);
        layout1.setEnabled(false);

        tv_to_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens login on top of this screen without finishing it, so back returns here.
                startActivity(new Intent(BeforeRegisterActivity.this,LoginActivity.class));
            }
        });

            // The dialog must exist before showPopUp is first called for the distributor request.
            myDialog = new Dialog(this);
            showPopUp();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(getString(R.string.base_url))
                    .build();

            API api_get = retrofit.create(API.class);
            // Retrofit runs the call off the main thread and delivers onResponse or onFailure back
            // on it, so the views can be touched directly in both.
            api_get.postDistributor().enqueue(new Callback<ResponseModelList<DropDownBeforeModel>>() {
                @Override
                public void onResponse(Call<ResponseModelList<DropDownBeforeModel>> call, Response<ResponseModelList<DropDownBeforeModel>> response) {
                    // A null body, for example from a non-2xx status, leaves the list without
                    // adapter or tap handling, but the form is still revealed and the dialog
                    // closed below.
                    if (response.body() != null) {
                        dropdownbef = response.body().getData();
                        recyclerView = findViewById(R.id.recviewdrop);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.addItemDecoration(new DividerItemDecoration(BeforeRegisterActivity.this, DividerItemDecoration.VERTICAL));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(BeforeRegisterActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(new DropDownBeforeAdapter(dropdownbef));
                        // A tap on a distributor row collapses or expands the list, shows the
                        // chosen name, stores its id, clears any validation error and resets the
                        // branch field to its placeholder before fetching that distributor's
                        // branches.
                        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                DropDownBeforeModel dropdownbee = dropdownbef.get(position);
                                if (recviewdrop.getVisibility() == View.GONE) {
                                    recviewdrop.setVisibility(View.VISIBLE);
                                    imgdrop.setImageResource(R.drawable.ic_hide);
                                } else {
                                    recviewdrop.setVisibility(View.GONE);
                                    imgdrop.setImageResource(R.drawable.ic_show);
                                }
                                distriname.setText(dropdownbee.getNamadistributor());
                                id_distributor = dropdownbee.getId();
                                distriname.setError(null);
                                // Resetting to the placeholder makes confirm reject the form until
                                // a branch of the new distributor is chosen.
                                branchcode.setText(getString(R.string.branch_name));

                                // Reuses the current dialog; the branch callback dismisses it on
                                // both success and failure.
                                showPopUp();
                                Retrofit retrofit = new Retrofit.Builder()
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .baseUrl(getString(R.string.base_url))
                                        .build();

                                API api_get = retrofit.create(API.class);
                                // Branches are requested for the id just stored, so a quick second
                                // pick starts another request and whichever answers last fills the
                                // list.
                                api_get.postBranchCode(id_distributor).enqueue(new Callback<ResponseModelList<BranchCodeModel>>() {
                                    @Override
                                    public void onResponse(Call<ResponseModelList<BranchCodeModel>> call, Response<ResponseModelList<BranchCodeModel>> response) {
                                        // Emptied first so a failed reply does not leave the
                                        // previous distributor's branches selectable.
                                        dropdownbef1.clear();
                                        recyclerView1 = findViewById(R.id.recviewdrop1);
                                        if (response.body() != null) {
                                            dropdownbef1 = response.body().getData();
                                            recyclerView1.setNestedScrollingEnabled(false);
                                            recyclerView1.addItemDecoration(new DividerItemDecoration(BeforeRegisterActivity.this, DividerItemDecoration.VERTICAL));
                                            recyclerView1.setHasFixedSize(true);
                                            recyclerView1.setLayoutManager(new LinearLayoutManager(BeforeRegisterActivity.this, LinearLayoutManager.VERTICAL, false));
                                            recyclerView1.setAdapter(new BranchCodeAdapter(dropdownbef1));
                                            // Enables the branch header only once a non-null body
                                            // has arrived.
                                            imgdrop1.setEnabled(true);
                                            layout1.setEnabled(true);

                                        } else if (recyclerView1.getAdapter() != null) {
                                            // The cleared list is the one the adapter holds.
                                            recyclerView1.getAdapter().notifyDataSetChanged();
                                        }
                                        // One listener at a time: an earlier pick's listener is
                                        // replaced, so a tap toggles the list once.
                                        recyclerView1.removeOnItemTouchListener(branchTouchListener);
                                        recyclerView1.addOnItemTouchListener(branchTouchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView1, new RecyclerTouchListener.ClickListener() {
                                            @Override
                                            public void onClick(View view, int position) {
                                                // Reads the field, not a captured copy, so the index
                                                // matches the list set by the latest response.
                                                BranchCodeModel dropdownbee = dropdownbef1.get(position);
                                                if (recviewdrop1.getVisibility() == View.GONE) {
                                                    recviewdrop1.setVisibility(View.VISIBLE);
                                                    imgdrop1.setImageResource(R.drawable.ic_hide);
                                                } else {
                                                    recviewdrop1.setVisibility(View.GONE);
                                                    imgdrop1.setImageResource(R.drawable.ic_show);
                                                }
                                                // Showing the branch name replaces the placeholder,
                                                // which is what confirm checks to know a branch was
                                                // picked.
                                                branchcode.setText(dropdownbee.getBranchname());
                                                code_branch = dropdownbee.getId();
                                                imgdrop1.setEnabled(true);

                                                branchcode.setError(null);
                                            }

                                            @Override
                                            public void onLongClick(View view, int position) {

                                            }
                                        }));

                                        // Dismissed after the list and listener are set up,
                                        // whether or not the body was present.
                                        myDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseModelList<BranchCodeModel>> call, Throwable t) {
                                        // On failure the branch list stays cleared and the picker
                                        // keeps its previous enabled state.
                                        myDialog.dismiss();
                                        Log.d("ERROR", "Call API Error Message:" + t.getMessage());

                                    }
                                });
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
                    }

                    // The form area is revealed once the distributor call returns, even with an
                    // empty body; on failure it stays hidden.
                    layoutload.setVisibility(View.VISIBLE);
                    myDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseModelList<DropDownBeforeModel>> call, Throwable t) {
                    myDialog.dismiss();
                    Log.d("ERROR", "Call API Error Message:" + t.getMessage());

                }
            });
            // The two headers behave as an accordion: toggling the distributor list also closes
            // the branch list if it is open.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recviewdrop.getVisibility() == View.GONE) {
                        recviewdrop.setVisibility(View.VISIBLE);
                        imgdrop.setImageResource(R.drawable.ic_hide);
                    } else {
                        recviewdrop.setVisibility(View.GONE);
                        imgdrop.setImageResource(R.drawable.ic_show);
                    }

                    if (recviewdrop1.getVisibility() == View.VISIBLE) {
                        recviewdrop1.setVisibility(View.GONE);
                        imgdrop1.setImageResource(R.drawable.ic_show);
                    }
                }
            });

            // Mirror of the distributor header: toggling the branch list closes the distributor
            // list. It has no effect until enabled after branches load.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recviewdrop1.getVisibility() == View.GONE) {
                        recviewdrop1.setVisibility(View.VISIBLE);
                        imgdrop1.setImageResource(R.drawable.ic_hide);
                    } else {
                        recviewdrop1.setVisibility(View.GONE);
                        imgdrop1.setImageResource(R.drawable.ic_show);
                    }

                    if (recviewdrop.getVisibility() == View.VISIBLE) {
                        recviewdrop.setVisibility(View.GONE);
                        imgdrop.setImageResource(R.drawable.ic_show);
                    }
                }
            });

            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Validation compares the visible texts with their placeholder strings, since
                    // a pick is recorded only by replacing that text; each empty or unpicked field
                    // gets its own error, and no request is sent while any is set.
                    if (distriname.getText().toString().equals(getString(R.string.distributor_name)) || custnumber.getText().toString().isEmpty() || branchcode.getText().toString().equals(getString(R.string.branch_name))) {
                        if (distriname.getText().toString().equals(getString(R.string.distributor_name))) {
                            distriname.setError(getString(R.string.distri_name_field));
                        }
                        if (custnumber.getText().toString().isEmpty()) {
                            custnumber.setError(getString(R.string.this_field));
                        }
                        if (branchcode.getText().toString().equals(getString(R.string.branch_name))) {
                            branchcode.setError(getString(R.string.branch_name_Field));
                        }
                    } else {


                        // A fresh dialog per confirm, so showPopUp never reuses one already
                        // dismissed by an earlier attempt.
                        myDialog = new Dialog(BeforeRegisterActivity.this);

                        showPopUp();

                        // Only the customer number is URL-encoded; the two ids are inserted as
                        // stored. Passing validation implies both ids were set by the picks.
                        String URL = "https://api.example/mobile/API/customer?" +
                                "id_distributor=" + id_distributor +
                                "&custnumber=" + Uri.encode(custnumber.getText().toString()) +
                                "&id_branch_distributor=" + code_branch;
                        // A POST with the parameters in the query string and no body; the reply is
                        // read as raw text and parsed by hand.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                                new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            //parsing json object response
                                            //response will be a json object
                                            JSONObject arrayobject = new JSONObject(response);
                                            // The code is read as a string, so only the exact text
                                            // "0" counts as success and anything else maps to 1; a
                                            // missing key throws JSONException, handled by the
                                            // catch below.
                                            int ErrorCode = arrayobject.getString("errorCode").equals("0")? 0 : 1;
                                            // Error code zero: read the customer data, then check the number at the branch
                                            if (ErrorCode == 0) {
                                                JSONArray jArray = arrayobject.getJSONArray("data");

                                                // Each element overwrites the two fields, so with
                                                // several entries the last one's name and address
                                                // win.
                                                for (int u = 0; u < jArray.length(); u++) {
                                                    JSONObject object = jArray.getJSONObject(u);

                                                    tv_nm = object.getString("custname");
                                                    tv_alm = object.getString("alamat");
                                                }

                                                String URL = "https://api.example/mobile/API/cekcustnumberbaru?" +
                                                        "custnumber="+Uri.encode(custnumber.getText().toString())+
                                                        "&id_branch="+code_branch;
                                                // The second request runs only after the first
                                                // succeeds, and the loading dialog stays up between
                                                // them.
                                                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                                                        new com.android.volley.Response.Listener<String>() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                // Dismissed before the reply is inspected so the
                                                                // dialog closes whatever the outcome.
                                                                myDialog.dismiss();
                                                                try {
                                                                    // Only the exact, case-sensitive reply "Berhasil"
                                                                    // allows registration; any other text, including
                                                                    // surrounding whitespace, shows the cannot-register
                                                                    // message.
                                                                    if (response.equals("Berhasil")) {

                                                                        // The three identifiers are saved through the app's
                                                                        // SharedPreferences helper before RegisterActivity
                                                                        // starts, so the next screen can read them from
                                                                        // there.
                                                                        SharedPreferences.setKEY_id_distributor(getBaseContext(), id_distributor);
                                                                        SharedPreferences.setKEY_kodecustdistributor(getBaseContext(), custnumber.getText().toString());
                                                                        SharedPreferences.setKEY_id_branch_distributor(getBaseContext(), code_branch);

                                                                        Intent intent = new Intent(BeforeRegisterActivity.this, RegisterActivity.class);
                                                                        intent.putExtra("tv_name", tv_nm);
                                                                        intent.putExtra("tv_alamat", tv_alm);
                                                                        // This activity is not finished, so back from
                                                                        // registration returns to the filled form.
                                                                        startActivity(intent);
                                                                    } else {
                                                                        Toast.makeText(BeforeRegisterActivity.this, getString(R.string.you_cant_register), Toast.LENGTH_SHORT).show();
                                                                    }

                                                                } catch (Exception e) {
                                                                    Log.d("RegisterActivity", "Error catch");
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        },
                                                        new com.android.volley.Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // Failures of the second request only close the
                                                                // dialog and log; the user gets no toast.
                                                                myDialog.dismiss();
                                                                Log.d("BeforeRegisterActivity", "onErrorResponse: " + error.getMessage());
                                                            }
                                                        });
                                                // Add StringRequest to the RequestQueue
                                                requestQueue.add(stringRequest);
                                            }
                                            // Otherwise the customer number is wrong
                                            else {
                                                // A non-"0" code stops the flow here and the second
                                                // request is never sent.
                                                Toast.makeText(BeforeRegisterActivity.this, getString(R.string.wrong_cust_number), Toast.LENGTH_SHORT).show();
                                                myDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            Log.d("BeforeRegisterActivity", "Error catch");
                                            e.printStackTrace();
                                            // A malformed body or missing key lands here, closing
                                            // the dialog with only a log entry.
                                            myDialog.dismiss();
                                        }
                                    }
                                },
                                new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("RegisterActivity", "onErrorResponse: "+error.getMessage());
                                        // The dialog is closed first; the branches below only
                                        // choose which message, if any, to show.
                                        myDialog.dismiss();

                                        // The first matching branch wins. NoConnectionError is a
                                        // subclass of Volley's NetworkError, so it has to be
                                        // tested before the broader network branch or its finer
                                        // device-versus-server message would never appear.
                                        if (error instanceof NoConnectionError) {
                                            // The active network decides the wording: a connected
                                            // device means the server is unreachable, and no
                                            // active network means the device itself is offline.
                                            ConnectivityManager cm = (ConnectivityManager)BeforeRegisterActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                            NetworkInfo activeNetwork = null;
                                            if (cm != null) {
                                                activeNetwork = cm.getActiveNetworkInfo();
                                            }
                                            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                                // the device has a network, but the server can't be reached
                                                Toast.makeText(BeforeRegisterActivity.this, getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // the device has no network connection
                                                Toast.makeText(BeforeRegisterActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else if (error instanceof NetworkError || error.getCause() instanceof ConnectException
                                                || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("connection"))) {
                                            // Unable to connect to server, for example, due to lack of Internet connection
                                            Toast.makeText(BeforeRegisterActivity.this, getString(R.string.your_device_not_connect), Toast.LENGTH_SHORT).show();
                                        }
                                        else if (error.getCause() instanceof MalformedURLException) {
                                            // Bad url address
                                            Toast.makeText(BeforeRegisterActivity.this, getString(R.string.bad_request), Toast.LENGTH_SHORT).show();
                                        }
                                        else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                                                || error.getCause() instanceof JSONException
                                                || error.getCause() instanceof XmlPullParserException) {
                                            // Incorrect JSON or XML data format received from the server
                                            Log.d("TAG", "onErrorResponse: Parse Error (because of invalid json or xml)");
                                        }
                                        else if (error.getCause() instanceof OutOfMemoryError) {
                                            // Android device does not have enough memory size to process the operation.
                                            Log.d("TAG", "onErrorResponse: Out Of Memory Error");
                                        }
                                        else if (error instanceof AuthFailureError) {
                                            // Server could not find the authenticated request
                                            Log.d("TAG", "onErrorResponse: Server couldn't find the authenticated request");
                                        }
                                        else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                            // When the server replies with an error response code, for example, 500 internal server error or 404 page not found.
                                            Toast.makeText(BeforeRegisterActivity.this, getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show();
                                        }
                                        else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException
                                                || error.getCause() instanceof ConnectTimeoutException
                                                || error.getCause() instanceof SocketException
                                                || (error.getCause() != null && error.getCause().getMessage() != null
                                                && error.getCause().getMessage().contains("Connection timed out"))) {
                                            // Because network errors are tested earlier, a
                                            // SocketException cause reaches this branch only when
                                            // the error itself is not a NetworkError and its
                                            // message lacks "connection".
                                            Toast.makeText(BeforeRegisterActivity.this, getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            // An unknown error occurred
                                            Log.d("TAG", "onErrorResponse: An unknown error occurred");
                                        }
                                    }
                                });
                        // Add StringRequest to the RequestQueue
                        requestQueue.add(stringRequest);
                    }
                }
            });
        }
    }


    /**
     * Stops the queue's dispatchers so requests still pending from the confirm flow are not
     * processed after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Shows myDialog as the loading indicator; the caller must have created it. It cannot be
     * cancelled by back or an outside tap, so each network callback is responsible for dismissing
     * it.
     */
    public void showPopUp() {

        myDialog.setContentView(R.layout.loading_dialog);
        // A transparent window background leaves only the loading layout visible.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();

    }
}
