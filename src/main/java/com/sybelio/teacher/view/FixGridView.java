/*
 * Only passes its constructor arguments to com.sybelio.views.FixGridView; all measuring is done by
 * that class.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The teacher screens' name for the grid that measures to its full height
 * (com.sybelio.views.FixGridView).
 */
public class FixGridView extends com.sybelio.views.FixGridView {

	public FixGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
