/*
 * Wraps the region list read by Gson from the region_list key.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionListItem implements Serializable {

	/**
	 * Starts empty, so the getter is non-null when the key is absent, though setRegion_list can
	 * still store null.
	 */
	@SerializedName("region_list")
	private List<RegionItem> region_list = new ArrayList<RegionItem>();

	public List<RegionItem> getRegion_list() {
		return region_list;
	}

	public void setRegion_list(List<RegionItem> region_list) {
		this.region_list = region_list;
	}

}
