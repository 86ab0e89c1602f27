/*
 * Links location lookup to the school search: a received location first shows its geocoded
 * address, then searches from its coordinates. A failure shows error state 1 with the code
 * appended to the message.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.module.datacollect.LocationResult;
import com.sybelio.teacher.module.datacollect.LocationUtils;

class NearSchoolLocationCallback implements LocationUtils.LocationListener {

    final TeacherRegisterNearSchoolActivity activity;

    NearSchoolLocationCallback(TeacherRegisterNearSchoolActivity teacherregisternearschoolactivity) {
        activity = teacherregisternearschoolactivity;
    }

    @Override
    public void onLocationReceived(LocationResult locationresult) {
        activity.showLocationInfo(locationresult.getGeoCoder());
        activity.searchNearSchools(locationresult.getLocation());
    }

    @Override
    public void onLocationFailed(int i) {
        activity.showErrorState(1, "获取定位信息失败" + i);
    }

}
