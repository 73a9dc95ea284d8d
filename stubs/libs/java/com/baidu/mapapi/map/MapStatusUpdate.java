// Stand-in for the Baidu map SDK MapStatusUpdate (the published SDK draws the map with a native renderer): a change of the map's centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng target = mTarget != null ? mTarget : current.target;
        float zoom = mZoom >= 3 ? Math.min(mZoom, 21) : (mZoom > 0 ? 3 : current.zoom);
        return new MapStatus(target, zoom);
    }
}
