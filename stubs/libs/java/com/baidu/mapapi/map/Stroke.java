// Stand-in for the Baidu map SDK Stroke (the published SDK draws the map with a native renderer): outline width and colour of a circle.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
