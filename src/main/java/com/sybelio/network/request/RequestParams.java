/*
 * Backed by LinkedHashMap, so putting a name again replaces its value but keeps its first
 * position.
 */
package com.sybelio.network.request;

import java.util.LinkedHashMap;

/**
 * Parameter name to value, in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, RequestParams.ParamValue> {

	/**
	 * One parameter value. With a POST request, a value whose post flag is set goes into the body;
	 * every other value goes into the query string.
	 */
	public static class ParamValue {

		public final String value;

		public final boolean post;

		public ParamValue(String value) {
			// Without the flag, a value always goes into the query string.
			this(value, false);
		}

		public ParamValue(String value, boolean post) {
			this.value = value;
			this.post = post;
		}
	}

}
