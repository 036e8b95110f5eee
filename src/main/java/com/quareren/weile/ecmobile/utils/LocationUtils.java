/*
 * findLocation answers a BDLocationListener from Android's LocationManager. It first tries the
 * last known fix of each enabled provider and, if none has one, asks the first enabled provider
 * for a single new fix on the main thread. Either way the fix goes through toBDLocation, which
 * adds the city from Geocoder. isOPen and openGPS let a caller check the GPS and network providers
 * and send the user to the system location settings.
 */
package com.quareren.weile.ecmobile.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.List;
import java.util.Locale;

/** Where the phone is, from Android's own location service, with the city from its Geocoder. */
public class LocationUtils {

    public static void findLocation(Context context, final BDLocationListener listener) {
        // The application context keeps the listener that the system holds from holding the
        // caller's screen.
        final Context app = context.getApplicationContext();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Stops at the first provider with a cached fix, in the order getProviders returns
            // them, so the listener hears from this loop at most once.
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onReceiveLocation(toBDLocation(app, last));
                    return;
                }
            }
            for (String provider : lm.getProviders(true)) {
                // The return below ends the loop after the first provider, so only one single
                // update is requested; with no enabled provider, or with a SecurityException for a
                // missing permission, the listener is never called.
                lm.requestSingleUpdate(provider, new LocationListener() {
                    public void onLocationChanged(Location location) {
                        listener.onReceiveLocation(toBDLocation(app, location));
                    }
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                    public void onProviderEnabled(String provider) {
                    }
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static BDLocation toBDLocation(Context context, Location location) {
        String city = null;
        try {
            // Asks for at most one address; any failure leaves city null, but the coordinates are
            // still returned.
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                city = found.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BDLocation(location.getLatitude(), location.getLongitude(), city);
    }

    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS provider or the network provider is enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is needed when context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
