/*
 * Wraps the platform LocationManager to report GPS positions to one callback as (longitude,
 * latitude). The constructor stores the context and the optional callback, then initData fetches
 * the service, shows a toast when GPS is off and fixes the provider to GPS. getLocation first
 * pushes the last known fix, then registers locationListener for live fixes. removeLocation
 * unregisters that same object, so the two calls pair up.
 */
package zywl.workdemo.tools.functools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class GpsTools {
    private static final String GPS_LOCATION_NAME = LocationManager.GPS_PROVIDER;
    String TAG = "suncungps";
    private LocationManager locationManager;
    private String locateType;
    Context context;

    public GpsTools(Context context, GpsLocationListener locationListener) {
        this.context = context;
        if (locationListener != null)
            listener = locationListener;
        // This runs after the field initializers, so locationListener and the no-op listener
        // already exist when the service is fetched.
        initData();
    }

    private void initData() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请打开手机gps开关再试！", Toast.LENGTH_SHORT).show();
        }
        locateType = LocationManager.GPS_PROVIDER;


    }


    public void getLocation() {

        // Without any location permission there is nothing to request
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This is a cached fix from the provider. It is null when the device has none yet, and
        // then only a log line is written.
        Location lastLocation = locationManager.getLastKnownLocation(locateType);
        if (lastLocation != null) {
            listener.onGpsUpdated(lastLocation.getLongitude(), lastLocation.getLatitude());
        } else {
            Log.i(TAG, "location is  null");
        }

        // Asks for fixes at most every 3000 ms and only after at least 2 m of movement. This
        // overload needs a calling thread that has a Looper.
        locationManager.requestLocationUpdates(locateType, 3000, 2, locationListener);
    }

    /**
     * Ends the updates that getLocation asked for, so the owner screen can go.
     */
    public void removeLocation() {
        locationManager.removeUpdates(locationListener);
    }

    /**
     * The default is a no-op callback, which the constructor replaces only when a non-null one is
     * passed, so calls to onGpsUpdated never hit null.
     */
    GpsLocationListener listener = new GpsLocationListener() {
        @Override
        public void onGpsUpdated(double lon, double lat) {

        }
    };
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            // Registers again once the provider is turned back on, which also pushes a fresh last
            // known fix.
            getLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // The order is longitude first, then latitude, the same as in the getLocation path.
            listener.onGpsUpdated(location.getLongitude(), location.getLatitude());

        }
    };

    public interface GpsLocationListener {
        void onGpsUpdated(double lon, double lat);
    }
}
