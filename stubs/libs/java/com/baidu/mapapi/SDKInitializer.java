// Stand-in for the Baidu map SDK SDKInitializer (not served here): the stand-in map needs no key, engine or native library, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
