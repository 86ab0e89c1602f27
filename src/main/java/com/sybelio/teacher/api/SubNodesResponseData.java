/*
 * Splits one JSON reply into three pieces. Gson decodes the whole text as the tree info, each
 * node_groups element becomes a JuniorTeacherHomeworkTypeListBean, and study_process becomes
 * JuniorTeacherUnitProgress. The setters run only after every step has succeeded, so a failure
 * sets error code 2002 and leaves the fields at their initial values. Empty text returns null.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.JuniorTeacherHomeworkTypeListBean;
import com.sybelio.teacher.bean.JuniorTeacherUnitProgress;
import com.sybelio.teacher.bean.TeacherSHSubNodesTreeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SubNodesResponseData extends ApiResponse {
	private static Logger log = new Logger("TeacherSHFirstLevelApiResponseData");

	private TeacherSHSubNodesTreeInfo subNodesTree;
	private JuniorTeacherUnitProgress unitProgress;
	/**
	 * Starts as an empty list, which is what callers get if parsing throws before
	 * setHomeworkTypeList runs.
	 */
	private List<JuniorTeacherHomeworkTypeListBean> homeworkTypeList = new ArrayList<JuniorTeacherHomeworkTypeListBean>();

	public static SubNodesResponseData parseRawData(String responseFromServer) {
		log.e(responseFromServer);
		if (!StringUtils.isNotEmpty(responseFromServer)) {
			return null;
		} else {
			SubNodesResponseData response = new SubNodesResponseData();
			try {
				JSONObject itemJsonObject = new JSONObject(responseFromServer);
				Gson gson = JsonUtils.getGson();
				// Gson reads the full reply for the tree, and the node_groups and study_process
				// keys are then read again from the parsed JSONObject.
				TeacherSHSubNodesTreeInfo info = gson.fromJson(responseFromServer,
						TeacherSHSubNodesTreeInfo.class);
				JSONArray homeworkTypeListArray = itemJsonObject.optJSONArray("node_groups");
				List<JuniorTeacherHomeworkTypeListBean> homeworkTypeList = new ArrayList<JuniorTeacherHomeworkTypeListBean>();
				// A missing or non-array node_groups leaves the list empty. An array of three
				// objects gives three beans in the same order, each decoded from its element's
				// text.
				if (homeworkTypeListArray != null) {
					for (int i = 0; i < homeworkTypeListArray.length(); i++) {
						homeworkTypeList.add(gson.fromJson(homeworkTypeListArray.optString(i),
								JuniorTeacherHomeworkTypeListBean.class));
					}
				}

				// optString gives "" when study_process is absent, and Gson decodes empty text to
				// null. In that case unitProgress is null while the error code is still 0.
				response.setUnitProgress(gson.fromJson(itemJsonObject.optString("study_process"),
						JuniorTeacherUnitProgress.class));
				response.setHomeworkTypeList(homeworkTypeList);
				response.setSubNodesTree(info);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(2002);
			}
			return response;
		}
	}

	public void setUnitProgress(JuniorTeacherUnitProgress unitProgress) {
		this.unitProgress = unitProgress;
	}

	public JuniorTeacherUnitProgress getUnitProgress() {
		return unitProgress;
	}

	public void setHomeworkTypeList(List<JuniorTeacherHomeworkTypeListBean> homeworkTypeList) {
		this.homeworkTypeList = homeworkTypeList;
	}

	public List<JuniorTeacherHomeworkTypeListBean> getHomeworkTypeList() {
		return homeworkTypeList;
	}

	public TeacherSHSubNodesTreeInfo getSubNodesTree() {
		return subNodesTree;
	}

	public void setSubNodesTree(TeacherSHSubNodesTreeInfo subNodesTree) {
		this.subNodesTree = subNodesTree;
	}
}
