/*
 * Unpacks a cached zip archive in place on a background thread: entries go into a sibling folder
 * named by the archive path plus an underscore, then the archive is deleted and that folder is
 * renamed onto its path. unzip records success in unpacked and failure in error, and onPostExecute
 * hands the result to deliver, which picks onSuccess or onError for currentUrl. Results and
 * progress pass through the protected deliver and reportProgress methods, which subclasses may
 * override. A failed entry write is logged through LogReporter before it ends the unpack.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.log.Logger;
import com.sybelio.error.ErrorInfo;
import com.sybelio.logupload.LogReporter;
import com.sybelio.utils.StorageException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipPackageTask extends AsyncTask {

	/**
	 * error, unpacked and currentUrl are written by doInBackground and unzip on the worker thread
	 * and read by deliver afterwards on the main thread.
	 */
	protected ErrorInfo error = new ErrorInfo();
	protected DownloadListener2 callback;
	protected boolean unpacked = false;
	protected String currentUrl = null;
	protected static final int SPACE_FACTOR = 3;
	protected static final int BUFFER_SIZE = 4096;
	private static final String TEMP_SUFFIX = "_";
	private Logger log = new Logger("UnZipPackageTask");
	protected static final int MIN_FREE_SPACE = 1 * 1024 * 1024;// 1MB

	public UnZipPackageTask(DownloadListener2 callback) {
		super();
		log.debug("UnPackTask start");
		this.callback = callback;
	}

	@Override
	protected DownloadResult doInBackground(Object... arg0) {
		DownloadResult downloadResult = null;
		// Takes {url, archivePath} as ZipPackageDownloader passes it, or just {archivePath},
		// leaving currentUrl null for the callbacks.
		String[] arrays = (String[]) arg0;
		log.debug("UnPackTask doInBackground url = " + arrays[0]);
		if (arrays.length > 1) {
			currentUrl = arrays[0];
			downloadResult = unzip(arrays[1]);
		} else {
			downloadResult = unzip(arrays[0]);
		}

		return downloadResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// result is null whenever unzip failed; deliver does not look at it in that case.
		DownloadResult unZipPackageResult = (DownloadResult) result;
		deliver(unZipPackageResult);

	}

	protected void deliver(DownloadResult unZipPackageResult) {
		if (!unpacked) {
			callback.onError(currentUrl, error);
		} else {
			callback.onSuccess(currentUrl, unZipPackageResult);
		}
	}

	protected void onProgressUpdate(Object[] result) {
		reportProgress((Integer[]) result);
	}

	protected void reportProgress(Integer... result) {
		super.onProgressUpdate(result);
	}

	@SuppressWarnings("resource")
	public DownloadResult unzip(String fileName) {
		String tempFolder = fileName + TEMP_SUFFIX;
		File zip_file = new File(fileName);
		try {
			if (!zip_file.exists()) {
				throw new FileNotFoundException("File not Found");
			}
			// 按压缩包大小的3倍考虑剩余空间是否足够
			long freeSpace = StringUtils.getFreeSpace();
			long totalSpace = StringUtils.getTotalSpace();
			long filelength = zip_file.length();
			// Throws only when free and total space are both at most four times the archive size:
			// for a 2 MiB archive, 7 MiB free with 64 MiB total passes because 64 − 2 > 6, while 7
			// MiB free with 8 MiB total throws, giving 3006.
			if (freeSpace - filelength <= SPACE_FACTOR * filelength && totalSpace - filelength <= SPACE_FACTOR * filelength) {
				throw new StorageException("SpaceNotEnough");
			}

			ZipInputStream in = new ZipInputStream(new FileInputStream(fileName));
			ZipEntry entry = null;
			// 按照条目循环
			while ((entry = in.getNextEntry()) != null) {
				String entryName = entry.getName();
				if (entry.isDirectory()) {
					// 是目录类型则直接建上对应的目录即可
					entryName = entryName.substring(0, entryName.length() - 1);
					entryName = tempFolder + File.separator + entryName;
					// Only directory names are re-decoded as UTF-8 from their ISO-8859-1 bytes.
					entryName = new String(entryName.getBytes("8859_1"), "UTF-8");
					File fold = new File(entryName);
					ensureWithinFolder(tempFolder, fold);
					if (!fold.exists()) {
						fold.mkdirs();
					}
				} else { // 是文件类型则解压
					FileOutputStream out = null;
					File ef = new File(tempFolder + File.separator + entryName);
					// For an entry whose canonical path escapes the temp folder, this throws
					// before any parent folder or file is created, and that IOException ends the
					// unpack with 3002.
					ensureWithinFolder(tempFolder, ef);
					File pfile = ef.getParentFile();
					if (pfile != null && !pfile.exists()) {
						pfile.mkdirs();
					}

					// An IOException while writing one entry is reported and then ends the
					// whole unpack with 3002.
					try {
						ef.createNewFile();
						out = new FileOutputStream(ef);
						int c;
						byte[] by = new byte[BUFFER_SIZE];
						while ((c = in.read(by)) > 0) {
							out.write(by, 0, c);
							out.flush();
						}
						out.close();
					} catch (IOException ex) {
						ex.printStackTrace();
						LogReporter.logEvent("ZipInputStream IOException", "filename:" + ef.getName() + "filepath:" + ef.getAbsolutePath());
						LogReporter.logEvent("ZipInputStream IOException", "e:" + ex.getMessage());
						throw ex;
					}
				}
			}
			in.close();
			// 删除原来的 zip 压缩文件，只保留解压后的文件
			if (zip_file.exists()) {
				zip_file.delete();
			}
			// 将temporary文件夹改名
			File temp = new File(tempFolder);
			// Every entry creates the temp folder, so only an archive with no entries lands in the
			// 3007 branch.
			if (temp.exists()) {
				// Once renamed, the cached path is a directory, which ZipPackageDownloader.load
				// reports as already unpacked.
				temp.renameTo(zip_file);
				unpacked = true;
				return new DownloadResult(zip_file);
			} else {
				// may be some error occurred
				error.setCode(3007);
				error.setMessage("Unpack file failed, may be is not pack file");
			}

		} catch (FileNotFoundException e) {
			// The two IOException subclasses must stay ahead of the IOException catch to keep
			// codes 3004 and 3005; the compiler rejects the reverse order.
			error.setCode(3004);
			error.setMessage("DecomPressing resource FileNotFoundException");
			error.setException(e);
			log.debug("UnPack resource FileNotFoundException: " + e);
		} catch (StorageException e) {
			error.setCode(3006);
			error.setMessage("SpaceNotEnough");
			error.setException(e);
			log.debug("UnPack resource SpaceNotEnoughException: " + e);
		} catch (UnsupportedEncodingException e) {
			error.setCode(3005);
			error.setMessage("DecomPressing resource UnsupportedEncodingException");
			error.setException(e);
			log.debug("UnPack resource FileNotFoundException: " + e);
			e.printStackTrace();
		} catch (IOException e1) {
			error.setCode(3002);
			error.setMessage("DecomPressing resource IOException");
			error.setException(e1);
			log.debug("UnPack resource FileNotFoundException: " + e1);
			e1.printStackTrace();
		} catch (Exception e) {
			error.setCode(3003);
			error.setMessage("Other exception");
			error.setException(e);
			log.debug("UnPack resource Exception: " + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Canonical paths resolve .. and symbolic links, and the appended separator keeps a sibling
	 * such as /d/a.zip_x from matching the folder /d/a.zip_ as a prefix.
	 */
	private static void ensureWithinFolder(String folder, File target) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String path = target.getCanonicalPath();
		if (!path.equals(base) && !path.startsWith(base + File.separator)) {
			throw new IOException("Zip entry is outside of the target folder: " + target.getPath());
		}
	}
}
