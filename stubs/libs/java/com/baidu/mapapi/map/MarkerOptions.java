// Stand-in for the Baidu map SDK MarkerOptions (the published SDK draws the map with a native renderer): builds a Marker (position, icon, extra info).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private Bundle mExtraInfo;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        mIcon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    /**
     * Only position, icon and extra info reach the Marker; SDK options such as anchor, rotation or
     * z-index are not accepted here.
     */
    @Override
    Overlay newOverlay() {
        if (mPosition == null || mIcon == null) {
            throw new IllegalStateException("marker needs a position and an icon");
        }
        Marker marker = new Marker();
        marker.mPosition = mPosition;
        marker.mIcon = mIcon;
        marker.mExtraInfo = mExtraInfo;
        return marker;
    }
}
