// Stand-in for the Baidu map SDK BaiduMap (the published SDK draws the map with a native renderer): the map model behind a MapView — overlays, centre/zoom, map type, location dot and marker taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its settings in plain fields and asks the owning MapView to redraw after changes to
 * overlays, status, map type or the location dot, instead of driving a native renderer.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapType(int type) {
        mMapType = type;
        redraw();
    }

    public int getMapType() {
        return mMapType;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                Overlay overlay = o.newOverlay();
                overlay.mMap = this;
                mOverlays.add(overlay);
                added.add(overlay);
            }
        }
        redraw();
        return added;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        redraw();
    }

    /** Removes every overlay; the location dot stays. */
    public void clear() {
        for (Overlay o : mOverlays) {
            o.mMap = null;
        }
        mOverlays.clear();
        redraw();
    }

    List<Overlay> overlays() {
        return mOverlays;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mStatus = update.applyTo(mStatus);
            redraw();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Unlike the SDK, which moves the view over a short animation, the new status is applied
        // and drawn at once.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    void setStatus(MapStatus status) {
        mStatus = status;
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        redraw();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        redraw();
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
        redraw();
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return mMyLocationConfiguration;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** Hands a tapped marker to the listener; true when the listener consumed it. */
    boolean dispatchMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    void redraw() {
        if (mView != null) {
            mView.redraw();
        }
    }
}
