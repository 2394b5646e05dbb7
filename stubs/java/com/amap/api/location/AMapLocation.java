// Stand-in for the AMap location SDK's fix: a place given as "province,city,lat,lng", or error
// code 12 (no location) when none is given.
package com.amap.api.location;

/**
 * Takes its fields only from of(), not from a location service as the SDK does; on error the names
 * stay empty and the coordinates 0, and a non-numeric coordinate throws NumberFormatException.
 */
public class AMapLocation {

    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private double latitude;
    private double longitude;

    static AMapLocation of(String place) {
        AMapLocation location = new AMapLocation();
        String[] parts = place == null ? new String[0] : place.split(",");
        if (parts.length < 4) {
            location.errorCode = 12;
            location.errorInfo = "no location";
            return location;
        }
        location.province = parts[0];
        location.city = parts[1];
        location.latitude = Double.parseDouble(parts[2]);
        location.longitude = Double.parseDouble(parts[3]);
        return location;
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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
