// Stand-in for the Baidu map SDK Marker (the published SDK draws the map with a native renderer): an icon at a point; its icon can be changed and taps on it reach the marker click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng mPosition;
    BitmapDescriptor mIcon;

    Marker() {
    }

    /**
     * A null icon is stored as is here, while the SDK's Marker throws IllegalArgumentException for
     * it.
     */
    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        changed();
    }
}
