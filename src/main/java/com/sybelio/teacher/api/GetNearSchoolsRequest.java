/*
 * Packs a school level and a geographic point into three request fields, turning each number into
 * its decimal text.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.module.datacollect.GeoPoint;

public class GetNearSchoolsRequest implements ApiParameter {

    private GeoPoint location;
    private int schoolLevel;

    public GetNearSchoolsRequest(int schoolLevel, GeoPoint location) {
        this.location = location;
        this.schoolLevel = schoolLevel;
    }

    /**
     * location must be non-null here because its coordinates are read; for example, a latitude of
     * 31.2 becomes the string "31.2" under the key lat.
     */
    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("schoolLevel", new RequestParams.ParamValue(String.valueOf(schoolLevel),
                true));
        requestParams.put("lat", new RequestParams.ParamValue(String.valueOf(location.getLatitude()),
                true));
        requestParams.put("lon", new RequestParams.ParamValue(String.valueOf(location.getLongitude()),
                true));
        return requestParams;
    }
}
