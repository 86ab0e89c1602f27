/*
 * Outcome of a vacation share request, holding a result string, the package strings listed under
 * successPackages and a reward count.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherVacationShareResult {

	@SerializedName("result")
	public String result;
	@SerializedName("successPackages")
	public ArrayList<String> successPackages;
	@SerializedName("rewardNum")
	public int rewardNum;
}
