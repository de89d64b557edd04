package com.briveren.weilian.widget.library.location;

/**
 * The latest location fix of this run (longitude, latitude); unset until a fix arrives.
 */
public class LBSLocationType {
    private static volatile LBSLocationType instance = null;

    public static LBSLocationType getInstance() {
        if (instance == null) {
            synchronized (LBSLocationType.class) {
                if (instance == null) {
                    instance = new LBSLocationType();
                }
            }
        }
        return instance;
    }

    // Double.MIN_VALUE 是定位失败时的值
    private double longitude = Double.MIN_VALUE;
    private double latitude = Double.MIN_VALUE;

    private LBSLocationType() {
    }

    /**
     * A usable fix: neither value is the failure value, not both 0, and both in range.
     */
    public static boolean isLocationAvailable(double longitude, double latitude) {
        if (longitude == Double.MIN_VALUE || latitude == Double.MIN_VALUE) {
            return false;
        }
        if (longitude == 0.0 && latitude == 0.0) {
            return false;
        }
        return Math.abs(longitude) <= 180 && Math.abs(latitude) <= 90;
    }

    public boolean isLocationAvailable() {
        return isLocationAvailable(longitude, latitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
