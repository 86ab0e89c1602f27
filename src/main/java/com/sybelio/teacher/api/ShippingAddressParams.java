/*
 * Collects a delivery address for a teacher (province, city and county codes with names, street
 * detail, post code, receiver, shipping type, receiver phone and teacher name) and turns it into
 * twelve request parameters. Nothing is validated: each value goes into the map as it was passed
 * to the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ShippingAddressParams implements ApiParameter {

	/**
	 * The region codes are stored as ints and only become decimal text when the parameters are
	 * built.
	 */
	private int provinceCode;

	private String provinceName;

	private int cityCode;

	private String cityName;

	private int countyCode;

	private String countyName;

	private String detailAddress;

	private String postCode;

	private String receiver;

	private String shippingType;

	private String receiverPhone;

	private String teacherName;

	/**
	 * Takes twelve positional values, most of them Strings, so callers must keep this exact order;
	 * teacherName comes last, after receiverPhone.
	 */
	public ShippingAddressParams(int provinceCode, String provinceName, int cityCode, String cityName, int countyCode,
			String countyName, String detailAddress, String postCode, String receiver, String shippingType,
			String receiverPhone ,String teacherName) {
		super();
		this.provinceCode = provinceCode;
		this.provinceName = provinceName;
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.countyCode = countyCode;
		this.countyName = countyName;
		this.detailAddress = detailAddress;
		this.postCode = postCode;
		this.teacherName = teacherName ;
		this.receiver = receiver;
		this.shippingType = shippingType;
		this.receiverPhone = receiverPhone;
	}

	@Override
	public RequestParams buildParameter() {
		RequestParams params = new RequestParams();
		// Joining with "" writes the ints in decimal, so 12 becomes "12". It turns a null String
		// into the text null instead of null.
		params.put("province_code", new ParamValue(provinceCode + "", true));
		params.put("province_name", new ParamValue(provinceName + "", true));
		params.put("city_code", new ParamValue(cityCode + "", true));
		params.put("city_name", new ParamValue(cityName + "", true));
		params.put("county_code", new ParamValue(countyCode + "", true));
		params.put("county_name", new ParamValue(countyName + "", true));
		params.put("detail_address", new ParamValue(detailAddress + "", true));
		params.put("post_code", new ParamValue(postCode + "", true));
		// receiver, receiver_phone and teacher_name skip the "" join, so a null value reaches
		// ParamValue as null itself.
		params.put("receiver", new ParamValue(receiver, true));
		params.put("shipping_type", new ParamValue(shippingType + "", true));
		params.put("receiver_phone", new ParamValue(receiverPhone, true));
		params.put("teacher_name" , new ParamValue(teacherName , true));
		return params;
	}

}
