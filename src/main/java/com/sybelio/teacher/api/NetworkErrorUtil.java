/*
 * Chooses the text to show for a failed call: the given message if present, otherwise a localised
 * string picked by error code.
 */
package com.sybelio.teacher.api;

import android.content.Context;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class NetworkErrorUtil {

	public static String getErrorMessage(Context context, int errorcode,
			String msg) {
		if (!StringUtils.isEmpty(msg)) {
			return msg;
		} else {
			// For example, code 2002 with no message gives the data-parse string, while 1001 and
			// any unlisted code share the connection string.
			switch (errorcode) {
			case 1001:
				return context.getString(R.string.teacher_error_network_connect);
			case 2002:
				return context.getString(R.string.teacher_error_data_parse);
			case 30000:
				return context.getString(R.string.teacher_error_no_network);
			default:
				return context.getString(R.string.teacher_error_network_connect);
			}
		}
	}
}
