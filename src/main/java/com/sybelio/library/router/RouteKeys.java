/*
 * Query parameter names that populateFrom handles itself instead of storing them as plain strings.
 */
package com.sybelio.library.router;

public interface RouteKeys {
	
	String CLOSE_PAGE = "close_page";
	
	String TARGET_ACTIVITY_NAME = "target_activity_name";
	
	String IS_PLUGIN = "is_plugin";
}
