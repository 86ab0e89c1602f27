/*
 * Downloads one URL on a background AsyncTask into a temporary file, then renames it to its final
 * name and hands the result to a DownloadListener2. The main path is doInBackground, then
 * downloadFile. It first sends a plain GET to learn the content length. It then either truncates
 * the temp file or resumes it with a Range request, copies the body while publishing progress and
 * optionally sleeping to throttle, and for an incremental-update patch checks its md5 and runs
 * bspatch against the installed APK. downloadFile records the outcome in the shared fields url,
 * isComplete and reporter, and onPostExecute reads them to choose between onSuccess and onError.
 * Each failure is mapped to a numeric code, and most of them are also written to the local log by
 * reportError.
 */
package com.sybelio.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.error.ErrorInfo;
import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.HttpManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.IoUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type parameters are String arguments, Integer percent progress and a DownloadResult. Fields
 * such as url, isComplete, reporter and the throttle counters are written during the run, so each
 * instance carries the state of one download.
 */
public class DownloadTask3 extends AsyncTask<String, Integer, DownloadResult> {

    /**
     * Added to the parsed new-APK size when asking CacheFsManager for a file to hold the patched
     * APK.
     */
    private static final int EXTRA_SPACE_SIZE = 10485760; // 增量更新时新apk额外预留 10M

    /**
     * Size of the byte buffer used by each read in both copy loops.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * The speed is measured only once per task, after this many throttled bytes have been counted.
     */
    private static final int SPEED_CHECK_THRESHOLD = 1024 * 200; //每次checkspeed 200KB

    private Logger log = new Logger("DownloadTask");

    /**
     * Receives onProgress from onProgressUpdate, and onSuccess or onError from onPostExecute.
     */
    private DownloadListener2 callback;

    /**
     * Set at the start of downloadFile and downloadResource, and read by onPostExecute,
     * onProgressUpdate and the JSON built in reportError.
     */
    private String url;

    /**
     * Filled with the exception, message and code by the catch blocks in downloadFile, and passed
     * to onError when isComplete stays false.
     */
    private ErrorInfo reporter = new ErrorInfo();

    /**
     * Set to true only on the two successful returns in downloadFile. onPostExecute chooses
     * success or error from this flag, not from whether the result is null.
     */
    private boolean isComplete = false;

    /**
     * Left null by the single-argument constructor, which turns throttling off.
     */
    private DownloadThrottle throttler; // 限速

    /**
     * Start of the measuring window, taken from SystemClock.elapsedRealtime on the first throttled
     * read.
     */
    private long lastCheckTime = 0L;
    /**
     * Cleared after the first measurement, so the speed is computed at most once per task.
     */
    private boolean firstSpeedCheck = true;
    /**
     * Stays 0 until the measurement runs. Once it is positive, every later throttled read sleeps
     * this long and checkedSize stops growing.
     */
    private int sleepMillis = 0;

    /**
     * Without a throttler, the throttle block in the copy loop is skipped.
     */
    public DownloadTask3(DownloadListener2 callback) {
        log.info("DownloadTask start");
        this.callback = callback;
    }

    public DownloadTask3(DownloadListener2 callback, DownloadThrottle throttler) {
        this.callback = callback;
        this.throttler = throttler;
    }
    
    /**
     * AsyncTask runs this on the main thread after doInBackground. On failure, result is null and
     * reporter holds the details.
     */
    @Override
    protected void onPostExecute(DownloadResult result) {
        log.info("DownloadTask onPostExecute url = " + url);
        if (!isComplete) {
            callback.onError(url, reporter);
        } else {
            callback.onSuccess(url, result);
        }
    }

    /**
     * With two or more arguments, the second is used as the target path. Otherwise the file is
     * named through CacheFsManager. In both cases overwrite is false.
     */
    @Override
    protected DownloadResult doInBackground(String... params) {
        log.info("DownloadTask doInBackground url = " + params[0]);
        if (params != null && params.length > 1) {
            // 当下载的文件没有后缀并且要要改名时，参数为两个 第一个参数为url，第二个为要改的文件名
            return downloadFile(params[0], params[1], false);
        } else {
            return download(params[0]);
        }
    }

    /**
     * Forwards the first value as a percent, together with the URL of the current download.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0], url);
        super.onProgressUpdate(values);
    }

    /**
     * Progress is published only when it rises more than one point above the last published value.
     * For example, after 1.5 is published, the next publish needs more than 2.5.
     */
    private static final int PROGRESS_STEP = 1;

    /**
     * Returns the final file on success, or null after filling reporter. Either way, onPostExecute
     * decides the outcome from isComplete.
     */
    private DownloadResult downloadFile(String url, String toName, boolean overwrite) {

        this.url = url;

        File file = null;
        InputStream in = null;
        ResponseBody responseBody = null;
        RandomAccessFile radomAccessFile = null;

        // Counts bytes already in the temp file plus bytes written in this run, so the progress
        // percentage covers the whole file.
        int alreadyDownloadSize = 0;
        float oldProgress = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        try {

            // Checked before any request is made. The resulting NoNetworkException becomes code
            // 1003 and is not passed to reportError.
            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                throw new NoNetworkException("no Network");
            }

            if (StringUtils.isEmpty(this.url)) {
                throw new UrlEmptyException("download url empty");
            }

            log.debug("Start download resource: " + this.url);
            
                // This first request is a plain GET. Its content length decides between resuming,
                // restarting or returning early.
                Request.Builder builder = new Request.Builder().url(this.url);
                builder.header("Connection", "close");
                Response response = HttpManager.execute(builder);
                int remoteStatus = response.code();

                // A 408 is raised as SocketTimeoutException (reported as 2007), a 404 as
                // ServerException (2012), and any other non-2xx status as a plain IOException
                // (2005).
                if (remoteStatus == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    throw new SocketTimeoutException("Unexpected Http status code " + remoteStatus);
                } else if (remoteStatus == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new ServerException("Unexpected Http status code " + remoteStatus);
                } else if (!response.isSuccessful()) {
                    throw new IOException("Unexpected Http status code " + remoteStatus);
                }

                responseBody = response.body();

                // OkHttp returns -1 when the length is unknown. In that case neither branch below
                // matches, because localSize is never negative.
                long downloadSize = responseBody.contentLength();

                // The destination: the cache file for the URL, or the exact path the caller passed
                // in.
                if (StringUtils.isEmpty(toName)) {
                    file = CacheFsManager.getCacheFile(AppContext.getContext(), this.url, 0, false);
                } else {
                    file = new File(toName);
                }

                // The working file: a CacheFsManager file given the expected length, or the target
                // path with "tmp" appended. A null result is turned into code 2011.
                File cacheFile = null;
                if (StringUtils.isEmpty(toName)) {
                    cacheFile = CacheFsManager.getCacheFile(AppContext.getContext(), this.url, downloadSize,
                            true);
                } else {
                    toName += "tmp";
                    cacheFile = new File(toName);
                }

                if (cacheFile == null) {
                    throw new FileNotFoundException("tmp file create fail");
                }

                // File.length returns 0 for a missing file, so a fresh download takes the first
                // branch with an offset of 0.
                long localSize = cacheFile.length();

                // For example, with a remote length of 1000 and 400 bytes on disk, counting starts
                // at 400. If 1000 bytes are already on disk, the file is renamed and returned
                // without reading the body.
                if (localSize < downloadSize) {

                    // 文件没下载完成，文件存在，判断是否支持断点续传
                    alreadyDownloadSize = (int) localSize;

                } else if (localSize == downloadSize) {

                    // 文件已下载完成
                    boolean rename = cacheFile.renameTo(file);
                    // A failed rename becomes DownloadFailedException, which is reported as code
                    // 2015.
                    if (!rename) {
                        throw new DownloadFailedException("file rename fail");
                    } else {
                        isComplete = true;
                        return new DownloadResult(file);
                    }
                }

                // Captured before the "rw" open below, which creates the file, so a file that did
                // not exist still counts as new.
                boolean exists = cacheFile.exists();
                try {
                    // Wrapped so that a failure to open is reported as 2013 instead of the 2011
                    // used for FileNotFoundException.
                    radomAccessFile = new RandomAccessFile(cacheFile, "rw");
                } catch (FileNotFoundException e) {
                    throw new UnpackException(e.toString());
                }

                // The file restarts from byte 0 when there was no temp file, when overwrite is
                // requested, or when a known remote length is smaller than the local file. For
                // example, 1200 bytes on disk against a length of 1000 are truncated to 0.
                if (!exists || overwrite || (downloadSize >= 0 && localSize > downloadSize)) {

                    radomAccessFile.setLength(0);
                    alreadyDownloadSize = 0;
                    radomAccessFile.seek(0);
                } else {
                    // 文件存在,使用断点续传

                    HttpManager.closeQuietly(responseBody);
                    // The first body is closed above, and a second request asks for the rest of
                    // the file. With 400 bytes on disk, the header is "bytes=400-".
                    builder = new Request.Builder().url(this.url);
                    // 设置分段下载的头信息
                    builder.addHeader("Range", "bytes=" + localSize + "-");
                    builder.header("Connection", "close");
                    response = HttpManager.execute(builder);
                    int responeCode = response.code();

                    // 206 keeps appending at localSize. 200 means the body is taken from
                    // byte 0, so progress and the write offset are reset to zero.
                    if (responeCode == HttpURLConnection.HTTP_PARTIAL) {// 文件部分下载
                        // 或说下载的文件是继续写文件
                    } else if (responeCode == HttpURLConnection.HTTP_OK) {// 文件全部下载或不支持断点续传

                        // The server ignored the Range header, so the count and the seek offset go
                        // back to 0 and the full body is written over the old bytes.
                        alreadyDownloadSize = 0;
                        publishProgress((int) (alreadyDownloadSize * 100L / downloadSize));
                        localSize = 0;
                    } else if (responeCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                        throw new SocketTimeoutException("Unexpected Http status code " + responeCode);
                    } else if (responeCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new ServerException("Unexpected Http status code " + responeCode);
                    } else {
                        throw new IOException("Unexpected Http status code " + responeCode);
                    }

                    responseBody = response.body();

                    try {
                        // Positions writes at the resume offset, or at 0 after a 200 reply.
                        radomAccessFile.seek(localSize);
                    } catch (IOException e) {
                        throw new StorageException("radomAccessFile.seek offset<0");
                    }
                }

                in = responseBody.byteStream();

                float progress = 0;
                // 限速统计的已下载字节数
                int checkedSize = 0;
                int size = 0;
                // Each pass reads up to 8192 bytes, writes them at the current file pointer,
                // updates the count, and then checks for cancellation and throttling.
                while (true) {
                    try {
                        size = in.read(buffer);
                        if (-1 == size) {
                            break;
                        }
                        radomAccessFile.write(buffer, 0, size);
                        alreadyDownloadSize += size;
                        // For example, 512000 of 1024000 bytes gives 50.0.
                        progress = (float) alreadyDownloadSize / downloadSize * 100;

                        if (isCancelled()) {
                            // Cancellation is checked after each write, so the bytes read so far
                            // stay in the temp file and a later run can resume from them. The
                            // message "DOWN_STOP" is matched in the last catch and reported as
                            // code 2010.
                            throw new Exception("DOWN_STOP");
                        }

                        if ((progress - oldProgress) > PROGRESS_STEP) {
                            oldProgress = progress;
                            if (callback != null) {
                                publishProgress((int) oldProgress);
                            }
                        }

                        // 适配限速,如果是单位时间内是统计下载量
                        if (throttler != null && throttler.isEnabled()) {
                            // The first counted read sets the start of the measuring window.
                            // Throttling only runs while a throttler is set and its isEnabled()
                            // returns true.
                            if (checkedSize == 0) {
                                lastCheckTime = SystemClock.elapsedRealtime();
                            } else if (checkedSize >= SPEED_CHECK_THRESHOLD && firstSpeedCheck) {

                                // Runs once, after at least SPEED_CHECK_THRESHOLD bytes have been
                                // counted since the window opened.
                                firstSpeedCheck = false;
                                // When no time has passed, sleepMillis stays 0, and since the
                                // check never repeats, no sleeping follows.
                                long elapsed = SystemClock.elapsedRealtime() - lastCheckTime;
                                if (elapsed > 0) {
                                    // The measured speed is passed to the throttler in bytes per
                                    // second. For example, 204800 bytes in 500 ms is 409600.
                                    float factor = throttler.scale(checkedSize * 1000f / elapsed);
                                    sleepMillis = Math.round(8192000f / factor);
                                }
                            }
                            
                            if (sleepMillis > 0) {
                                // An interrupt during this sleep raises InterruptedException,
                                // which reaches the generic catch rather than the DOWN_STOP path.
                                Thread.sleep(sleepMillis);
                            } else {
                                checkedSize += size;
                            }

                        }

                    } catch (IOException ioe) {
                        // Read and write failures in the middle of the stream, including network
                        // ones, are reported as 2013 rather than under the IOException codes.
                        throw new UnpackException(ioe.toString());
                    } catch (IndexOutOfBoundsException e) {
                        throw new UnpackException(e.toString());
                    }

                }

                if (file == null) {
                    throw new FileNotFoundException("creat file fail");
                }

                // Moves the finished temp file to its final name. This rename must succeed before
                // any patch step.
                boolean rename = cacheFile.renameTo(file);
                if (!rename) {
                    throw new DownloadFailedException("file rename fail");
                } else {
                    // The patch step runs only when UpdateManager marks an incremental update,
                    // holds update info, and this URL equals that info's incUrl.
                    if (UpdateManager.getInstance().isIncUpdate 
                            && UpdateManager.getInstance().getUpdateInfo() != null) {
                        if (this.url != null && this.url.equals(UpdateManager.getInstance().getUpdateInfo().incUrl)) {
                            // 下载的是增量补丁包, 先做一次md5校验
                            String newMd5 = UpdateManager.getInstance().getUpdateInfo().incMd5;
                            // If the md5 does not match, the patch is deleted and the failure is
                            // reported as 2018.
                            if (!StringUtils.isMd5Match(file.getAbsolutePath(), newMd5)) {
                                file.delete();
                                throw new WrappedDownloadException("patch md5 not match");
                            }
                            Context mContext = AppContext.getContext();
                            String oldApkPath = null;
                            try {
                                // The installed APK of this app is the base file that the patch is
                                // applied to.
                                oldApkPath = mContext.getPackageManager()
                                        .getApplicationInfo(mContext.getPackageName(), 0).sourceDir;
                            } catch (Exception e) {
                                file.delete();
                                throw new WrappedDownloadException(e);
                            }
                            long apkSize = 0;
                            String apkSizeStr = UpdateManager.getInstance().getUpdateInfo().getApkSize();
                            if (!StringUtils.isEmpty(apkSizeStr)) {
                                // Size suffixes are stripped before parsing. For example, "12.5MB"
                                // becomes 12.5 × 1024 × 1024 = 13107200 bytes. If parsing fails,
                                // only a log line is written and the size stays 0.
                                apkSizeStr = apkSizeStr.replaceAll("mb", "");
                                apkSizeStr = apkSizeStr.replaceAll("MB", "");
                                apkSizeStr = apkSizeStr.replaceAll("Mb", "");
                                try {
                                    apkSize = (long)(Float.valueOf(apkSizeStr) * 1024f * 1024f);
                                } catch (Exception e) {
                                    log.info("IncUpdate Float.valueOf(apkSizeStr): " + e);
                                }
                            }
                            // Requests room for the patched APK plus 10 MB. A null result deletes
                            // the patch and is reported as 2018.
                            File newApkFile = CacheFsManager.getCacheFile(mContext, UpdateManager.getInstance().getUpdateInfo().getCacheName(),
                                    apkSize + EXTRA_SPACE_SIZE, false);
                            if (newApkFile == null) {
                                file.delete();
                                throw new WrappedDownloadException("no space to store new apk");
                            }
                            // Arguments are, in order, the old APK path, the output path and the
                            // patch path. A nonzero return deletes both the patch and the partial
                            // output.
                            int ret = NativeUtil.bspatch(oldApkPath, newApkFile.getAbsolutePath(), file.getAbsolutePath());
                            if (ret != 0){
                                // bspatch fail
                                file.delete();
                                newApkFile.delete();
                                throw new WrappedDownloadException("bspatch fail");
                            } else {
                                file.delete();
                                // On success the patch file is removed, and the patched APK
                                // becomes the returned file.
                                file = newApkFile;
                            }
                        }
                    }
                    isComplete = true;
                    return new DownloadResult(file);
                }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so this catch must stay above
            // the IOException one to keep code 2011.
            reporter.setException(e);
            reporter.setMessage("Download resource file create error\n Exception:" + e.toString());
            reporter.setCode(2011);
            reportError(2011, e.getMessage());
            log.info("Download resource FileNotFoundException: " + e);
        } catch (IllegalStateException e) {

            reporter.setException(e);
            reporter.setMessage("Download resource uri is invalid");
            reporter.setCode(2008);
            reportError(2008, e.toString());
            log.info("Download resource IllegalStateException: " + e);
        } catch (ServerException e) {
            reporter.setException(e);
            reporter.setMessage("Download resource file 404");
            reporter.setCode(2012);
            reportError(2012, e.getMessage());
        } catch (UnpackException e) {
            reporter.setException(e);
            reporter.setMessage("Download resource file rw fail\n Exception:" + e.toString());
            reporter.setCode(2013);
            reportError(2013, e.getMessage());
        } catch (StorageException e) {
            reporter.setException(e);
            reporter.setMessage("Download resource file rw seek offset <0");
            reporter.setCode(2014);
            reportError(2014, e.getMessage());
        } catch (DownloadFailedException e) {
            reporter.setException(e);
            reporter.setMessage("Download resource file rename fail");
            reporter.setCode(2015);
            reportError(2015, e.getMessage());
        } catch (DownloadException e) {
            reporter.setException(e);
            reporter.setMessage("Download resource file sd not found");
            reporter.setCode(2016);
            reportError(2016, e.getMessage());
        } catch (UrlEmptyException e) {
            // An empty URL and a missing network are stored in reporter but not sent through
            // reportError.
            reporter.setException(e);
            reporter.setMessage("Download url is empty");
            reporter.setCode(2017);
        } catch (NoNetworkException e) {
            reporter.setException(e);
            reporter.setMessage("no network");
            reporter.setCode(1003);
        } catch (IOException e) {
            // An unknown host gives 2019. A SocketTimeoutException, including the one raised for
            // HTTP 408, or a SocketException whose message contains "TIMEDOUT" gives 2007.
            // Anything else, such as a non-2xx status, gives 2005.
            if (e instanceof UnknownHostException) {
                reporter.setCode(2019);
                reportError(2019, e.getMessage());
                reporter.setMessage("Download resource SC_NOT_FOUND");
            } else if ((e instanceof SocketException && e.getMessage().contains("TIMEDOUT"))
                    || (e instanceof SocketTimeoutException)) {
                reporter.setCode(2007);
                reportError(2007, e.getMessage());
                reporter.setMessage("Download resource TIMEOUT");
            } else {
                reporter.setCode(2005);
                reportError(2005, e.getMessage());
                reporter.setMessage("Download resource IOEXCEPTION");
            }
            reporter.setException(e);
            log.info("Download resource IOException: " + e);
        } catch (SpaceNotEnoughException e) {
            reporter.setException(e);
            reporter.setMessage("SpaceNotEnough");
            reporter.setCode(2002);
            log.info("Download resource SpaceNotEnoughException: " + e);
            reportError(2002, e.getMessage());
        } catch (WrappedDownloadException e) {
            reporter.setException(e);
            reporter.setMessage("IncUpdatePatchException");
            reporter.setCode(2018);
            log.info("Download IncUpdatePatchException: " + e);
            reportError(2018, e.getMessage());
        } catch (Exception e) {
            // Only the cancellation message "DOWN_STOP" avoids the generic code 2006. A cancelled
            // download gets 2010 and no log upload.
            if (null == e.getMessage() || !e.getMessage().contains("DOWN_STOP")) {
                reporter.setException(e);
                reporter.setMessage("Other exception");
                reporter.setCode(2006);
                log.info("Download resource other exception: " + e);
                reportError(2006, e.getMessage());
            } else {
                reporter.setException(e);
                reporter.setMessage("download stop");
                reporter.setCode(2010);
                log.info("Download stop exception: " + e);
            }
        } finally {
            // Closes the file and the current body whichever path was taken. The first body of a
            // resumed download was already closed before the second request.
            IoUtils.closeQuietly(radomAccessFile);
            IoUtils.closeQuietly(in);
            HttpManager.closeQuietly(responseBody);
        }
        // Reached only after an exception, so a null result always comes with isComplete still
        // false.
        return null;
    }

    public DownloadResult download(String url) {
        // Uses the CacheFsManager file name and keeps any partial temp file so it can resume.
        return downloadFile(url, null, false);
    }

    /**
     * 下载更新包时需要覆盖已有的缓存文件, 此时 isOverwrite 传 true
     * 
     * @param url
     * @return
     */
    public DownloadResult downloadOverwrite(String url, boolean isOverwrite) {
        // Passing true truncates an existing temp file, so the download starts again from byte 0.
        return downloadFile(url, null, isOverwrite);
    }

    /**
     * A second download path: it learns the size from HttpManager.getRemoteSize, appends to a
     * working file, and returns the renamed file or null. It never touches reporter or isComplete.
     */
    private File downloadResource(String url) {

        this.log.debug("Start download resource: " + url);

        long start = System.currentTimeMillis();
        long size = 0;

        File file = null;
        FileOutputStream fos = null;

        this.url = url;
        InputStream in = null;
        ResponseBody responseBody = null;
        try {

            long remoteSize;

            remoteSize = HttpManager.getRemoteSize(this.url);

            // A size of -1 is treated as a failed connection. The method returns null without
            // making a request.
            if (remoteSize == -1) {
                this.log.info("Failed to connect remote resource: " + this.url);
                return null;
            }

            Request.Builder builder = new Request.Builder().url(this.url);
            int status = HttpURLConnection.HTTP_OK;

            // The working file from the true variant. After the copy it is renamed to the file
            // from the false variant.
            File fileA = CacheFsManager.getCacheFile(AppContext.getContext(), this.url, true);

            if (fileA.exists()) {
                size = fileA.length();
                // For example, with 400 bytes on disk and a remote size of 1000, the header is
                // "bytes=400-999", and 206 becomes the expected status.
                String range = "bytes=" + size + "-" + (remoteSize - 1);

                builder.addHeader("Range", range);
                status = HttpURLConnection.HTTP_PARTIAL;

                this.log.debug("Range: requesting byte range " + range);
            }

            Response response = HttpManager.execute(builder);

            int remoteStatus = response.code();

            // On the expected status, size is reset to 0. If a range was asked for but a full 200
            // came back, size is kept so that prefix can be skipped below.
            if (remoteStatus == status || (status == HttpURLConnection.HTTP_PARTIAL && remoteStatus == HttpURLConnection.HTTP_OK)) {
                if (remoteStatus == status) {
                    size = 0;
                }
            } else {
                this.log.info("Unexpected Http status code " + remoteStatus + " expected " + status);
                throw new IOException("Unexpected Http status code " + remoteStatus + " expected " + status);
            }
            responseBody = response.body();

            in = responseBody.byteStream();
            if (size > 0) {
                // Skips the bytes already on disk from a full 200 body, so appending continues at
                // the same offset.
                in.skip(size);
            }

            // Opens in append mode when the working file already exists.
            fos = new FileOutputStream(fileA, fileA.exists());

            float oldProgress = 0;
            float progress = 0;
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int read;
            while (true) {
                read = in.read(buffer, 0, buffer.length);
                if (-1 == read) {
                    break;
                }
                fos.write(buffer, 0, read);
                size += read;

                // The percentage is computed against the remote size, using the same step rule as
                // PROGRESS_STEP.
                progress = (float) size / remoteSize * 100;
                if ((progress - oldProgress) > PROGRESS_STEP) {
                    oldProgress = progress;
                    publishProgress((int) oldProgress);
                    this.log.debug("Progress: " + oldProgress);
                }
            }

            file = CacheFsManager.getCacheFile(AppContext.getContext(), this.url, false);
            fileA.renameTo(file);

            long end = System.currentTimeMillis();

            this.log.debug("Time:" + (end - start) / 1000F);
        } catch (Exception e) {
            // Any failure, including a non-matching status, discards the result and returns null.
            // The partial working file is left in place.
            file = null;
            this.log.info("Failed to download resource : " + e);
        } finally {

            HttpManager.closeQuietly(responseBody);
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fos);
        }

        return file;
    }

    /**
     * 下载错误日志上报
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            异常信息
     */

    private void reportError(int errorCode, String errorMsg) {

        // Messages are cut to 500 characters. For example, an 800-character exception message
        // keeps only its first 500.
        final int length = 500;
        try {

            if (errorMsg != null && errorMsg.length() > length) {
                errorMsg = errorMsg.substring(0, length);
            }

            // The JSON holds errorCode, the url, and errorMsg when it is not empty. It is nested
            // under "etc" and written through LogReporter.logLocal as DOWNLOAD/download_error.
            Map<String, Object> extraInfo = new HashMap<String, Object>();
            JSONObject json = new JSONObject();
            json.put("errorCode", errorCode);
            if (!StringUtils.isEmpty(errorMsg)) {
                json.put("errorMsg", errorMsg);
            }
            json.put("url", this.url);
            extraInfo.put("etc", json);

            LogReporter.logLocal("DOWNLOAD", "download_error",
                    extraInfo);
        } catch (Exception e) {
            // Failures while reporting are only printed, so reporting can never replace the
            // original download error.
            e.printStackTrace();
        }
    }

}
