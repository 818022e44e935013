// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationClient (no AMap positioning here): startLocation reports, on the main thread, the place the system properties
// amap.location.province / .city / .district / .adCode give; without the location permission error 12, and with no place set error 13 (no fix).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored and each startLocation reports once, whereas the SDK honours it and,
     * with default options, keeps reporting at an interval until stopLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    private void report() {
        if (listener == null) return;
        String city = System.getProperty("amap.location.city");
        AMapLocation location;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", null, null, null, null);
        } else if (city == null) {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，无法获取有效定位依据", null, null, null, null);
        } else {
            location = new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", System.getProperty("amap.location.province", ""), city,
                    System.getProperty("amap.location.district", ""), System.getProperty("amap.location.adCode", ""));
        }
        listener.onLocationChanged(location);
    }
}
