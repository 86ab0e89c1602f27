/*
 * Unpacks a zip archive on a background thread into a sibling temp folder named by the archive
 * path plus an underscore, then deletes the archive and renames the folder onto that path, so that
 * path becomes a directory. unzip sets unpacked on success or fills error on failure, and
 * onPostExecute then reports the matching callback under currentUrl.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.log.Logger;
import com.sybelio.error.ErrorInfo;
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

class UnPackTask extends AsyncTask {
	private static final int MIN_FREE_SPACE = 1048576;
	private static final int BUFFER_SIZE = 4096;
	private static final int SPACE_FACTOR = 3;
	private static final String TEMP_SUFFIX = "_";
	private Logger log = new Logger("UnPackTask");
	private DownloadListener2 callback;
	private ErrorInfo error = new ErrorInfo();
	/**
	 * Set only after the temp folder is renamed; onPostExecute chooses between onSuccess and
	 * onError from this flag, not from the returned result.
	 */
	private boolean unpacked = false;
	private String currentUrl = null;

	public UnPackTask(DownloadListener2 callback) {
		super();
		log.debug("UnPackTask start");
		this.callback = callback;
	}

	@Override
	protected DownloadResult doInBackground(Object... arg0) {
		DownloadResult downloadResult = null;
		// Expects a String array: {url, archivePath} as UnpackDownloader passes it, or just
		// {archivePath}, in which case currentUrl stays null and the callback gets a null url.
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
		if (!unpacked) {
			callback.onError(currentUrl, error);
		} else {
			callback.onSuccess(currentUrl, (DownloadResult) result);
		}
	}

	protected void onProgressUpdate(Object[] result) {
		super.onProgressUpdate((Integer[]) result);
	}

	public DownloadResult unzip(String fileName) {
		String tempFolder = fileName + TEMP_SUFFIX;
		File zip_file = new File(fileName);
		try {
			if (!zip_file.exists()) {
				throw new FileNotFoundException("File not Found");
			}
			// 按压缩包大小的3倍考虑剩余空间是否足够
			if (StringUtils.getFreeSpace() - zip_file.length() * SPACE_FACTOR <= MIN_FREE_SPACE) {
				// Example: a 2 MiB archive with 10 MiB free leaves 10 − 6 = 4 MiB, above the 1 MiB
				// floor; with 6.5 MiB free only 0.5 MiB remains and this throws, giving 3006.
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
					entryName = new String(entryName.getBytes("8859_1"), "UTF-8");
					File fold = new File(entryName);
					// Throws an IOException, ending the unpack with code 3002, when the entry's
					// canonical path leaves the temp folder, such as an entry named ../x.
					ensureWithinFolder(tempFolder, fold);
					if (!fold.exists()) {
						fold.mkdirs();
					}
				} else { // 是文件类型则解压
					FileOutputStream out = null;
					File ef = new File(tempFolder + File.separator + entryName);
					ensureWithinFolder(tempFolder, ef);
					File pfile = ef.getParentFile();
					if (pfile != null && !pfile.exists()) {
						pfile.mkdirs();
					}
					ef.createNewFile();
					out = new FileOutputStream(ef);
					int c;
					byte[] by = new byte[BUFFER_SIZE];
					while ((c = in.read(by)) > 0) {
						out.write(by, 0, c);
						out.flush();
					}
					out.close();

				}
			}
			in.close();
			// 删除原来的 zip 压缩文件，只保留解压后的文件
			if (zip_file.exists()) {
				zip_file.delete();
			}
			// 将temporary文件夹改名
			File temp = new File(tempFolder);
			// Any entry creates the temp folder, so this else only runs for an archive with no
			// entries, which sets 3007 and falls through to return null.
			if (temp.exists()) {
				// After the rename the cached path is a directory, which UnpackDownloader.load
				// treats as already unpacked.
				temp.renameTo(zip_file);
				unpacked = true;
				return new DownloadResult(zip_file);
			} else {
				// may be some error occurred
				error.setCode(3007);
				error.setMessage("Unpack file failed, may be is not pack file");
			}

		} catch (FileNotFoundException e) {
			// FileNotFoundException and UnsupportedEncodingException extend IOException, so they
			// must be caught before it to keep their own codes; the compiler rejects the reverse
			// order.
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
	 * Canonical paths resolve .. and symbolic links; for folder /d/a.zip_ an entry resolving to
	 * /d/b is rejected, and the appended separator keeps /d/a.zip_x from matching as a prefix.
	 */
	private static void ensureWithinFolder(String folder, File target) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String path = target.getCanonicalPath();
		if (!path.equals(base) && !path.startsWith(base + File.separator)) {
			throw new IOException("Zip entry is outside of the target folder: " + target.getPath());
		}
	}
}
