/*
 * Sends a nickname, real name, gender and avatar data taken from the constructor. Three of them
 * pass through unchanged, and gender is mapped to a one-letter code.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class UpdateUserInfoRequest implements ApiParameter {
	private String nickName;
	private String realName;
	private String gender;
	private String avatarDat;

	public UpdateUserInfoRequest(String nickName,String realName , String gender, String avatarDat){
		this.nickName = nickName;
		this.realName = realName;
		this.gender = gender;
		this.avatarDat = avatarDat;
	}
	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		params.put("nick_name", new RequestParams.ParamValue(nickName, true));
		params.put("real_name", new RequestParams.ParamValue(realName, true));
		// Only a gender equal to "男" becomes "M"; any other value is sent as "F".
		params.put("gender", new RequestParams.ParamValue(StringUtils.equals(gender, "男") ? "M" : "F", true));
		// avatarDat goes out as text exactly as given.
		params.put("avatar_dat", new RequestParams.ParamValue(avatarDat, true));
		return params;
	}
}
