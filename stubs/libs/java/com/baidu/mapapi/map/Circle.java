// Stand-in for the Baidu map SDK Circle (the published SDK draws the map with a native renderer): a filled circle of a radius in metres around a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    LatLng mCenter;
    int mRadius;
    int mFillColor;
    Stroke mStroke;

    Circle() {
    }
}
