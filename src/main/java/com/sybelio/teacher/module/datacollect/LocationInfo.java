/*
 * An immutable holder that LocationUtils builds from the first geocoder match through fromAddress.
 * fromAddress maps the admin area to province, the locality to city and the sub-locality to
 * district.
 */
package com.sybelio.teacher.module.datacollect;

import android.location.Address;

/**
 * The place names of a located point (province, city, district), read from the geocoder's address.
 * A name the address lacks is an empty string.
 */
public class LocationInfo {

    private final String province;
    private final String city;
    private final String district;

    public LocationInfo(String province, String city, String district) {
        // Nulls become empty strings here, so callers can log the getters without null checks.
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
    }

    public static LocationInfo fromAddress(Address address) {
        return new LocationInfo(address.getAdminArea(), address.getLocality(), address.getSubLocality());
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
}
