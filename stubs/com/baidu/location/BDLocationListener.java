package com.baidu.location;

/**
 * Stand-in for Baidu's {@code com.baidu.location.BDLocationListener} (not served here): receives the
 * fixes of a {@link LocationClient}.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
