/*
 * Names a service call with positional arguments for ServiceHandler.handleCall; args stays null
 * unless a constructor or setArgs supplies them.
 */
package com.sybelio.service;

public class ServiceCall {
	public String name = "";
	public Object[] args = null;
	
	public ServiceCall() {}

	public ServiceCall(String name) {
		this.name = name;
	}

	public ServiceCall(String name, Object[] args) {
		this.name = name;
		this.args = args;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setArgs(Object[] args) {
		this.args = args;
	}
}
