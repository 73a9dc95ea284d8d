// Stand-in for the Baidu search SDK GeoCoder (the published SDK searches and geocodes on Baidu's servers): finds an address of a city in the place list (places.json) and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceBook;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** Queues the answer for the listener; false when destroyed or the option is missing. */
    public boolean geocode(GeoCodeOption option) {
        if (mDestroyed || option == null) {
            return false;
        }
        // The lookup runs at once on the caller's thread, and the first use reads places.json;
        // only the answer is posted.
        PlaceBook.Place place = PlaceBook.geocode(option.mCity, option.mAddress);
        final GeoCodeResult result = new GeoCodeResult(place == null ? null : new LatLng(place.lat, place.lng));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
