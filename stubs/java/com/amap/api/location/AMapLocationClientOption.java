// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationClientOption (no AMap service here): the request settings LocationUtils
// writes. The stand-in client makes one fix per startLocation whatever they say, so none is kept: each getter (Kotlin's property syntax needs
// it) gives the SDK's default.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationMode getLocationMode() {
        return AMapLocationMode.Hight_Accuracy;
    }

    /**
     * Every setter here keeps nothing, so a getter gives the default even after a set, unlike
     * AMap's option.
     */
    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public boolean isOnceLocation() {
        return false;
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public boolean isOnceLocationLatest() {
        return false;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public boolean isNeedAddress() {
        return true;
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public long getHttpTimeOut() {
        return 30000;
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }
}
