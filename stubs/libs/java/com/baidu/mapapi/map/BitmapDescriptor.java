// Stand-in for the Baidu map SDK BitmapDescriptor (the published SDK draws the map with a native renderer): a marker icon given by a drawable resource, decoded when the map draws it.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    /** The decoded icon, or null when the resource is not a bitmap. */
    Bitmap bitmap(Resources res) {
        if (mBitmap == null && res != null) {
            try {
                mBitmap = BitmapFactory.decodeResource(res, mResId);
            } catch (RuntimeException e) {
                mBitmap = null;
            }
        }
        return mBitmap;
    }
}
