// Stand-in for the Baidu map SDK Overlay (the published SDK draws the map with a native renderer): something drawn on a BaiduMap; remove() takes it off the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap mMap;
    Bundle mExtraInfo;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    void changed() {
        if (mMap != null) {
            mMap.redraw();
        }
    }
}
