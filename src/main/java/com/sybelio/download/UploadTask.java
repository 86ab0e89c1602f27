/*
 * Performs one multipart POST on a background thread. It builds OkHttp form parts from the
 * request, wraps the body so that written bytes become percent updates, and executes it through
 * HttpManager. On success the response text becomes a DownloadResult. On failure, a code and
 * message are set in the ErrorInfo according to the exception type. onProgressUpdate and
 * onPostExecute then report to the listener on the main thread, always keyed by the request URL.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.error.ErrorInfo;
import com.sybelio.log.Logger;
import com.sybelio.network.FileUploadPart;
import com.sybelio.network.HttpManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.ProgressRequestBody;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * One-shot upload of a MultipartUploadRequest. The outcome is kept in fields and delivered on the main
 * thread in onPostExecute.
 */
public class UploadTask extends AsyncTask<MultipartUploadRequest, Integer, DownloadResult> {
	/**
	 * Total request body size, set before the POST starts, which UploadProgressListener uses as
	 * the divisor when computing percent.
	 */
	long contentLength;
    private Logger logger = new Logger("UploadTask");
    private ErrorInfo result = new ErrorInfo();
    /**
     * Set to true only after a 200 response body has been read. onPostExecute picks onSuccess or
     * onError from this flag alone, not from the returned value.
     */
    private boolean uploadSucceeded = false;
    /**
     * Usually UploadManager, which passes the callbacks on to every caller of the same URL.
     */
    private DownloadListener2 listener;
    
    // 请求的服务器地址，不包含参数
    private String url;
    /**
     * 上传的入口
     */
    public UploadTask(DownloadListener2 listener) {
        logger.info("DownloadTask start");
        this.listener = listener;
    }

    // TIP 一个是上传结束时调用，返回结果
    @Override
    protected void onPostExecute(DownloadResult upResult) {
        logger.info("DownloadTask onPostExecute url = " + this.url);
        super.onPostExecute(upResult);
        // When doInBackground received bad params, url was never set, so onError is sent with a
        // null url.
        if (!uploadSucceeded) {
            this.listener.onError(this.url, this.result);
        } else {
            // 成功。
            this.listener.onSuccess(url, upResult);
        }

    }

    // 后台执行上传任务
    @Override
    protected DownloadResult doInBackground(MultipartUploadRequest... params) {
        logger.info("DownloadTask doInBackground url = " + params[0]);
        DownloadResult upresult = null;
        // Exactly one request is expected; any other count records code 5001 without starting an
        // upload.
        if (params == null || params.length != 1) {
            this.result.setCode(5001);
            this.result.setMessage("Upload resource params error");
        } else {
            upresult = uploadFile(params[0]);
        }
        return upresult;
    }

    // 更新进度
    @Override
    protected void onProgressUpdate(Integer... values) {
        this.listener.onProgress(values[0], this.url);
        super.onProgressUpdate(values);
    }

    // 供上传进度回调在任务外发布进度
    void publishUploadProgress(int percent) {
        // publishProgress is protected in AsyncTask. This package-visible wrapper lets
        // UploadProgressListener call it from the upload thread, while onProgressUpdate still runs
        // on the main thread.
        publishProgress(percent);
    }

    /**
     * 上传文件并返回服务器响应
     */
    private DownloadResult uploadFile(MultipartUploadRequest uploadRequest) {
        logger.debug("Start download resource: " + uploadRequest.getUrl());
        // Set first so that every later error report and callback carries the url.
        this.url = uploadRequest.getUrl();
        MultipartBody.Builder formBuilder;
        ResponseBody responseBody = null;
        try {
            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                // With no network, only code 1003 is recorded, with no message or exception;
                // finally still runs with a null body.
                this.result.setCode(1003);
                return null;
            }
            // 网络数据request请求
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (!StringUtils.isEmpty(uploadRequest.getName())) {
                requestBuilder.header("Cookie", uploadRequest.getName());
            }
            // Extra headers are applied after Cookie, and Request.Builder.header replaces existing
            // values, so a Cookie entry here overrides the name-based one.
            if (uploadRequest.getHeaders() != null && uploadRequest.getHeaders().size() > 0) {
                for (String key : uploadRequest.getHeaders().keySet()) {
                    String value = uploadRequest.getHeaders().get(key);
                    requestBuilder.header(key, value);
                }
            }
            formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < uploadRequest.getParts().size(); i++) {

                String key = uploadRequest.getParts().get(i).getKey();
                Object obj = uploadRequest.getParts().get(i).getValue();

                // Parts that are neither a String nor a FileUploadPart are skipped without notice.
                if (obj instanceof String) {
                    formBuilder.addFormDataPart(key, String.valueOf(obj));
                } else if (obj instanceof FileUploadPart) {
                    FileUploadPart part = (FileUploadPart) obj;
                    if (part.file == null) {
                        // A file part with no file aborts the upload with FileNotFoundException,
                        // which maps to code 5004.
                        throw new FileNotFoundException();
                    }
                    formBuilder.addFormDataPart(key, part.fileName, part.file);
                }
            }
            ProgressRequestBody requestBody = new ProgressRequestBody(formBuilder.build(),
                    new UploadProgressListener(this));
			// Must be set before execute, because progress callbacks fire while the body is being
			// written.
			contentLength=requestBody.getContentLength();
			requestBuilder.post(requestBody);
            Response response = HttpManager.execute(requestBuilder);
            responseBody = response.body();
            int responseCode = response.code();
            // A 408 response is raised as SocketTimeoutException so that it lands in the
            // IOException branch as code 5007.
            if (responseCode == 408) {
                throw new SocketTimeoutException("Unexpected Http status code " + response.code());
            }
            // Any other non-200 status, including other 2xx codes, falls to the generic branch as
            // code 5006.
            if (responseCode != 200) {
                throw new Exception("HTTP error: " + response.toString());
            }
            responseBody = response.body();
            String result = responseBody.string();
            logger.info("Upload success " + result);
            this.uploadSucceeded = true;
            return new DownloadResult(result);
        } catch (FileNotFoundException e) {
            this.result.setException(e);
            this.result.setMessage("Upload resource FileNotFoundException");
            this.result.setCode(5004);
            logger.info("Upload resource FileNotFoundException: " + e);

        } catch (IllegalStateException e) {
            // Code 5008 covers an IllegalStateException raised anywhere in the try block.
            this.result.setException(e);
            this.result.setMessage("Upload resource uri is invalid");
            this.result.setCode(5008);
            logger.info("Upload resource IllegalStateException: " + e);
        } catch (IOException e) {
            // Codes: UnknownHostException gives 2019; SocketTimeoutException, or a SocketException
            // whose message contains TIMEDOUT, gives 5007; any other IOException gives 5005.
            if (e instanceof UnknownHostException) {
                this.result.setCode(2019);
                this.result.setMessage("Upload resource SC_NOT_FOUND");
            } else if ((e instanceof SocketException && e.getMessage().contains("TIMEDOUT"))
                    || e instanceof SocketTimeoutException) {
                this.result.setCode(5007);
                this.result.setMessage("Upload resource TIMEOUT");
            } else {
                this.result.setCode(5005);
                this.result.setMessage("Upload resource IOEXCEPTION");
            }
            this.result.setException(e);
            logger.info("Upload resource IOException: " + e);
        } catch (Exception e) {
            this.result.setException(e);
            this.result.setMessage("Other exception");
            this.result.setCode(5006);
            logger.info("Upload resource other exception: " + e);
        } finally {
            // Runs on every path; responseBody is still null if the failure happened before the
            // response was received.
            HttpManager.closeQuietly(responseBody);
        }
        // Reached only after a catch. The null return, with uploadSucceeded still false, makes
        // onPostExecute report onError.
        return null;
    }
}
