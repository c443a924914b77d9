/*
 * Runs the app's home screen. The screen hosts the wallet, redeem and contact fragments behind a
 * bottom bar and has a side drawer, and most of it is built only when device location is
 * available. onCreate queues Volley requests that sync FCM topic subscriptions and the FCM token,
 * and saves the imei value, OS release and device name to SharedPreferences. If LocationTrack can
 * read location, it then wires the views and fragments and an optional popup banner. onResume
 * checks both location providers, and location() polls LocationTrack every second until it gets a
 * nonzero fix, which it stores before logging the visible fragment through insLog. A no-internet
 * dialog follows the connectivity listener.
 */
package com.jallevel.Mosly;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jallevel.Mosly.adapter.PopupBannerAdapter;
import com.jallevel.Mosly.fragment.ContactFragment;
import com.jallevel.Mosly.fragment.ListRedeemFragment;
import com.jallevel.Mosly.fragment.WalletFragment;
import com.jallevel.Mosly.model.PopupBannerModel;
import com.jallevel.Mosly.model.QuisModel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.makeramen.roundedimageview.RoundedImageView;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Serves as the drawer's NavigationView listener, set in setNavigationViewListener, and as the
 * InternetConnectivityListener that onCreate registers and onDestroy removes.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, InternetConnectivityListener {
    /**
     * Request code for the READ_PHONE_STATE request in onCreate; onRequestPermissionsResult
     * recreates the activity only for results carrying this code.
     */
    private static final int REQUEST_CODE = 101;
    DrawerLayout drawerLayout;
    ImageButton chat;
    ImageButton notif;
    BottomNavigationView bottomNavigationView;
    TextView cust_name;
    /**
     * Tracker whose canGetLocation decides whether onCreate builds the UI. location() replaces it
     * on each poll and onDestroy stops the current one. It stays null when onCreate returns early
     * to ask for the phone-state permission.
     */
    LocationTrack locationTrack;
    /** Runs the next lookup while location() waits for a fix. */
    final Handler locationHandler = new Handler(Looper.getMainLooper());
    /**
     * Profile values copied from preferences in onCreate's location branch;
     * setNavigationViewListener reads gender and fullname, so it must run after they are loaded.
     */
    String fullname, email, number, id,gender,birth;
    RoundedImageView imageProfile;

    EditText text_search;
    ImageView logo_app;
    /**
     * Filled by the popup-banner response, one model per banner link, then handed to
     * PopupBannerAdapter.
     */
    ArrayList<PopupBannerModel> PopupBannerlist=new ArrayList<>();
    /**
     * myDialog shows the banners, dialoginternet the no-internet notice and dialogloc the
     * enable-location prompt; each dialog's layout is set by its show method, not here.
     */
    Dialog myDialog,dialoginternet,dialogloc;
    private RequestQueue requestQueue;
    private RequestQueue reqQue;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * imei is sent with the FCM token and also saved to preferences, where insLog reads it back.
     */
    String imei,versi_os,device_name;

    final ArrayList<QuisModel> quislist = new ArrayList<QuisModel>();

    InternetAvailabilityChecker mInternetAvailabilityChecker;

    /*Fragment Deklarasi*/
    Fragment wallet = new WalletFragment();
    Fragment redeem = new ListRedeemFragment();
    Fragment contact = new ContactFragment();
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * The fragment currently shown. navListener hides it before showing the chosen tab, and
     * location() logs a prefix of its toString, so it must be updated on every switch.
     */
    Fragment active = wallet;

    /*Cek Location*/
    boolean gps_enabled = false;
    /**
     * Last readings of the GPS and network providers; showEnableLoc and onResume both need the two
     * to be true. If isProviderEnabled throws, the earlier value is kept.
     */
    boolean network_enabled = false;

    int pos = 0;
    private static final int pic_id = 123;

    /**
     * Switches tabs by hiding the current fragment and showing the chosen one in a single
     * transaction. This works because onCreate adds all three fragments to the container once, so
     * their state survives tab changes. Each switch also sends the fragment name to insLog.
     * Returning true marks the item as selected; an id outside the three cases changes nothing but
     * still returns true.
     */
    final BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.wallet:
                    fm.beginTransaction().hide(active).show(wallet).commit();
                    Log.d("WalletFragment","onStart: Wallet Fragment");
                    insLog("WalletFragment");
                    active = wallet;
                    break;
                case R.id.redeem:
                    fm.beginTransaction().hide(active).show(redeem).commit();
                    Log.d("ListRedeemFragment","onStart: Redeem Fragment");
                    insLog("ListRedeemFragment");
                    active = redeem;
                    break;

                case R.id.contact:
                    fm.beginTransaction().hide(active).show(contact).commit();
                    Log.d("ContactFragment","onStart: Contact Fragment");
                    insLog("ContactFragment");
                    active = contact;
                    break;
            }
            return true;
        }
    };

    /**
     * After the default back handling, moves the task to the background and finishes this activity
     * and the ones below it in the task, so back leaves the app instead of returning to an earlier
     * screen. The cancel button in showEnableLoc uses the same path.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        moveTaskToBack(true);
        finishAffinity();
    }

    /**
     * Steps run in a fixed order: Volley queues and the connectivity listener first, then the FCM
     * topic request, then the device values and the token request, and only then the
     * location-gated UI. The topic request is queued before the permission check, so it is sent
     * even when onCreate returns early to wait for READ_PHONE_STATE; the token request is not.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created first because the connectivity listener registered below can call showinternet,
        // which uses this dialog.
        dialoginternet = new Dialog(this);
        // The popup banner and the logs use requestQueue. The FCM topic and token requests share
        // reqQue.
        requestQueue = Volley.newRequestQueue(getBaseContext());
        reqQue = Volley.newRequestQueue(getBaseContext());

        //Internet Connection
        InternetAvailabilityChecker.init(this);
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        // Every user is subscribed to the shared "all" topic. This success callback and the ones
        // below do nothing, and no failure listener is attached.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });

        //volley gender
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apimobile/API/fcmtopic", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The call counts as a success only when errorCode is the string "0"; any
                    // other value is ignored. A missing key or a malformed body raises
                    // JSONException, which is printed and skipped.
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("errorCode");
                    if (error.equals("0")) {
                        JSONObject array = jsonObject.getJSONObject("data");
                        // Subscribes to four topics named by the server's data object: gender,
                        // umur, id_distributor and id_branch_distributor. If a key is missing,
                        // getString throws at that point and the subscriptions after it are
                        // skipped, while the ones already started continue.
                        FirebaseMessaging.getInstance().subscribeToTopic(array.getString("gender"))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                   } });

                                   FirebaseMessaging.getInstance().subscribeToTopic(array.getString("umur"))
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                   } });

                                        FirebaseMessaging.getInstance().subscribeToTopic(array.getString("id_distributor"))
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                             } });

                                               FirebaseMessaging.getInstance().subscribeToTopic(array.getString("id_branch_distributor"))
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                  } });

                       Log.d("FCM Topic", "onResponse: Topic FCM Berhasil");
                   }
               } catch (JSONException e) {
                    e.printStackTrace();
               }
                } }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                      Log.d("TAG", "onErrorResponse: " + error.getMessage());
                   }
                      }) {
               // Builds the JSON body and, as a side effect, keeps the stored topic names up to
               // date. When a stored topic differs from the newly computed one, the old topic is
               // unsubscribed before the new name is saved, and the response then subscribes to
               // the new one. An empty stored value just records the new name. Volley calls this
               // when it sends the request, not when it is queued.
               @Override
               public byte[] getBody() {
                   HashMap<String, String> params = new HashMap<String, String>();
                   params.put("id_user", SharedPreferences.getKEY_id_user(getBaseContext()));
                   // The gender topic is "gender" plus the stored gender code, so a stored "L"
                   // gives "genderL".
                   params.put("gender", "gender"+SharedPreferences.getKeyGender(getBaseContext()));
                   if(SharedPreferences.getKeytopicgender(getBaseContext()).isEmpty()){
                       SharedPreferences.setKeytopicgender(getBaseContext(),"gender"+SharedPreferences.getKeyGender(getBaseContext()));
                   }else if (!SharedPreferences.getKeytopicgender(getBaseContext()).equals("gender"+SharedPreferences.getKeyGender(getBaseContext()))){
                       FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicgender(getBaseContext()))
                               .addOnSuccessListener(new OnSuccessListener<Void>() {
                                   @Override
                                   public void onSuccess(Void aVoid) {
                                   } });
                       SharedPreferences.setKeytopicgender(getBaseContext(),"gender"+SharedPreferences.getKeyGender(getBaseContext()));
                   }
                   //umur
                   if(Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))>=12 && Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))<=25){
                       params.put("umur","REMAJA");
                       if(SharedPreferences.getKeytopicumur(getBaseContext()).isEmpty()){
                           SharedPreferences.setKeytopicumur(getBaseContext(),"REMAJA");
                       }else if (!SharedPreferences.getKeytopicumur(getBaseContext()).equals("REMAJA")){
                           FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicumur(getBaseContext()))
                                   .addOnSuccessListener(new OnSuccessListener<Void>() {
                                       @Override
                                       public void onSuccess(Void aVoid) {
                                       } });
                           SharedPreferences.setKeytopicumur(getBaseContext(),"REMAJA");
                       }
                   }else if(Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))>=26 && Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))<=45){
                       params.put("umur","DEWASA");
                       if(SharedPreferences.getKeytopicumur(getBaseContext()).isEmpty()){
                           SharedPreferences.setKeytopicumur(getBaseContext(),"DEWASA");
                       }else if (!SharedPreferences.getKeytopicumur(getBaseContext()).equals("DEWASA")){
                           FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicumur(getBaseContext()))
                                   .addOnSuccessListener(new OnSuccessListener<Void>() {
                                       @Override
                                       public void onSuccess(Void aVoid) {
                                       } });
                           SharedPreferences.setKeytopicumur(getBaseContext(),"DEWASA");
                       }
                   }else if(Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))>=46 && Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))<=65){
                       params.put("umur","LANSIA");
                       if(SharedPreferences.getKeytopicumur(getBaseContext()).isEmpty()){
                           SharedPreferences.setKeytopicumur(getBaseContext(),"LANSIA");
                       }else if (!SharedPreferences.getKeytopicumur(getBaseContext()).equals("LANSIA")){
                           FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicumur(getBaseContext()))
                                   .addOnSuccessListener(new OnSuccessListener<Void>() {
                                       @Override
                                       public void onSuccess(Void aVoid) {
                                       } });
                           SharedPreferences.setKeytopicumur(getBaseContext(),"LANSIA");
                       }
                   }else if(Integer.parseInt(SharedPreferences.getKEY_age(getBaseContext()))>65){
                       params.put("umur","MANULA");
                       if(SharedPreferences.getKeytopicumur(getBaseContext()).isEmpty()){
                           SharedPreferences.setKeytopicumur(getBaseContext(),"MANULA");
                       }else if (!SharedPreferences.getKeytopicumur(getBaseContext()).equals("MANULA")){
                           FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicumur(getBaseContext()))
                                   .addOnSuccessListener(new OnSuccessListener<Void>() {
                                       @Override
                                       public void onSuccess(Void aVoid) {
                                       } });
                           SharedPreferences.setKeytopicumur(getBaseContext(),"MANULA");
                       }
                   }

                   //id_distributor
                   params.put("id_distributor", SharedPreferences.getKey_id_distributor(getBaseContext()));

                   //id_branch_distributor
                   params.put("id_branch_distributor", SharedPreferences.getKey_id_distributor(getBaseContext())+"-"+SharedPreferences.getKey_id_branch_distributor(getBaseContext()));

                    // The branch topic joins the distributor and branch ids with a dash, so "7"
                    // and "3" give "7-3", and it is tracked the same way as the gender and age
                    // topics. The distributor id is sent, but no stored topic is kept for it.
                    if(SharedPreferences.getKeytopicbranch(getBaseContext()).isEmpty()){
                        SharedPreferences.setKeytopicbranch(getBaseContext(),SharedPreferences.getKey_id_distributor(getBaseContext())+"-"+SharedPreferences.getKey_id_branch_distributor(getBaseContext()));
                    }else if (!SharedPreferences.getKeytopicbranch(getBaseContext()).equals(SharedPreferences.getKey_id_distributor(getBaseContext())+"-"+SharedPreferences.getKey_id_branch_distributor(getBaseContext()))){
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(SharedPreferences.getKeytopicbranch(getBaseContext()))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    } });
                        SharedPreferences.setKeytopicbranch(getBaseContext(),SharedPreferences.getKey_id_distributor(getBaseContext())+"-"+SharedPreferences.getKey_id_branch_distributor(getBaseContext()));
                    }
                   // The map becomes a JSON object; getBytes uses the platform default charset,
                   // which is UTF-8 on Android.
                   return new JSONObject(params).toString().getBytes();
               } @Override
               public String getBodyContentType() {
                   return "application/json";
               } };
        // reqQue carries this request and the token request below; Volley delivers their responses
        // on the main thread.
        reqQue.add(sr);



        // getToken can return null when no token exists yet. The log records only whether one was
        // received, and the same value goes into the token request body.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("TAG", "Token : " + (refreshedToken != null ? "received" : "null"));

        drawerLayout = findViewById(R.id.drawer_layout);

        dialogloc = new Dialog(this);

        // Before Android 10, the imei value comes from TelephonyManager.getDeviceId, which needs
        // READ_PHONE_STATE. From Android 10 on, ANDROID_ID is used and no permission is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Returning here leaves imei, the token request and the location-gated UI unset.
                // onRequestPermissionsResult recreates the activity if the permission is granted.
                // Meanwhile onResume still runs, and because locationTrack is null it goes
                // straight to getloc instead of recreating.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
                return;
            }
            imei = mngr.getDeviceId();
        }else {
            imei = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Saved so that insLog, which reads from preferences, sends the same value. The OS release
        // and device name below are saved for the same reason.
        SharedPreferences.setKEY_imei(getBaseContext(),imei);

        versi_os = Build.VERSION.RELEASE;
        SharedPreferences.setKEY_versi_os(getBaseContext(), versi_os);

        device_name  = getDeviceName();
        SharedPreferences.setKEY_dev_name(getBaseContext(), device_name);

        // Registers this device's FCM token against the user. The body carries the token, imei and
        // id_user, and the result is only written to logcat.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/apimobile/API/fcmtoken",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("errorCode");
                            if (error.equals("0")) {
                                Log.d("Update Token FCM", "onResponse: Update Token FCM Berhasil");
                            } else {
                                Log.d("Update Token FCM", "onResponse: Update Token FCM Gagal");
                            }
                        } catch(JSONException e){

                            e.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "onErrorResponse: " + error.getMessage());
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                HashMap<String, String> params = new HashMap<String, String>();
                // refreshedToken and imei are captured from onCreate, so the body holds their
                // values as they were when this request was built.
                params.put("token", refreshedToken);
                params.put("imei", imei);
                params.put("id_user", SharedPreferences.getKEY_id_user(getBaseContext()));
                return new JSONObject(params).toString().getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        reqQue.add(postRequest);

        //pengecekan Lokasi
        locationTrack = new LocationTrack(MainActivity.this);
        // If location can't be read, only the enable-location dialog is shown. The views,
        // fragments and drawer stay unset, and fullname and gender stay null, until onResume finds
        // location on and recreates the screen.
        if (locationTrack.canGetLocation()) {
                fullname = SharedPreferences.getKeyFullname(getBaseContext());
                email = SharedPreferences.getKeyEmail(getBaseContext());
                number = SharedPreferences.getKeyNumber(getBaseContext());
                gender = SharedPreferences.getKeyGender(getBaseContext());
                birth=SharedPreferences.getKeyBirthdate(getBaseContext());

                findViewById(R.id.imageMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 drawerLayout.openDrawer(GravityCompat.START);
                }
               });

                chat = findViewById(R.id.bt_chat);
                // Chat logs "Chat" through insLog before opening ChatActivity; the notification
                // button below opens its screen without logging.
                chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     Intent go = new Intent(MainActivity.this, ChatActivity.class);
                     insLog("Chat");
                     startActivity(go);
                }
              });
                notif = findViewById(R.id.bt_notif);
                notif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     Intent keNotif = new Intent(MainActivity.this, NotificationActivity.class);
                     startActivity(keNotif);
                }
               });

                //Manage Fragment
                bottomNavigationView = findViewById(R.id.bot_nav);
                // Tab taps reach navListener, which depends on the fragments being added to the
                // container below.
                bottomNavigationView.setOnNavigationItemSelectedListener(navListener);

                // A "refreshfrom" extra equal to "listredeem" opens on the redeem tab, and no
                // extra opens on wallet. Both paths add all three fragments, with replace clearing
                // the container first. A "refreshfrom" extra with any other value adds no fragment
                // at all.
                Intent activityThatCalled = getIntent();
                if (activityThatCalled.hasExtra("refreshfrom")) {
                    if (activityThatCalled.getStringExtra("refreshfrom").equals("listredeem")) {
                    // The three transactions commit asynchronously but in order, so the replace
                    // runs before the two adds.
                    fm.beginTransaction().replace(R.id.fragment_container, redeem).show(redeem).commit();
                    fm.beginTransaction().add(R.id.fragment_container, wallet).hide(wallet).commit();
                    fm.beginTransaction().add(R.id.fragment_container, contact).hide(contact).commit();
                    // Marks redeem in the bar. setSelectedItemId also goes through navListener,
                    // which hides active (still wallet at this point), shows redeem and logs
                    // "ListRedeemFragment".
                    bottomNavigationView.setSelectedItemId(R.id.redeem);
                    active = redeem;
                   }
                } else {
                fm.beginTransaction().replace(R.id.fragment_container, wallet).show(wallet).commit();
                fm.beginTransaction().add(R.id.fragment_container, redeem).hide(redeem).commit();
                fm.beginTransaction().add(R.id.fragment_container, contact).hide(contact).commit();
                active = wallet;
                  }

                // POPUP BANNER
                Intent actth = getIntent();
                // The banner request runs only when the starting intent carries popup equal to
                // "muncul". Its body sends the stored gender, age and id_partner.
                if(actth.hasExtra("popup")) {
                if (actth.getStringExtra("popup").equals("muncul")) {
                StringRequest postRequestPopup = new StringRequest(Request.Method.POST, "https://api.example/apicontent/API/GetPopUpBanner",
                new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                try {
                JSONObject baca = new JSONObject(response);
                String error = baca.getString("errorCode");
                // Each entry of the banner array becomes one PopupBannerModel built from its link;
                // an empty array shows no dialog.
                if (error.equals("0")) {
                JSONArray m_jArry = baca.getJSONArray("banner");
                for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject getPopBanner = m_jArry.getJSONObject(i);

                PopupBannerModel popupBannerModel = new PopupBannerModel(getPopBanner.getString("link"));
                    PopupBannerlist.add(popupBannerModel);
                }
                    if(!PopupBannerlist.isEmpty()){
                    myDialog = new Dialog(MainActivity.this);
                    // showPopUp sets the dialog's layout, so it must run before the RecyclerView
                    // and indicator are looked up inside that dialog. Banners scroll horizontally,
                    // and the pager indicator follows the RecyclerView's position.
                    showPopUp();
                    recyclerView = myDialog.findViewById(R.id.recviewpopup);
                    recyclerView.setHasFixedSize(true);
                    layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    adapter = new PopupBannerAdapter(PopupBannerlist);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    ScrollingPagerIndicator recyclerIndicator = myDialog.findViewById(R.id.indicator);
                    recyclerIndicator.attachToRecyclerView(recyclerView);
                     }
                     }
                     // The error code is logged whether or not it was "0".
                     Log.d("wallet", error);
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
                  HashMap<String, String> params = new HashMap<String, String>();
                  params.put("jeniskelamin", SharedPreferences.getKeyGender(getBaseContext()));
                  params.put("umur", SharedPreferences.getKEY_age(getBaseContext()));
                  params.put("id_partner", SharedPreferences.getKEY_id_partner(getBaseContext()));
                  return new JSONObject(params).toString().getBytes();
                  }
                  @Override
                  public String getBodyContentType() {
                  return "application/json";
                  }
                 };
                requestQueue.add(postRequestPopup);
                 }
                }
                // Called last in this branch because it reads gender and fullname, which are
                // loaded at the start of the branch.
                setNavigationViewListener();
           } else {
              showEnableLoc();
           }


    }

    /**
     * Needs myDialog to be created first. The dialog cannot be cancelled by back or an outside
     * tap, so the close button is the only way out; closing it also sets drawerLayout to visible.
     */
    public void showPopUp(){
        myDialog.setContentView(R.layout.custom_popup_banner);
        myDialog.setCancelable(false);

        ImageButton bt_close_popup = myDialog.findViewById(R.id.bt_close_popup);

            bt_close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    drawerLayout.setVisibility(View.VISIBLE);
                }
            });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }
    /**
     * Handles drawer items by starting the matching activity. Every item, including unknown ids,
     * then closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profile:
                Intent profile = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(profile);
                break;
            case R.id.faq:
                Intent help = new Intent(MainActivity.this, FaqActivity.class);
                startActivity(help);
                break;
            case R.id.connect:
                Intent connect = new Intent(MainActivity.this, ConnectWithActivity.class);
                startActivity(connect);
                break;
            case R.id.survey:
                Intent survey = new Intent(MainActivity.this, ListSurveyActivity.class);
                startActivity(survey);
                break;
            case R.id.pin:
                Intent gopin = new Intent(MainActivity.this, MainSetPIN.class);
                // Stores "change" under the id key before MainSetPIN opens; onDestroy later calls
                // clearid.
                SharedPreferences.setKEY_id(getBaseContext(),"change");
                startActivity(gopin);
                break;
            case R.id.logout:
                // The logout is logged before clearUser because insLog reads the stored values at
                // call time, so the entry still carries the user's number. BeforeRegisterActivity
                // then starts and the activities in this task finish.
                Intent i4 = new Intent(MainActivity.this, BeforeRegisterActivity.class);
                insLog("Logout");
                SharedPreferences.clearUser(getBaseContext());
                startActivity(i4);
                finishAffinity();
                break;
            case R.id.notification:
                Intent notification = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(notification);
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Fills the drawer header with the stored name and a man or woman image for gender "L" or "P";
     * any other code keeps the layout's default image. gender must be non-null here, which holds
     * only because this is called from onCreate's location branch.
     */
    private void setNavigationViewListener() {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        View headerView = navigationView.getHeaderView(0);
        TextView cust_name = headerView.findViewById(R.id.cust_name);
        imageProfile=headerView.findViewById(R.id.imageProfile);
        if (gender.equals("L")){
            imageProfile.setImageResource(R.drawable.man);
        }else if (gender.equals("P")){
            imageProfile.setImageResource(R.drawable.woman);
        }
        cust_name.setText(fullname);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Clears the stored id, detaches the connectivity listener and stops the current tracker. The
     * tracker is null when onCreate returned before creating it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences.clearid(getBaseContext());
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
    }

    /** Once the phone-state permission is granted, onCreate runs again to finish the setup. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or a cancelled one with empty grantResults, leaves the activity
        // without its setup.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Builds a readable device name. The model alone is used when it already starts with the
     * manufacturer: "Maker" and "Maker Z1" give "Maker Z1". Otherwise the two are joined by a
     * space: "Maker" and "Z1" give "Maker Z1". The prefix test is case-sensitive.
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
     * Shows a prompt that cannot be cancelled. The layout is set on each call, so repeated calls
     * reuse the same Dialog.
     */
    public void showEnableLoc(){
        dialogloc.setContentView(R.layout.custom_locenable);
        dialogloc.setCancelable(false);
        dialogloc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancel = dialogloc.findViewById(R.id.cancel);
        TextView open_loc = dialogloc.findViewById(R.id.open_loc);

        open_loc.setOnClickListener(new View.OnClickListener() { //Enable Maps Permission
            @Override
            public void onClick(View v) {
                LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch(Exception ex) {}

                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch(Exception ex) {}

                // Both providers must be on; GPS alone is not enough to continue.
                if(gps_enabled && network_enabled) {
                    dialogloc.dismiss();
                    // Once both providers are on, a fresh MainActivity replaces this one so
                    // onCreate runs its location branch again.
                    Intent maps = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(maps);
                    finish();

                }else {
                    // Opens the system location settings. Returning from them triggers onResume,
                    // which checks the providers again.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

            }
        });

        // Cancel leaves the app through onBackPressed.
        cancel.setOnClickListener(new View.OnClickListener() { //Cancel Permission
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialogloc.show();
    }
    /**
     * Stops the one-second retries posted by location() while the activity is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onResume looks for a fix again.
        locationHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs after onCreate and on each return from settings or other screens. With both providers
     * on, it closes the location prompt and starts a location lookup, so each resume logs the
     * visible fragment once a fix arrives. Otherwise it shows the prompt again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /*Cek Resume Location*/
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if(gps_enabled && network_enabled) {
            dialogloc.dismiss();
            // onCreate skipped the setup while location was off, so it runs again now.
            if (locationTrack != null && bottomNavigationView == null) {
                recreate();
                return;
            }
            // Starts the polling loop, which ends at the first nonzero fix or at onPause.
            getloc();

        }else {
            showEnableLoc();
        }
    }

    /**
     * All values are read from preferences when this is called, not when the request is sent. The
     * request goes through the activity's requestQueue.
     */
    public void insLog(String info){


        // Copied into locals so getBody, which Volley runs later, sends what was stored at call
        // time. imei and versi_os here shadow the fields of the same name.
        String imei = SharedPreferences.getKEY_imei(getBaseContext());
        String phonenumber = SharedPreferences.getKeyNumber(getBaseContext());
        String versi_app = SharedPreferences.getKey_versi_app(getBaseContext());
        String versi_os = SharedPreferences.getKey_versi_os(getBaseContext());
        String device_name = SharedPreferences.getKey_dev_name(getBaseContext());
        String latitude = SharedPreferences.getKEY_Latitude(getBaseContext());
        String longitude = SharedPreferences.getKEY_Longitude(getBaseContext());
        String accuracy = SharedPreferences.getKEY_Accuracy(getBaseContext());

        // Posts the log entry with the info label; the result only reaches logcat.
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/apimobile/API/log", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("errorCode");
                    if (error.equals("0")) {
                        Log.d("Insert Log", "onResponse: Insert Log Berhasil");
                    }
                    else {
                        Log.d("Insert Log", "onResponse: Insert Log Gagal");
                    }
                    Log.d("wallet", error);
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "onErrorResponse: " + error.getMessage());
            }
        })
        {
            @Override
            public byte[] getBody() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("imei", imei);
                params.put("info", info);
                params.put("phonenumber", phonenumber);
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
     * Entry point for onResume and for the delayed retries that location() posts.
     */
    public void getloc(){
        location();
    }
    /**
     * Each call stops locationTrack and replaces it with a new tracker. A coordinate of exactly 0.0
     * on either axis counts as no fix, and the lookup repeats a second later until onPause. The
     * check compares strings, so 0.0 is "0.0", while -0.0 prints as "-0.0" and passes.
     */
    public void location() {
            if (locationTrack != null) {
                locationTrack.stopListener();
            }
            locationTrack = new LocationTrack(MainActivity.this);
            double longitude = locationTrack.getLongitude();
            double latitude = locationTrack.getLatitude();
            double accuracy = locationTrack.getAccuracy();

            // For example, longitude 106.8 with latitude 0.0 counts as no fix, because the
            // latitude prints as "0.0"; both values must be nonzero before anything is saved.
            if (!Double.toString(longitude).equals("0.0") && !Double.toString(latitude).equals("0.0")) {
                SharedPreferences.setKEY_Longitude(getBaseContext(),Double.toString(longitude));
                SharedPreferences.setKEY_Latitude(getBaseContext(),Double.toString(latitude));
                SharedPreferences.setKEY_Accuracy(getBaseContext(),Double.toString(accuracy));
                Log.d("TAG", "setKey: " + longitude + " " + latitude);
            // Logs the shown fragment as the text before the first '{' in active's toString. If
            // that text has no '{', indexOf returns -1 and substring throws.
            int indexShowFrag = active.toString().indexOf("{");
            String ShowFrag = active.toString().substring(0,indexShowFrag);
            Log.d("TAG", "onResume: " + ShowFrag);
            insLog(ShowFrag);
        }else {
            // Retries through getloc on the main looper one second later; each retry stops the old
            // LocationTrack and builds a new one.
            locationHandler.postDelayed(this::getloc, 1000);
            Log.d("TAG", "setKey: " + longitude + " " + latitude);
        }
    }

    /**
     * Shows the no-internet dialog when connectivity drops and dismisses it when connectivity
     * returns. Because the dialog cannot be cancelled, reconnecting is the only way to close it.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            dialoginternet.dismiss();
        } else {
            showinternet();
        }
    }

    /**
     * Resets the layout and shows the dialog each time connectivity is lost.
     */
    public void showinternet(){
        dialoginternet.setContentView(R.layout.custom_nointernet);
        dialoginternet.setCancelable(false);
        dialoginternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoginternet.show();
    }
}
