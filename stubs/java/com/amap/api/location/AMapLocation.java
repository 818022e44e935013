// Stand-in for AMap's location SDK com.amap.api.location.AMapLocation (no AMap service here): one fix, its address parts and region code, or an error code with its text.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private final int errorCode;
    private final String errorInfo;
    private final String province, city, district, adCode;

    AMapLocation(int errorCode, String errorInfo, String province, String city, String district, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
