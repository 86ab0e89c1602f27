/*
 * Deserialises a raw JSON string directly into a PrimaryStudentVacationHomeworkReportInfo and
 * wraps it with an error code. Empty input gives null, a successful parse gives code 0, and code
 * 2002 is set if JsonUtils throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryStudentVacationHomeworkReportInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class PrimaryVacationHomeworkReportData extends ApiResponse {

	private PrimaryStudentVacationHomeworkReportInfo reportInfo;

	public static PrimaryVacationHomeworkReportData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;

		}
		PrimaryVacationHomeworkReportData responseData = new PrimaryVacationHomeworkReportData();
		try {
			PrimaryStudentVacationHomeworkReportInfo reportInfo = JsonUtils.getInstance().fromJson(rawData,
					PrimaryStudentVacationHomeworkReportInfo.class);

			responseData.setReportInfo(reportInfo);
			responseData.setErrorCode(0);
		} catch (Exception e) {
			// The exception is swallowed without logging, so code 2002 and a null reportInfo are
			// the only traces of a bad payload.
			responseData.setErrorCode(2002);
		}
		return responseData;
	}

	public PrimaryStudentVacationHomeworkReportInfo getReportInfo() {
		return reportInfo;
	}

	public void setReportInfo(PrimaryStudentVacationHomeworkReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}
}
