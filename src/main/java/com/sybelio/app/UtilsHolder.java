/*
 * Lazily builds one ScreenUtils from the application context and returns it on later calls; before
 * that context is set it throws NullPointerException.
 */
package com.sybelio.app;

import android.content.Context;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.ScreenUtils;

public class UtilsHolder {
	
	private static ScreenUtils helper;
	
	public static ScreenUtils getHelper() {
		if (helper == null) {
			Context app = AppContext.getContext();
			if (app != null) {
				helper = new ScreenUtils(app);
			} else {
				throw new NullPointerException("Global application uninitialized");
			}
		}
		
		return helper;
	}

	public static ScreenUtils getInstance() {
		return getHelper();
	}
	
}
