package com.dalletix.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationListener;

/**
 * Starts GPS location updates as soon as it is created and hands each fix to the listener. The
 * platform LocationManager serves them, so no Google Play services app is needed.
 */
public class LocationHelper implements android.location.LocationListener {

    private static final long INTERVAL = 10000;

    private final LocationListener listener;

    public LocationHelper(Activity activity, LocationListener listener) {
        this.listener = listener;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL, 0, this);
        } catch (SecurityException e) {
            // Only started once ACCESS_FINE_LOCATION is granted, so this is not expected.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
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
