// Stand-in for the Baidu map SDK OverlayOptions (the published SDK draws the map with a native renderer): description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
