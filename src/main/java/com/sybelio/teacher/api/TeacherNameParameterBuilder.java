/*
 * Builds a request carrying one parameter. The teacher name given to the constructor is sent
 * unchanged as teacher_name on every buildParameter call.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class TeacherNameParameterBuilder implements ApiParameter {
	private String teacherName;

	public TeacherNameParameterBuilder(String teacherName) {
		this.teacherName = teacherName;	
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("teacher_name", new ParamValue(teacherName, true));
		return params;
	}

}
