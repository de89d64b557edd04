// Stand-in for the Baidu location SDK: options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    /** One fix per start (the stand-in always gives one). */
    public boolean isOnceLocation;
    private String coorType = "gcj02";
    private boolean openGps;

    /** Requested coordinate system; the stand-in gives the platform's coordinates as they are. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Whether GPS may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
