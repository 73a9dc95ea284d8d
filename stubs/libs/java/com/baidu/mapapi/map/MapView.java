// Stand-in for the Baidu map SDK MapView (the published SDK draws the map with a native renderer): a plain view that draws the BaiduMap's circles, markers and location dot on a flat background (no tiles), pans on drag, zooms with +/- and reports marker taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Unlike the SDK view, which renders map tiles natively and handles pinch, rotate and overlook
 * gestures, this one paints only Circle and Marker overlays plus the location dot, pans with one
 * finger and zooms only through its +/- buttons, so the rotate and overlook flags of UiSettings
 * have no effect.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final MapSurface mSurface;
    private final LinearLayout mZoomControls;
    private boolean mDestroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new BaiduMap(this);
        // Child 0: the drawing surface. Child 1: the logo (apps remove it with removeViewAt(1)).
        // Child 2: the zoom buttons.
        mSurface = new MapSurface(context);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("map");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        mZoomControls = new LinearLayout(context);
        mZoomControls.setOrientation(LinearLayout.VERTICAL);
        Button zoomIn = new Button(context);
        zoomIn.setText("+");
        zoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(1);
            }
        });
        Button zoomOut = new Button(context);
        zoomOut.setText("-");
        zoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(-1);
            }
        });
        mZoomControls.addView(zoomIn);
        mZoomControls.addView(zoomOut);
        addView(mZoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        redraw();
    }

    /**
     * Empty body: the SDK pauses its map rendering here, while this view keeps redrawing whenever
     * the map changes.
     */
    public void onPause() {
    }

    /**
     * The stub only marks the view destroyed, so later redraws are skipped, and clears the map's
     * overlays; the SDK view instead releases its native map here.
     */
    public void onDestroy() {
        mDestroyed = true;
        mMap.clear();
    }

    void redraw() {
        if (!mDestroyed) {
            mSurface.invalidate();
        }
    }

    private void zoomBy(float delta) {
        MapStatus s = mMap.getMapStatus();
        if (!mMap.getUiSettings().isZoomGesturesEnabled()) {
            return;
        }
        mMap.setStatus(new MapStatus(s.target, Math.max(3, Math.min(21, s.zoom + delta))));
    }

    /** Draws the overlays with a local flat projection around the map centre. */
    private final class MapSurface extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private float mLastY;
        private boolean mPanning;

        MapSurface(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /** Metres per pixel at the current zoom. */
        private double metresPerPixel() {
            MapStatus s = mMap.getMapStatus();
            double density = getResources().getDisplayMetrics().density;
            return 156543.03392 * Math.cos(Math.toRadians(s.target.latitude)) / Math.pow(2, s.zoom) / Math.max(1, density);
        }

        private PointF toScreen(LatLng p) {
            MapStatus s = mMap.getMapStatus();
            double mpp = metresPerPixel();
            double dx = (p.longitude - s.target.longitude) * 111320 * Math.cos(Math.toRadians(s.target.latitude));
            double dy = (p.latitude - s.target.latitude) * 110574;
            return new PointF((float) (getWidth() / 2.0 + dx / mpp), (float) (getHeight() / 2.0 - dy / mpp));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int type = mMap.getMapType();
            canvas.drawColor(type == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(58, 82, 60)
                    : type == BaiduMap.MAP_TYPE_NONE ? Color.WHITE : Color.rgb(242, 239, 233));
            double mpp = metresPerPixel();
            List<Overlay> overlays = mMap.overlays();
            for (Overlay o : overlays) {
                if (o instanceof Circle) {
                    Circle c = (Circle) o;
                    PointF pt = toScreen(c.mCenter);
                    float r = (float) (c.mRadius / mpp);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(c.mFillColor);
                    canvas.drawCircle(pt.x, pt.y, r, mPaint);
                    if (c.mStroke != null) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(c.mStroke.strokeWidth);
                        mPaint.setColor(c.mStroke.color);
                        canvas.drawCircle(pt.x, pt.y, r, mPaint);
                    }
                }
            }
            MyLocationData loc = mMap.getLocationData();
            if (mMap.isMyLocationEnabled() && loc != null) {
                PointF pt = toScreen(new LatLng(loc.latitude, loc.longitude));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0x330078FF);
                // The accuracy circle and dot ignore locationMode, enableDirection and the data's
                // direction, which the SDK uses to keep the map following the fix or to point the
                // dot.
                canvas.drawCircle(pt.x, pt.y, Math.max(12f, (float) (loc.accuracy / mpp)), mPaint);
                MyLocationConfiguration config = mMap.getLocationConfiguration();
                Bitmap dot = config == null || config.customMarker == null ? null : config.customMarker.bitmap(getResources());
                if (dot != null) {
                    canvas.drawBitmap(dot, pt.x - dot.getWidth() / 2f, pt.y - dot.getHeight() / 2f, null);
                } else {
                    mPaint.setColor(0xFF0078FF);
                    canvas.drawCircle(pt.x, pt.y, 8f, mPaint);
                }
            }
            for (Overlay o : overlays) {
                if (o instanceof Marker) {
                    Marker m = (Marker) o;
                    PointF pt = toScreen(m.mPosition);
                    Bitmap icon = m.mIcon == null ? null : m.mIcon.bitmap(getResources());
                    if (icon != null) {
                        canvas.drawBitmap(icon, pt.x - icon.getWidth() / 2f, pt.y - icon.getHeight(), null);
                    } else {
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setColor(Color.RED);
                        canvas.drawCircle(pt.x, pt.y - 12f, 12f, mPaint);
                    }
                }
            }
        }

        /** The topmost marker whose icon covers the point, or null. */
        private Marker markerAt(float x, float y) {
            List<Overlay> overlays = mMap.overlays();
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay o = overlays.get(i);
                if (!(o instanceof Marker)) {
                    continue;
                }
                Marker m = (Marker) o;
                PointF pt = toScreen(m.mPosition);
                Bitmap icon = m.mIcon == null ? null : m.mIcon.bitmap(getResources());
                float w = icon != null ? icon.getWidth() : 24f;
                float h = icon != null ? icon.getHeight() : 24f;
                if (x >= pt.x - w / 2 && x <= pt.x + w / 2 && y >= pt.y - h && y <= pt.y) {
                    return m;
                }
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = event.getX();
                    mDownY = mLastY = event.getY();
                    mPanning = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mPanning && (Math.abs(event.getX() - mDownX) > mTouchSlop
                            || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                        mPanning = true;
                    }
                    if (mPanning) {
                        MapStatus s = mMap.getMapStatus();
                        double mpp = metresPerPixel();
                        double dLng = (mLastX - event.getX()) * mpp / (111320 * Math.cos(Math.toRadians(s.target.latitude)));
                        double dLat = (event.getY() - mLastY) * mpp / 110574;
                        mMap.setStatus(new MapStatus(new LatLng(s.target.latitude + dLat, s.target.longitude + dLng), s.zoom));
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!mPanning) {
                        Marker m = markerAt(event.getX(), event.getY());
                        if (m != null) {
                            mMap.dispatchMarkerClick(m);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
