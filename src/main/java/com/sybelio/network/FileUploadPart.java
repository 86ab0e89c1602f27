/*
 * Wraps a file or a byte array as an octet-stream request body, paired with a file name.
 */
package com.sybelio.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A file part of a multipart upload. file stays null when the named file does not exist, and the
 * upload then fails as file-not-found.
 */
public class FileUploadPart {
	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	public final String fileName;

	public final RequestBody file;

	public FileUploadPart(File source) {
		this.fileName = source.getName();
		// isFile is false for directories as well as missing paths, so both leave file null.
		this.file = source.isFile() ? RequestBody.create(OCTET_STREAM, source) : null;
	}

	public FileUploadPart(byte[] bytes) {
		this.fileName = "file";
		this.file = bytes != null ? RequestBody.create(OCTET_STREAM, bytes) : null;
	}
}
