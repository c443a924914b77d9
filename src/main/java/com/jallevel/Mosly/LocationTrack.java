/*
 * Collects a device position for callers that read latitude, longitude and accuracy. The
 * constructor visits the network provider and then the GPS provider. For each enabled provider it
 * registers this object for updates and seeds the stored fix from that provider's last known
 * location. onLocationChanged then replaces the fix as updates arrive on the main thread. Callers
 * check canGetLocation before trusting the coordinates and call stopListener when done, or the
 * registration stays in place.
 */
package com.jallevel.Mosly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Reads the device position from the GPS and network providers: the last known fix at once, then
 * updates while listening. canGetLocation is true while either provider is on; without a fix the
 * coordinates stay 0.0.
 */
public class LocationTrack implements LocationListener {
    /**
     * Sixty seconds in milliseconds: with the 10 m distance below, an update is delivered at most
     * once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    private boolean canGetLocation = false;
    private Location location;

    @SuppressLint("MissingPermission")
    public LocationTrack(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network comes before GPS, so when both have a last known fix, the GPS fix is written
        // second and is the one kept.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    location = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public double getAccuracy() {
        return location != null ? location.getAccuracy() : 0.0;
    }

    public void stopListener() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the stored fix whichever provider sent it, with no comparison of
        // accuracy or age.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
