/*
 * Launch screen that starts App Center analytics and crash reporting, records and shows the app
 * version, then after a 3-second delay decides whether to go on to BeforeRegisterActivity. On API
 * 23 and above it goes on only when the stored location permission flag is "Y" and both the GPS
 * and network providers are on. Otherwise it requests the location permissions or shows a location
 * dialog. A permission result either closes the splash or starts a fresh one. onResume and the
 * dialog's open button re-read the providers, so turning location on in Settings lets the flow
 * continue.
 */
package com.jallevel.Mosly;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Delay in milliseconds before the routing check runs.
     */
    private static final int SPLASH_SCREEN = 3000;
    /**
     * Filled with every requested permission that is still not granted when a result arrives; any
     * entry causes the splash to close.
     */
    private final ArrayList permissionsRejected = new ArrayList();
    private final ArrayList permissions = new ArrayList();
    Dialog myDialog;
    TextView version_app;
    /**
     * Both flags must be true to leave the splash. They are read in onCreate, then refreshed in
     * onResume and when the dialog's open button is tapped.
     */
    boolean gps_enabled = false;
    boolean network_enabled = false;
    /**
     * Raw list of permission name strings; entries are cast back to String when checked.
     */
    private ArrayList permissionsToRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);

        String version_apps = BuildConfig.VERSION_NAME;
        // Stored before any routing decision, so the version is saved even if the user later
        // cancels.
        SharedPreferences.setKEY_versi_app(getBaseContext(), version_apps);

        permissions.add(ACCESS_FINE_LOCATION);
        permissions.add(ACCESS_COARSE_LOCATION);


        version_app = findViewById(R.id.app_version);
        version_app.setText("v" + version_apps);


        // Computed before the delay. On devices below API 23 it is always empty, because
        // hasPermission reports every permission as granted there.
        permissionsToRequest = findUnAskedPermissions(permissions);

        getWindow().setStatusBarColor(Color.parseColor("#3CAA47"));
        myDialog = new Dialog(this);

        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // If the lookup throws, a flag keeps its last value, false here, and that routes to the
        // dialog.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Back during the delay has already closed the splash.
                        if (isFinishing()) {
                            return;
                        }
                        // Example on API 26: flag "Y", GPS on, network off goes to the dialog;
                        // flag not "Y" requests permissions regardless of providers; flag "Y" with
                        // both providers on moves on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (SharedPreferences.getKEY_Location_permission(getBaseContext()).equals("Y")
                                    && gps_enabled && network_enabled) {
                                final Intent intent = new Intent(SplashActivity.this, BeforeRegisterActivity.class);
                                startActivity(intent);
                                finish();

                            } else if (!SharedPreferences.getKEY_Location_permission(getBaseContext()).equals("Y")) {
                                // Only permissions not yet granted are requested; the answer
                                // arrives in onRequestPermissionsResult.
                                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                                        ALL_PERMISSIONS_RESULT);


                            } else if (!gps_enabled && !network_enabled) {
                                // The flag is "Y" but at least one provider is off, so the user is
                                // asked to turn location on.
                                showPopUp();
                            } else {
                                showPopUp();
                            }
                        } else {

                            // Below API 23 there is no runtime permission step, so only the two
                            // providers decide the route.
                            if (gps_enabled && network_enabled) {
                                final Intent intent = new Intent(SplashActivity.this, BeforeRegisterActivity.class);
                                startActivity(intent);
                                finish();

                            } else if (!gps_enabled && !network_enabled) {
                                showPopUp();
                            } else {
                                showPopUp();
                            }
                        }
                    }
                },
                SPLASH_SCREEN);

    }

    @Override
    protected void onResume() {
        super.onResume();
        permissionsToRequest = findUnAskedPermissions(permissions);
        // Runs on the first resume and again on returning from the location settings. Providers
        // are re-read only while one is off. If both are now on, the splash moves on at once, and
        // the delayed check later sees isFinishing() and does nothing.
        if (!gps_enabled || !network_enabled) {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }
            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
            }
            if (gps_enabled && network_enabled) {
                myDialog.dismiss();
                final Intent intent = new Intent(SplashActivity.this, BeforeRegisterActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Returns the entries of wanted that are not granted, in the same order; it returns an empty
     * list when all are granted.
     */
    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (Object perm : wanted) {
            if (!hasPermission((String) perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        // Below API 23 this always returns true, since permissions are granted at install time
        // there.
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }


    private boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 (M) upward.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == ALL_PERMISSIONS_RESULT) {
            // Each permission is re-checked with checkSelfPermission rather than read from
            // grantResults.
            for (Object perms : permissionsToRequest) {
                if (!hasPermission((String) perms)) {
                    permissionsRejected.add(perms);
                }
            }

            // Any denied permission closes the splash. If all are granted, a fresh splash
            // replaces this one and "Y" is stored for its delayed check.
            if (permissionsRejected.size() > 0) {
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                finish();
                SharedPreferences.setKEY_Location_permission(getBaseContext(), "Y");
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so Back does not close it and only its two buttons leave it.
     */
    public void showPopUp() {
        myDialog.setContentView(R.layout.custom_locenable);
        myDialog.setCancelable(false);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancel = myDialog.findViewById(R.id.cancel);
        TextView open_loc = myDialog.findViewById(R.id.open_loc);

        open_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads both providers when tapped. If both are on, the splash moves on;
                // otherwise the system location settings open, and onResume rechecks when the user
                // comes back.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                try {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }
                if (gps_enabled && network_enabled) {
                    myDialog.dismiss();
                    final Intent intent = new Intent(SplashActivity.this, BeforeRegisterActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the splash without moving on.
                finish();
            }
        });

        myDialog.show();

    }

}
