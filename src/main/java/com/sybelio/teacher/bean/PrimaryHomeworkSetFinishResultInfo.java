/*
 * Holds a result payload with a domain string, an offline homework URL and a list of homework ids,
 * mapped from snake_case JSON keys and exposed through getters and setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrimaryHomeworkSetFinishResultInfo implements Serializable {

	@SerializedName("domain")
	private String domain;
	@SerializedName("offlinehomework_url")
	private String offlinehomework_url;
	/**
	 * Has no default, so it is null when homework_id_list is missing from the JSON.
	 */
	@SerializedName("homework_id_list")
	private List<String> homework_id_list;	

	public List<String> getHomework_id_list() {
		return homework_id_list;
	}

	public void setHomework_id_list(List<String> homework_id_list) {
		this.homework_id_list = homework_id_list;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getOfflinehomework_url() {
		return offlinehomework_url;
	}

	public void setOfflinehomework_url(String offlinehomework_url) {
		this.offlinehomework_url = offlinehomework_url;
	}

}
