/*
 * Groups four profile label strings with an optional position held in a nested Geo of longitude
 * and latitude. Each accessor stores or returns its value as is, with no checks, and geo stays
 * null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * The JSON extension of an IM user card: profile labels and the last known position.
 */
public class ChatsExtension implements Serializable {
    private String profession;
    private String currentCityName;
    private String incomeName;
    private String realPersonAuthStatus;
    /**
     * Null when no position was set, so it has to be tested before its coordinates are read.
     */
    private Geo geo;

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public static class Geo implements Serializable {
        /**
         * Plain doubles default to 0.0, so a Geo whose values were never set reads as the point
         * 0,0 rather than as missing.
         */
        private double lon;
        private double lat;

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
