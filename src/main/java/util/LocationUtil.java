/*
 * Finds the city name for the device's newest last-known fix. It asks each enabled provider for
 * its last location and keeps the one with the latest timestamp. It then reverse-geocodes that
 * single point and returns the first address's locality. Every failure, including a missing
 * permission, becomes the empty string through the catch.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * The city of the device's last known location.
 */
public class LocationUtil {

    /** "" when there is no last known location, no address for it, or no permission. */
    @SuppressLint("MissingPermission")
    public String getCityName(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // The comparison is strict, so on equal times the provider seen first keeps its
                // fix.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null) {
                return "";
            }
            // Only one result is requested, and only index 0 is read.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                return "";
            }
            return addresses.get(0).getLocality();
        } catch (Exception e) {
            return "";
        }
    }
}
