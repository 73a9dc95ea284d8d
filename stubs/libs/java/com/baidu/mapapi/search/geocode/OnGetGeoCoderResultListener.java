// Stand-in for the Baidu search SDK OnGetGeoCoderResultListener (the published SDK searches and geocodes on Baidu's servers): receives geocoder answers on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
