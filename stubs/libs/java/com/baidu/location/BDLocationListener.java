// Stand-in for the Baidu location SDK BDLocationListener (not served here): receives the fix LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
