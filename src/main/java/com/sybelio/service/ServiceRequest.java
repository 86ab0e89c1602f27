/*
 * Names a service request and carries its parameters in a Bundle, which stays null when only a
 * name is given; consumed by ServiceHandler.handleRequest.
 */
package com.sybelio.service;

import android.os.Bundle;

public class ServiceRequest {
	public String name = "";
	public Bundle bundle = null;
	
	public ServiceRequest(String name) {
		this.name = name;
	}

	public ServiceRequest(String name, Bundle bundle) {
		this.name = name;
		this.bundle = bundle;
	}
	
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
