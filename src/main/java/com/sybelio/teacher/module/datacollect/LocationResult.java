/*
 * An immutable pair handed to LocationListener.onLocationReceived. LocationUtils always sets the
 * point, but the place names may be null, so readers such as CollectManager check getGeoCoder
 * before use.
 */
package com.sybelio.teacher.module.datacollect;

/**
 * A location fix: the point itself and, when the geocoder found one, its place names.
 */
public class LocationResult {

    private final GeoPoint location;
    private final LocationInfo geoCoder;

    public LocationResult(GeoPoint location, LocationInfo geoCoder) {
        this.location = location;
        this.geoCoder = geoCoder;
    }

    public GeoPoint getLocation() {
        return location;
    }

    /**
     * Null when the point could not be turned into an address.
     */
    public LocationInfo getGeoCoder() {
        return geoCoder;
    }
}
