/*
 * One page of dubbing search results: the items, the total size, the current page number and the
 * page count.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDubbingSearchResult implements Serializable{
	@SerializedName("dubbing_list")
	public ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbing_list;
	@SerializedName("total_size")
	public int total_size;
	@SerializedName("page_num")
	public int page_num;
	@SerializedName("page_count")
	public int page_count;
}
