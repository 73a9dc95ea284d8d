// Stand-in for the Baidu map SDK OverlayOptions (not served here): description of something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
