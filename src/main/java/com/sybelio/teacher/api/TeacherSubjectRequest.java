/*
 * Reads the current teacher's subject from the TeacherInfoData singleton when the parameters are
 * built, and sends it as subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;

/**
 * 作用：请求参数为当前教师的学科（有教师信息时）
 */
public class TeacherSubjectRequest implements ApiParameter {

	@Override
	public RequestParams buildParameter() {
		RequestParams param = new RequestParams();
		TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
		// If no teacher info is loaded, an empty parameter set is returned and the subject key is
		// absent.
		if (teacherInfo != null) {
			param.put("subject", new ParamValue(teacherInfo.subject, true));
		}
		return param;
	}

}
