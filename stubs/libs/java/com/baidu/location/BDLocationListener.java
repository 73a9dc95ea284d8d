// Stand-in for the Baidu location SDK BDLocationListener (the published SDK needs a device for a fix): receives the fix LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
