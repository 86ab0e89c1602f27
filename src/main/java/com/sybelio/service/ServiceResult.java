/*
 * Plain result record that defaults to failure with an empty message and empty data.
 */
package com.sybelio.service;

public class ServiceResult {
	public boolean success = false;
	public String message = "";
	public String data = "";
}
