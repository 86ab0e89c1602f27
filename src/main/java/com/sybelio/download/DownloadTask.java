/*
 * Downloads a URL on an AsyncTask background thread into a temporary file, then renames it to a
 * path given by the caller or to a CacheFsManager cache file. If the temporary file already
 * exists, the download resumes from the file's current length with an HTTP Range request.
 * doInBackground calls runDownload, which leads to downloadToFile. That method fills the shared
 * fields url, completed and errorReport, and onPostExecute reads them on the main thread to call
 * the listener's onSuccess or onError. Progress goes through publishProgress and onProgressUpdate
 * to the listener as a whole percentage.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.log.Logger;
import com.sybelio.error.ErrorInfo;
import com.sybelio.network.HttpManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.IoUtils;
import com.sybelio.utils.StorageException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 下载资源文件并保存到指定位置。
 * 
 */
public class DownloadTask extends AsyncTask<String, Integer, DownloadResult> {

	private static final int MB_SIZE = 1024 * 1024;
	private static final int SPACE_FACTOR = 3; // 存储空间只要3倍的文件大小
	private static final int BUFFER_SIZE = 4 * 1024; // 读取Stream buffer大小
	/**
	 * Value of unpackFlag meaning the temp file was moved to the internal cache, so the final file
	 * is looked up there too.
	 */
	private static final int UNPACK_FLAG = 1;
	private static final int READ_BUFFER_SIZE = 4 * 1024;
	private static final String SEPARATOR = "_";

	private Logger log = new Logger("DownloadTask");
	private DownloadListener2 listener;
	/**
	 * Filled by the catch blocks of downloadToFile with a code, message and exception, then passed
	 * to onError.
	 */
	private ErrorInfo errorReport = new ErrorInfo();
	/**
	 * Set true only after the rename succeeds in reaching that line; reportResult uses it to
	 * choose onSuccess or onError.
	 */
	private boolean completed = false;
	private String url;

	@Override
	protected DownloadResult doInBackground(String... params) {
		return runDownload(params);
	}

	@Override
	protected void onPostExecute(DownloadResult result) {
		reportResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}

	public DownloadTask(DownloadListener2 callback) {
		log.info("DownloadTask start");
		listener = callback;
	}

	protected void reportResult(DownloadResult result) {
		log.info("DownloadTask onPostExecute url = " + url);
		super.onPostExecute(result);
		// A failed download returns null and leaves completed false, so errorReport carries the
		// cause.
		if (!completed) {
			listener.onError(url, errorReport);
		} else {
			listener.onSuccess(url, result);
		}
	}

	protected DownloadResult runDownload(String... params) {
		log.info("DownloadTask doInBackground url = " + params[0]);
		// Two params mean a URL and a target path; one param sends the file to the CacheFsManager
		// cache.
		if (params != null && params.length > 1) {
			return downloadToFile(params[0], params[1], false);
		} else {
			return download(params[0]);
		}
	}

	protected void reportProgress(Integer... values) {
		// values[0] is the whole percentage given to publishProgress.
		listener.onProgress(values[0], url);
		super.onProgressUpdate(values);
	}

	private DownloadResult downloadToFile(String url, String filePath,
			boolean overwrite) {
		int unpackFlag = 0;
		log.d("Start download resource: " + url);
		this.url = url;
		long start = System.currentTimeMillis();
		File destFile = null;
		File tempFile = null;
		InputStream in = null;
		ResponseBody body = null;
		RandomAccessFile out = null;
		long remoteSize = 0;
		long localSize = 0;
		int downloaded = 0;
		long availableSpace = 0;
		long ejectableSpace = 0;
		try {
			if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
				throw new NoNetworkException("no Network");
			}
			if (StringUtils.isEmpty(url)) {
				throw new UrlEmptyException("download url empty");
			}
			Request.Builder requestBuilder = new Request.Builder()
					.url(this.url);
			requestBuilder.header("Connection", "close");
			Response response = HttpManager.execute(requestBuilder);
			int status = response.code();
			body = response.body();
			// A 408 status is raised as SocketTimeoutException so the IOException handler files it
			// as a timeout (2007), not a generic I/O error.
			if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				throw new SocketTimeoutException("Unexpected Http status code "
						+ status);
			}
			if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
				throw new IOException("Unexpected Http status code " + status);
			}
			remoteSize = body.contentLength();
			if (StringUtils.isEmpty(filePath)) {
				tempFile = CacheFsManager.getCacheFile(AppContext.getContext(), url,
						remoteSize, true);
			} else {
				// With a caller path the partial data sits next to the target; for example,
				// /x/a.zip downloads into /x/a.ziptmp.
				tempFile = new File(filePath + "tmp");
			}

			localSize = tempFile.length();
			downloaded = (int) localSize;
			availableSpace = StringUtils.getAvailableSpace();
			ejectableSpace = StringUtils.getEjectableSpace();
			// Each test fails when free space plus the bytes already kept is at most four times
			// the remote size. Example: remoteSize 10 MB, localSize 0 and availableSpace 30 MB
			// give 30 - 10 = 20, which is not above 30, so that test fails. StorageException is
			// thrown only when ejectableSpace fails as well.
			if ((availableSpace + localSize - remoteSize <= SPACE_FACTOR
					* remoteSize)
					&& (ejectableSpace - remoteSize <= SPACE_FACTOR * remoteSize)) {
				// 两处空间都不足三倍文件大小,抛出异常
				throw new StorageException("SpaceNotEnough");
			}
			// When only the first measure falls short, the temp file moves to the internal cache
			// and unpackFlag records this for choosing destFile.
			if (availableSpace + localSize - remoteSize <= SPACE_FACTOR
					* remoteSize) {
				// 首选位置空间不足,换用另一个缓存目录
				if (StringUtils.isEmpty(filePath)) {
					tempFile = CacheFsManager.getInternalCacheFile(
							AppContext.getContext(), url, remoteSize, true);
				} else {
					tempFile = new File(filePath + "tmp");
				}
				// Opens the temp file's grandparent directory for reading and execution by all
				// users, not only the owner.
				File cacheRoot = tempFile.getParentFile().getParentFile();
				if (cacheRoot != null) {
					cacheRoot.setReadable(true, false);
					cacheRoot.setExecutable(true, false);
				}
				localSize = tempFile.length();
				unpackFlag = UNPACK_FLAG;
			}
			// exists must be read before the RandomAccessFile opens, because mode rw creates the
			// file and every download would then look resumable.
			boolean exists = tempFile.exists();
			out = new RandomAccessFile(tempFile, "rw");
			// An existing temp file with overwrite false triggers a second request for only the
			// missing bytes; the first body is closed before it.
			if (tempFile != null && exists && !overwrite) {
				requestBuilder = new Request.Builder();
				requestBuilder = requestBuilder.url(this.url);
				// byte range request:
				requestBuilder.addHeader("Range", "bytes=" + localSize + "-");
				requestBuilder.header("Connection", "close");
				HttpManager.closeQuietly(body);
				response = HttpManager.execute(requestBuilder);
				body = response.body();
				status = response.code();
				if (status == HttpURLConnection.HTTP_PARTIAL) {
					// requesting byte range
				} else if (status == HttpURLConnection.HTTP_OK) {
					// requesting byte range was ignored, full resource
					// returned
					// progress should start from server's beginning
					publishProgress((int) (100 * 0 / remoteSize));
					// A 200 reply restarts the byte count and the write position at zero.
					localSize = 0;
					downloaded = (int) localSize;

				} else if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
					throw new SocketTimeoutException(
							"Unexpected Http status code " + status);
				} else {
					throw new IOException("Unexpected Http status code "
							+ status);
				}
				body = response.body();
				// After a 206 reply the writing starts at the old length, so new bytes extend the
				// kept ones.
				out.seek(localSize);
			} else {
				// Fresh or forced downloads truncate the temp file and count from zero.
				out.setLength(0);
				downloaded = 0;
				out.seek(0);
			}
			in = body.byteStream();
			float progress = 0;
			float temp = 0;
			int buflen = 0;
			byte[] buf = new byte[BUFFER_SIZE];
			while (-1 != (buflen = in.read(buf))) {
				out.write(buf, 0, buflen);
				downloaded += buflen;
				temp = (((float) downloaded) / remoteSize) * 100;
				// Progress is published only after it rises more than one point since the last
				// report. With remoteSize 1 MB and full 4096-byte reads, each read adds about 0.39
				// points, so a report goes out roughly every third read.
				if (temp - progress > 1) {
					progress = temp;
					if (listener != null) {
						this.publishProgress((int) temp);
					}
					log.d("Progress: " + temp);
				}
			}
			// The destination comes from the same cache kind that held the temp file, or is the
			// caller's path without the tmp suffix.
			if (unpackFlag == UNPACK_FLAG) {
				if (filePath == null || "".equals(filePath)) {
					destFile = CacheFsManager.getInternalCacheFile(AppContext
							.getContext(), url, 0, false);
				} else {
					destFile = new File(filePath);
				}
			} else {
				if (filePath == null || "".equals(filePath)) {
					destFile = CacheFsManager.getCacheFile(AppContext.getContext(), url,
							false);
				} else {
					destFile = new File(filePath);
				}
			}
			tempFile.renameTo(destFile);
			log.d("Time:" + (System.currentTimeMillis() - start) / 1000f);
			completed = true;
			return new DownloadResult(destFile);
		} catch (FileNotFoundException e) {
			errorReport.setException(e);
			errorReport.setMessage("Download resource FileNotFoundException");
			errorReport.setCode(2004);
			log.info("Download resource FileNotFoundException: " + e);
		} catch (StorageException e) {
			errorReport.setException(e);
			errorReport.setMessage("SpaceNotEnough");
			errorReport
					.setCode(2002);
			log.info("Download resource SpaceNotEnoughException: " + e);
		} catch (UnsupportedEncodingException e) {
			errorReport
					.setCode(3005);
			errorReport
					.setMessage("DecomPressing resource UnsupportedEncodingException");
			errorReport.setException(e);
			log.info("UnPack resource FileNotFoundException: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			// Codes by cause: 2019 for an unknown host, 2007 for timeouts (including the 408 case
			// above), 3002 for a message containing UPZIPERROR, and 2005 otherwise.
			if (e instanceof UnknownHostException) {
				errorReport
						.setCode(2019);
				errorReport.setMessage("Download resource SC_NOT_FOUND");
			} else if ((e instanceof SocketException && e.getMessage()
					.contains("TIMEDOUT"))
					|| e instanceof SocketTimeoutException) {
				errorReport.setCode(2007);
				errorReport.setMessage("Download resource TIMEOUT");
			} else if ((e.getMessage() != null)
					&& e.getMessage().contains("UPZIPERROR")) {
				errorReport
						.setCode(3002);
				errorReport.setMessage("Download resource IOEXCEPTION");
			} else {
				errorReport.setCode(2005);
				errorReport.setMessage("Download resource IOEXCEPTION");
			}
			errorReport.setException(e);
			log.info("Download resource IOException: " + e);
		} catch (IllegalStateException e) {
			errorReport.setException(e);
			errorReport.setMessage("Download resource uri is invalid");
			errorReport
					.setCode(2008);
			log.info("Download resource IllegalStateException: " + e);
		} catch (UrlEmptyException e) {
			errorReport.setException(e);
			errorReport.setMessage("Download url is empty");
			errorReport
					.setCode(2017);
		} catch (NoNetworkException e) {
			errorReport.setException(e);
			errorReport.setMessage("no network");
			errorReport
					.setCode(1003);
		} catch (Exception e) {
			errorReport.setException(e);
			errorReport.setMessage("Other exception");
			errorReport.setCode(2006);
			log.info("Download resource other exception: " + e);
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(in);
			HttpManager.closeQuietly(body);
		}
		// Reached only after a caught exception; onPostExecute then gets null with completed still
		// false.
		return null;
	}

	public DownloadResult download(String url) {
		return downloadToFile(url, null, false);
	}

	/**
	 * With overwrite true the temp file is truncated and fetched in full instead of by byte range.
	 */
	public DownloadResult forceDownload(String url, boolean overwrite) {
		return downloadToFile(url, null, overwrite);
	}

	private File downloadResumable(String url) {
		long start = System.currentTimeMillis();
		File file = null;
		InputStream in = null;
		ResponseBody body = null;
		FileOutputStream out = null;
		this.url = url;
		log.d("Start download resource: " + url);
		try {
			// A size of -1 is logged as an unreachable resource, and null is returned.
			long size = HttpManager.getRemoteSize(this.url);
			if (size == -1) {
				log.info("Failed to connect remote resource: " + this.url);
			} else {
				Request.Builder requestBuilder = new Request.Builder()
						.url(this.url);
				long localSize = 0;
				int expectedStatusCode = HttpURLConnection.HTTP_OK;
				File tempFile = CacheFsManager.getCacheFile(AppContext.getContext(),
						this.url, true);
				// When a temp file exists, the request asks for the remaining bytes up to size - 1
				// and expects 206. For example, a 1000-byte resource with 500 bytes kept sends
				// bytes=500-999.
				if (tempFile.exists()) {
					localSize = tempFile.length();
					// byte range request:
					String range = "bytes=" + localSize + "-" + (size - 1);
					requestBuilder.addHeader("Range", range);
					expectedStatusCode = HttpURLConnection.HTTP_PARTIAL;
					log.d("Range: requesting byte range " + range);
				}
				Response response = HttpManager.execute(requestBuilder);
				int status = response.code();
				// The inner test is false only when both status and expected are 200, which a
				// mismatch rules out, so every mismatch throws.
				if (status != expectedStatusCode) {
					if (status != HttpURLConnection.HTTP_OK
							|| expectedStatusCode != HttpURLConnection.HTTP_OK) {
						String desp = "Unexpected Http status code " + status
								+ " expected " + expectedStatusCode;
						log.info(desp);
						throw new IOException(desp);
					}
				} else {
					// 状态码与预期一致时,进度从0开始计
					localSize = 0;
				}

				body = response.body();
				in = body.byteStream();
				if (localSize > 0) {
					in.skip(localSize);
				}
				// Append mode is used when the temp file exists, so received bytes follow the kept
				// ones.
				out = new FileOutputStream(tempFile, tempFile.exists());
				float progress = 0;
				float temp = 0;
				int buflen = 0;
				byte[] buf = new byte[BUFFER_SIZE];
				while (-1 != (buflen = in.read(buf, 0, BUFFER_SIZE))) {
					out.write(buf, 0, buflen);
					localSize += buflen;
					temp = (((float) localSize) / size) * 100;
					if (temp - progress > 1) {
						progress = temp;
						publishProgress((int) temp);
						log.d("Progress: " + temp);
					}
				}
				file = CacheFsManager.getCacheFile(AppContext.getContext(), this.url,
						false);
				// Any exception before this rename is logged, and the method returns null instead
				// of the file.
				tempFile.renameTo(file);
				log.d("Time:" + (System.currentTimeMillis() - start) / 1000f);
			}
		} catch (Exception e) {
			log.info("Failed to download resource : " + e);
			return null;
		} finally {
			HttpManager.closeQuietly(body);
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(out);
		}
		return file;
	}

}
