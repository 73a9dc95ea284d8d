// Stand-in for the Baidu map SDK UiSettings (the published SDK draws the map with a native renderer): which gestures the map accepts; the stand-in map honours the zoom flag.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean mZoom = true;
    private boolean mRotate = true;
    private boolean mOverlooking = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoom = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoom;
    }

    /**
     * These are stored only: no getter reads this or the overlooking flag back, unlike the SDK's
     * UiSettings, which has both.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        mRotate = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlooking = enabled;
    }
}
