/*
 * Each open method builds a scheme URI for one map app's driving route and passes it to start,
 * which sends it as a VIEW intent limited to that app's package. start does not check that the app
 * is there, and startActivity throws ActivityNotFoundException when nothing can handle the intent,
 * so callers need the matching isInstalled check first.
 */
package com.belbenia.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belbenia.common.core.WDApplication;

/**
 * Hands a route to an installed map app (Baidu, Gaode or Tencent). Coordinates come from the
 * Baidu SDK (BD-09); Gaode and Tencent take GCJ-02, so those two are converted first. A start point
 * of 0,0 means "from where I am", and the apps then plan from the current position.
 */
public class MapUtil {

    /**
     * Each package name serves both the installed check and setPackage, so the route opens only in
     * that app.
     */
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * Scale used by the sine and cosine corrections in bd09ToGcj02.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * Asks the package manager through the application context, as the callers pass none (from
     * Android 11 the manifest's <queries> must name the three map packages).
     */
    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; flags 0 asks for
            // no extra detail.
            WDApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图驾车导航
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving");
        // The origin is left out only when both values are exactly 0; a point with just one zero
        // still counts as a start.
        if (slat != 0 || slon != 0) {
            uri.append("&origin=latlng:").append(slat).append(",").append(slon)
                    .append("|name:").append(sname == null ? "" : sname);
        }
        uri.append("&destination=latlng:").append(dlat).append(",").append(dlon)
                .append("|name:").append(dname == null ? "" : dname);
        // Baidu is told the points are BD-09 through coord_type, so they are passed unconverted;
        // src carries the caller's package.
        uri.append("&coord_type=bd09ll&src=").append(context.getPackageName());
        start(context, uri.toString(), PN_BAIDU_MAP);
    }

    /**
     * 高德地图驾车导航
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(context.getPackageName());
        if (slat != 0 || slon != 0) {
            // The start is converted to GCJ-02 first; s[0] is latitude and s[1] longitude.
            double[] s = bd09ToGcj02(slat, slon);
            uri.append("&slat=").append(s[0]).append("&slon=").append(s[1])
                    .append("&sname=").append(sname == null ? "" : sname);
        }
        // The destination is always converted, even when the start is left out.
        double[] d = bd09ToGcj02(dlat, dlon);
        uri.append("&dlat=").append(d[0]).append("&dlon=").append(d[1])
                .append("&dname=").append(dname == null ? "" : dname)
                .append("&dev=0&t=0");
        start(context, uri.toString(), PN_GAODE_MAP);
    }

    /**
     * 腾讯地图驾车导航
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0 || slon != 0) {
            double[] s = bd09ToGcj02(slat, slon);
            uri.append("&from=").append(sname == null ? "" : sname)
                    .append("&fromcoord=").append(s[0]).append(",").append(s[1]);
        } else {
            // Unlike the other two apps, Tencent gets an explicit CurrentLocation marker instead
            // of just a missing start.
            uri.append("&fromcoord=CurrentLocation");
        }
        double[] d = bd09ToGcj02(dlat, dlon);
        // Destination name and coordinates, then the caller's package as referer.
        uri.append("&to=").append(dname == null ? "" : dname)
                .append("&tocoord=").append(d[0]).append(",").append(d[1])
                .append("&referer=").append(context.getPackageName());
        start(context, uri.toString(), PN_TENCENT_MAP);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to one package keeps another app that handles the same scheme from
        // taking it.
        intent.setPackage(packageName);
        // Lets start work with any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * BD-09 to GCJ-02; returns {lat, lon}.
     */
    private static double[] bd09ToGcj02(double lat, double lon) {
        // Removes fixed offsets from longitude (x) and latitude (y); z and theta then give the
        // point's distance and angle with small sine and cosine corrections.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // Maps back with sin giving latitude first and cos giving longitude second, the order the
        // callers read as [0] and [1].
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
