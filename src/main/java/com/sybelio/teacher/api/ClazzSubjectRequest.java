/*
 * Sends the given class ids string as clazz_ids, and adds subject only when one is supplied.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

/**
 * 作用：请求参数为班级id，学科不为空时一并传入
 */
public class ClazzSubjectRequest implements ApiParameter {

	/**
	 * These empty defaults are always replaced by the constructor arguments, which may be null.
	 */
	private String clazzIds = "";
	private String subject = "";

	public ClazzSubjectRequest(String clazzIds, String subject) {
		this.clazzIds = clazzIds;
		this.subject = subject;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams param = new RequestParams();

		param.put("clazz_ids", new ParamValue(clazzIds, true));
		// When StringUtils.isEmpty reports the subject empty, the key is left out rather than sent
		// with an empty value, while clazz_ids is always put.
		if (!StringUtils.isEmpty(subject)) {
			param.put("subject", new ParamValue(subject, true));
		}
		return param;
	}

}
