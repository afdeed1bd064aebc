/*
 * Device stand-in for tests and the start: grants the location permissions and puts a GPS fix into Android's
 * LocationManager, which the AMap location stand-in reads. With a city it also sets what Android's geocoder
 * answers for the fix (AMapLocation.getCity()/getAddress(), LocationUtils); tests that want that answer run with
 * {@code @Config(shadows = Device.Geo.class)}.
 */
package standin;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** A fix in city at street: the geocoder answers that address for it. */
    public static void locate(double lat, double lng, String city, String street) {
        Address a = new Address(Locale.CHINA);
        a.setLocality(city);
        a.setThoroughfare(street);
        a.setAddressLine(0, city + street);
        a.setLatitude(lat);
        a.setLongitude(lng);
        fix(lat, lng, a);
    }

    public static void locate(double lat, double lng) {
        fix(lat, lng, null);
    }

    private static void fix(double lat, double lng, Address address) {
        Geo.answer = address;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Android's geocoder on this device: the address set with the last fix, if any. */
    @Implements(Geocoder.class)
    public static class Geo {
        static volatile Address answer;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> out = new ArrayList<>();
            if (answer != null && max > 0) out.add(answer);
            return out;
        }
    }
}
