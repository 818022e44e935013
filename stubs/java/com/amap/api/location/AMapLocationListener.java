// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationListener (no AMap service here): receives each fix of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
