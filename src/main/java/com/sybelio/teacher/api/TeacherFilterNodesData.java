/*
 * Parses three lists of filter nodes from one JSON object. display_knowledge_points becomes
 * TeacherKnowTypeNode items, content_types becomes TeacherContentTypeNode items and difficulties
 * becomes TeacherQuestionDifficultyNode items. Each array is read with optJSONArray, so a missing
 * key gives an empty list, and the JSON text of each element is deserialised through the shared
 * JsonUtils instance. The lists are stored only after all three are built, and then code 0 is set.
 * Any exception leaves the initial empty lists and sets 2002, and empty input returns null.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherContentTypeNode;
import com.sybelio.teacher.bean.TeacherKnowTypeNode;
import com.sybelio.teacher.bean.TeacherQuestionDifficultyNode;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherFilterNodesData extends ApiResponse {

	/**
	 * These lists start empty so that a failed parse still leaves the getters returning empty
	 * lists.
	 */
	private List<TeacherKnowTypeNode> knowTypes = new ArrayList<TeacherKnowTypeNode>();
	private List<TeacherContentTypeNode> contentTypes = new ArrayList<TeacherContentTypeNode>();
	private List<TeacherQuestionDifficultyNode> difficulties = new ArrayList<TeacherQuestionDifficultyNode>();

	public static TeacherFilterNodesData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		TeacherFilterNodesData responseData = new TeacherFilterNodesData();
		try {
			JSONObject rootJson = new JSONObject(rawData);
			JSONArray knowTypesJsonArray = rootJson.optJSONArray("display_knowledge_points");
			List<TeacherKnowTypeNode> knowTypes = new ArrayList<TeacherKnowTypeNode>();
			if (knowTypesJsonArray != null) {
				for (int i = 0; i < knowTypesJsonArray.length(); i++) {
					// optString(i) gives JsonUtils the text of each element; an array of three
					// objects adds three nodes in array order.
					knowTypes.add(JsonUtils.getInstance().fromJson(knowTypesJsonArray.optString(i), TeacherKnowTypeNode.class));
				}
			}
			JSONArray contentTypeJsonArray = rootJson.optJSONArray("content_types");
			List<TeacherContentTypeNode> contentTypes = new ArrayList<TeacherContentTypeNode>();
			if (contentTypeJsonArray != null) {
				for (int i = 0; i < contentTypeJsonArray.length(); i++) {
					contentTypes.add(JsonUtils.getInstance().fromJson(contentTypeJsonArray.optString(i),
							TeacherContentTypeNode.class));
				}
			}

			JSONArray difficultiesJsonArray = rootJson.optJSONArray("difficulties");
			List<TeacherQuestionDifficultyNode> difficulties = new ArrayList<TeacherQuestionDifficultyNode>();
			if (difficultiesJsonArray != null) {
				for (int i = 0; i < difficultiesJsonArray.length(); i++) {
					difficulties.add(JsonUtils.getInstance().fromJson(difficultiesJsonArray.optString(i),
							TeacherQuestionDifficultyNode.class));
				}
			}

			// The setters run only after all three arrays parse, so a failure in difficulties also
			// discards the knowledge and content lists already built.
			responseData.setDifficulties(difficulties);
			responseData.setContentTypes(contentTypes);
			responseData.setKnowTypes(knowTypes);
			responseData.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			responseData.setErrorCode(2002);
		}

		return responseData;
	}

	public List<TeacherKnowTypeNode> getKnowTypes() {
		return knowTypes;
	}

	public void setKnowTypes(List<TeacherKnowTypeNode> knowTypes) {
		this.knowTypes = knowTypes;
	}

	public List<TeacherContentTypeNode> getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(List<TeacherContentTypeNode> contentTypes) {
		this.contentTypes = contentTypes;
	}

	public List<TeacherQuestionDifficultyNode> getDifficulties() {
		return difficulties;
	}

	public void setDifficulties(List<TeacherQuestionDifficultyNode> difficulties) {
		this.difficulties = difficulties;
	}

}
