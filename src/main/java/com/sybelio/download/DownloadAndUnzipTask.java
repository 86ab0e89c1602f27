/*
 * Extends DownloadTask so the download runs as usual, then unzips the fetched file in the same
 * background call. reportResult decides whether the outcome goes out as an unpack error or through
 * the normal reporting.
 */
package com.sybelio.download;

/**
 * 下载资源包并解压：压缩包下载到缓存文件后，在同一路径解压成目录，
 * DownloadManager 以该目录作为缓存命中。
 */
class DownloadAndUnzipTask extends DownloadTask {

	private final DownloadListener2 callback;
	private final UnZipPackageTask unpacker;
	private String url;
	private boolean downloaded = false;

	DownloadAndUnzipTask(DownloadListener2 callback) {
		super(callback);
		this.callback = callback;
		this.unpacker = new UnZipPackageTask(callback);
	}

	@Override
	protected DownloadResult runDownload(String... params) {
		url = params[0];
		DownloadResult result = super.runDownload(params);
		// A missing file means the download failed; returning null leaves the reporting to
		// DownloadTask.
		if (result == null || result.getFile() == null) {
			return null;
		}
		downloaded = true;
		return unpacker.unzip(result.getFile().getAbsolutePath());
	}

	@Override
	protected void reportResult(DownloadResult result) {
		// A failed download is reported by DownloadTask; a failed unpack with the unpack error.
		if (downloaded && !unpacker.unpacked) {
			callback.onError(url, unpacker.error);
		} else {
			super.reportResult(result);
		}
	}
}
