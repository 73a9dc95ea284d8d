// Stand-in for the Baidu location SDK LocationClient (the published SDK needs a device for a fix): start() delivers ONE fix, on the main thread, built from the app's settings location_latitude/longitude/province/city/district/address (nearby POIs from the place list).
package com.baidu.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceBook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Address, city and description fields are filled whether or not setIsNeedAddress or
 * setIsNeedLocationDescribe was called, while the SDK leaves them null unless asked; the
 * coordinate type and scan span stored in the options are never applied.
 */
public class LocationClient {

    private static final int MAX_POIS = 10;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = buildLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    /** Starts the client; the one fix arrives through the main thread's queue. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mDeliver);
    }

    /** Drops a fix that has not been delivered yet. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    /** The fix start() queued answers this request too; 0 when started, 1 when not. */
    public int requestLocation() {
        // Unlike the SDK, no further fix is ever queued here, so a call after the first delivery
        // returns 0 yet no listener hears anything.
        return mStarted ? 0 : 1;
    }

    private String setting(String name) {
        Resources res = mContext.getResources();
        int id = res.getIdentifier(name, "string", mContext.getPackageName());
        if (id == 0) {
            return null;
        }
        String value = res.getString(id);
        return value.isEmpty() ? null : value;
    }

    private BDLocation buildLocation() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String lat = setting("location_latitude");
        String lng = setting("location_longitude");
        try {
            location.latitude = Double.parseDouble(lat);
            location.longitude = Double.parseDouble(lng);
        } catch (RuntimeException e) {
            // No usable position in the settings: the SDK's "no location basis" answer.
            location.locType = BDLocation.TypeCriteriaException;
            location.latitude = Double.MIN_VALUE;
            location.longitude = Double.MIN_VALUE;
            location.poiList = new ArrayList<>();
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.country = setting("location_country");
        location.province = setting("location_province");
        location.city = setting("location_city");
        location.district = setting("location_district");
        location.street = setting("location_street");
        location.addrStr = setting("location_address");
        String describe = setting("location_describe");
        location.locationDescribe = describe != null ? describe : location.addrStr;
        if (mOption.isNeedLocationPoiList()) {
            location.poiList = nearbyPois(location);
        }
        return location;
    }

    private static List<Poi> nearbyPois(BDLocation location) {
        List<PlaceBook.Place> places = PlaceBook.nearby(location.city, location.latitude, location.longitude, MAX_POIS);
        if (places.isEmpty()) {
            places = PlaceBook.nearby(null, location.latitude, location.longitude, MAX_POIS);
        }
        List<Poi> pois = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            PlaceBook.Place p = places.get(i);
            pois.add(new Poi(String.valueOf(p.name.hashCode() & 0x7fffffff), p.name, i + 1));
        }
        if (pois.isEmpty() && location.addrStr != null) {
            pois.add(new Poi("0", location.addrStr, 1));
        }
        return pois;
    }
}
