// Stand-in for the AMap location SDK's options: a stand-in fix is always reported once.
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
