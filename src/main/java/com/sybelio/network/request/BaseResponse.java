/*
 * Holds the error code shared by parsed responses. Zero means valid data, and the no-argument
 * constructor starts at 2004 until a parser sets it.
 */
package com.sybelio.network.request;

public class BaseResponse implements Cloneable {

	private int mErrorCode;

	public BaseResponse() {
		this(2004);
	}

	public BaseResponse(int errCode) {
		this.mErrorCode = errCode;
	}

	// getter & setter
	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errCode) {
		this.mErrorCode = errCode;
	}

	public boolean isDataValidate() {
		return mErrorCode == 0;
	}

	@Override
	public Object clone() {
		BaseResponse response = null;
		try {
			response = (BaseResponse) super.clone();
			response.mErrorCode = mErrorCode;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return response;
	}

}
