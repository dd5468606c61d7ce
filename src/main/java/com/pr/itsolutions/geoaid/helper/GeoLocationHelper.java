/*
 * Reads one location fix and writes it, converted to projected coordinates, into three text fields
 * passed in by the caller. requestLocation checks permission, stores the target fields, sets
 * awaitingFix and registers a listener chosen by Criteria. The first update a listener gets
 * unregisters it, converts latitude, longitude and altitude through
 * CoordinateConverter.toProjected and fills easting, northing and height. The fields and the flag
 * are shared instance state, so when several requests are pending the first fix fills the fields
 * stored last and clears awaitingFix, and the other listeners then only remove themselves.
 */
package com.pr.itsolutions.geoaid.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.pr.itsolutions.geoaid.app.AppController;

public class GeoLocationHelper {

    public LocationManager locationManager;

    /**
     * The latitude, longitude and altitude of the last fix received, left at 0.0 until the first
     * one arrives.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private double altitude = 0.0;

    /**
     * Set by each request and cleared after the fields are written, so only one update per request
     * reaches them.
     */
    private boolean awaitingFix = false;

    EditText eastingField;
    EditText northingField;
    EditText heightField;
    private PreferencesHelper prefs = new PreferencesHelper(AppController.appContext);

    public GeoLocationHelper() {
        locationManager = (LocationManager) AppController.appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Needs fine or coarse permission, otherwise it warns and returns. Each call registers a new
     * listener, which removes itself when it receives its first update.
     */
    public void requestLocation(EditText heightField, EditText eastingField, EditText northingField)
    {
        LocationListener locationListener = new LocationUpdateListener();

        // The system picks the provider that best meets these criteria, and altitude is required
        // because it feeds the height field.
        Criteria criteria = new Criteria();
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_LOW);
        criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

        // Either fine or coarse permission is enough to go on; the warning shows only when both
        // are missing.
        if (ContextCompat.checkSelfPermission(AppController.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(AppController.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            UiMessages.showWarningMessage("Brak uprawnien do odczytu GPS");
			return;
		}
		else {
        this.eastingField = eastingField;
        this.northingField = northingField;
        this.heightField = heightField;
        awaitingFix = true;
            // The listener gets updates at most every 100 ms and 1 m. A null Looper means
            // callbacks run on the calling thread's looper.
            locationManager.requestLocationUpdates(100, 1.0f, criteria, locationListener, null);
        }
    }

	private class LocationUpdateListener implements LocationListener {
	    public void onLocationChanged(Location location)
	    {
	        // Unregisters before anything else, so each listener handles at most this one update.
	        locationManager.removeUpdates(this);
	        if (awaitingFix) {
	            Log.d("GeoLocation", "Location changed: Lat: " + location.getLatitude() + " Lng: " + location.getLongitude() + "altitude " + location.getAltitude() + " accuracy " + location.getAccuracy());
	            latitude = location.getLatitude();
	            longitude = location.getLongitude();
	            altitude = location.getAltitude();

	            CoordinateConverter.ProjectedPoint pp = CoordinateConverter.toProjected(latitude, longitude, altitude);
	            eastingField.setText(UiMessages.formatDouble(pp.easting));
	            northingField.setText(UiMessages.formatDouble(pp.northing));
	            heightField.setText(UiMessages.formatDouble(pp.altitude));

	            awaitingFix = false;
	        }
	    }

	    /**
	     * These callbacks are left empty; only location changes matter here.
	     */
	    public void onStatusChanged(String s, int i, Bundle bundle) {}

	    public void onProviderEnabled(String s) {}

	    public void onProviderDisabled(String s) {}

	}
}
