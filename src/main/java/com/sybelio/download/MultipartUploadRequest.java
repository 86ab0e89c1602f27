/*
 * A mutable holder that an uploader reads through the getters. The add methods create the parts
 * list lazily, and each entry pairs a key with either a text value or a FileUploadPart built from
 * a file path or from bytes. isInvalid is the check to run before sending.
 */
package com.sybelio.download;

import com.sybelio.network.FileUploadPart;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An upload request: a url, a name, ordered parts and headers. It counts as invalid unless the url
 * is non-empty and there is at least one part.
 */
public class MultipartUploadRequest {
	private String url;
	private String name;
	/**
	 * Null until a list is passed in or the first part is added; its order is the order in which
	 * parts were added.
	 */
	private List<KeyedValue> parts;
	/**
	 * Starts empty. setHeaders can replace it with any map, including null.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	public MultipartUploadRequest() {
	}

	public MultipartUploadRequest(String url, String name) {
		this.url = url;
		this.name = name;
	}

	/**
	 * The given list is stored as is, so the add methods append to the caller's list.
	 */
	public MultipartUploadRequest(String url, List<KeyedValue> parts, String name) {
		this.url = url;
		this.parts = parts;
		this.name = name;
	}

	/**
	 * Creates the list on first use. Returns false if adding fails, while the file and bytes
	 * variants swallow failures and return nothing.
	 */
	public boolean addTextPart(String key, String value) {
		if (parts == null) {
			parts = new ArrayList<KeyedValue>();
		}
		try {
			// Only the add itself can fail here, for example when the list passed to the
			// constructor rejects additions. The exception is printed and false is returned.
			parts.add(new KeyedValue(key, value));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public void addFilePart(String key, String filePath) {
		if (parts == null) {
			parts = new ArrayList<KeyedValue>();
		}
		try {
			// A null filePath makes new File throw NullPointerException, which is printed, and the
			// part is silently left out.
			parts.add(new KeyedValue(key, new FileUploadPart(new File(filePath))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addBytesPart(String key, byte[] bytes) {
		if (parts == null) {
			parts = new ArrayList<KeyedValue>();
		}
		try {
			parts.add(new KeyedValue(key, new FileUploadPart(bytes)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this request.
	 */
	public final List<KeyedValue> getParts() {
		return parts;
	}

	public final String getName() {
		return name;
	}

	/**
	 * A request with parts == null is invalid, as is one with an empty list.
	 */
	public final boolean isInvalid() {
		return com.sybelio.utils.StringUtils.isEmpty(url) || parts == null || parts.size() == 0;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

}
