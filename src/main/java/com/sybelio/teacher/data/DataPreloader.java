/*
 * Dispatches a CommonSystemApiParameter request whose result goes to a WelcomeImageCallback that
 * holds this preloader.
 */
package com.sybelio.teacher.data;

import com.sybelio.teacher.api.CommonSystemApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;

public class DataPreloader {

	public void preload() {
		TeacherApiDispatcher.dispatch(new CommonSystemApiParameter(), new WelcomeImageCallback(this));
	}

}
