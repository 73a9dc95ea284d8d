// Stand-in for the Baidu map SDK MapStatus (the published SDK draws the map with a native renderer): the centre and zoom level the map shows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom = -1;

        public Builder() {
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        /** A status; unset parts keep the map's current values when it is applied. */
        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
