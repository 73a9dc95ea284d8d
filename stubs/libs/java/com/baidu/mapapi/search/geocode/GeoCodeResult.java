// Stand-in for the Baidu search SDK GeoCodeResult (the published SDK searches and geocodes on Baidu's servers): the point an address was found at, or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng mLocation;

    GeoCodeResult(LatLng location) {
        mLocation = location;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
