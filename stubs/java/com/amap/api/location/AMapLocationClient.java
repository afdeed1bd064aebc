/*
 * Stand-in for the AMap location SDK (com.amap.api.location): locating reads the device's last known
 * location from android.location.LocationManager (GPS, network, passive; the newest fix wins), converts it
 * to GCJ-02 as AMap reports map coordinates, adds the first geocoder address line when the option asks for
 * an address, and reports it to the listener on the main thread. With no known location (or no permission)
 * it reports errorCode 12 with errorInfo. One-shot options report once; otherwise it repeats every 2 s.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final int NO_LOCATION = 12;
    private static final long INTERVAL_MS = 2000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    /** Raised by every start and stop, so fixes of an earlier run are dropped. */
    private int run;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        locate(++run);
    }

    public void stopLocation() {
        run++;
    }

    public void onDestroy() {
        run++;
        listener = null;
    }

    private void locate(final int current) {
        final AMapLocationClientOption opt = option;
        new Thread(() -> {
            final AMapLocation fix = read(opt.needAddress);
            main.post(() -> {
                if (current != run) {
                    return;
                }
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
                if (!opt.onceLocation && !opt.onceLocationLatest) {
                    main.postDelayed(() -> {
                        if (current == run) {
                            locate(current);
                        }
                    }, INTERVAL_MS);
                }
            });
        }, "AMapLocationClient").start();
    }

    private AMapLocation read(boolean needAddress) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: try the next one
            }
        }
        if (best == null) {
            AMapLocation error = new AMapLocation("lbs");
            error.errorCode = NO_LOCATION;
            error.errorInfo = "no location known (location off or permission missing)";
            return error;
        }
        AMapLocation fix = new AMapLocation(best);
        double[] gcj = CoordinateConverter.wgsToGcj(best.getLatitude(), best.getLongitude());
        fix.setLatitude(gcj[0]);
        fix.setLongitude(gcj[1]);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    fix.address = found.get(0).getAddressLine(0);
                    fix.city = found.get(0).getLocality() == null ? "" : found.get(0).getLocality();
                }
            } catch (Exception e) {
                // the address stays empty
            }
        }
        return fix;
    }
}
