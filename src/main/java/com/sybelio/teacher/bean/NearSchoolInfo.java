/*
 * Nearby-school response: one list of school entries, each a flat record of location names and
 * codes, coordinates, naming fields and status fields. NearSchoolItem is a non-static inner class,
 * so each instance is tied to an enclosing NearSchoolInfo.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 附近的学校信息
 */
public class NearSchoolInfo implements Serializable {

	/**
	 * Null when the JSON has no schools key, since there is no default.
	 */
	@SerializedName("schools")
	public ArrayList<NearSchoolItem> schools;

	/**
	 * Coordinates and genDistance arrive as strings, while the codes, level, type and
	 * authenticationState are ints that read 0 when absent.
	 */
	public class NearSchoolItem implements Serializable {
		// 城市名称
		@SerializedName("cityName")
		public String cityName;
		// 城市代码
		@SerializedName("cityCode")
		public int cityCode;
		// 县市名称
		@SerializedName("countyName")
		public String countyName;
		// 县市代码
		@SerializedName("countyCode")
		public int countyCode;
		// 学校地址
		@SerializedName("address")
		public String address;
		// 学校信息
		@SerializedName("cname")
		public String cname;
		// 学校短名
		@SerializedName("shortName")
		public String shortName;
		// 学校父级名
		@SerializedName("cmainName")
		public String cmainName;
		// 认证状态
		@SerializedName("authenticationState")
		public int authenticationState;
		// 学校id
		@SerializedName("id")
		public String id;
		// 经度
		@SerializedName("longitude")
		public String longitude;
		// 学校区域
		@SerializedName("schoolDistrict")
		public String schoolDistrict;
		// 学校级别
		@SerializedName("level")
		public int level;
		// 学校所处城市距离
		@SerializedName("genDistance")
		public String genDistance;
		// 纬度
		@SerializedName("latitude")
		public String latitude;
		// 用户所属学校的码
		@SerializedName("authenticationSource")
		public String authenticationSource;
		// 省级名称
		@SerializedName("provinceName")
		public String provinceName;
		// 省级代码
		@SerializedName("provinceCode")
		public int provinceCode;
		// 学校类型
		@SerializedName("type")
		public int type;
	}

}
