/*
 * Runs at most one UploadTask per target URL on a five-thread pool, and later callers for the same
 * URL join the listener set. Paths not starting with http are resolved against the configured base
 * host. Before the first upload of a URL, the text parts are signed: sorted key=value pairs are
 * joined with &, hashed with NativeUtil.md5, and sent with platform, version, channel and uuid
 * parts. Acting as the task's listener, the manager sends progress, success and error to all
 * joined listeners and drops the URL's entry on completion. Invalid requests are logged locally
 * and rejected with code 5001.
 */
package com.sybelio.download;

import android.os.Build;

import com.sybelio.app.UtilsHolder;
import com.sybelio.error.ErrorInfo;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.FileUploadPart;
import com.sybelio.network.request.UploadRequestProvider;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager implements DownloadListener2 {
    /**
     * Supplies per-call values: the cookie header, the base host for relative paths, and whether
     * the signed string keeps its trailing &.
     */
    public interface UploadConfig {
        String getCookies();// 用于cookies存储

        String getSecretKey();

        String getBaseHost();// base url

        boolean ifNeedAnd();
    }

    /**
     * Keyed by the full URL after base-host resolution. startUpload stores under request.getUrl(),
     * which upload has set to that same string, so lookups match.
     */
    private static Map<String, DownloadInfo> listeners = new HashMap<String, DownloadInfo>();
    private static final UploadManager instance = new UploadManager();
    private static final ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);

    private UploadManager() {

    }

    public static UploadManager getInstance() {
        return instance;
    }

    public void upload(UploadConfig config, String path, DownloadListener2 listener,
            UploadRequestProvider providerKey) {
        MultipartUploadRequest request = providerKey.getTask();
        if (!path.startsWith("http")) {
            // Any path not starting with http is treated as relative and simply concatenated: base
            // host B and path p give B followed by p, with no separator added.
            path = config.getBaseHost().concat(path);
        }
        request.setUrl(path);// 服务器路径
        // The request's name field carries the cookie string, which UploadTask sends as the Cookie
        // header.
        request.setName(config.getCookies());// cookie头

        if (request == null || request.isInvalid()) {
            reportUploadError(request);
            // The error is delivered with an empty url, and nothing is registered in the map.
            listener.onError("", new ErrorInfo(5001));
            return;
        }
        // 为上传的文件做MD5签名
        synchronized (listeners) {
            DownloadInfo downloadInfo = listeners.get(path);
            if (downloadInfo != null) {
                // This caller's request is not sent; it shares the result of the upload already
                // running for the same URL.
                downloadInfo.getTasks().add(listener);
                listener.onProgress(downloadInfo.getState(), request.getUrl());
            } else {
                addSignature(config, request);
                // 正式开始上传了
                startUpload(listener, request);
            }
        }
    }

    private void addSignature(UploadConfig config, MultipartUploadRequest request) {
        // 加签名
        List<KeyedValue> parameters = request.getParts();
        // 对参数进行排序.
        Collections.sort(parameters);
        // 拼装请求参数
        final StringBuffer sb = new StringBuffer();
        if (null != parameters) {
            for (KeyedValue kv : parameters) {
                Object value = kv.getValue();
                // 文件类型不签名
                if (value instanceof FileUploadPart) {
                    continue;
                } else {
                    try {
                        // 参数
                        sb.append(kv.getKey()).append("=").append(kv.getValue().toString()).append("&");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Example: parts a=1 and b=2 give "a=1&b=2&". When ifNeedAnd is false, the trailing &
            // is dropped to give "a=1&b=2".
            if (!config.ifNeedAnd() && sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            // 上传类型需要的签名
            request.addTextPart("sig", NativeUtil.md5(sb.toString()));
            request.addTextPart("sys", "android");
            request.addTextPart("ver", StringUtils.getVersion(AppContext.getContext()));
            request.addTextPart("channel", StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"));
            request.addTextPart("uuid", UtilsHolder.getHelper().getUuid());
        }
    }

    private void startUpload(DownloadListener2 listener, MultipartUploadRequest request) {
        Set<DownloadListener2> listenerSet = new HashSet<DownloadListener2>();
        listenerSet.add(listener);
        synchronized (listeners) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setState(0);
            downloadInfo.setTasks(listenerSet);
            // Keyed by request.getUrl(), which upload has already set to the resolved path, so it
            // matches the lookup key used in upload.
            listeners.put(request.getUrl(), downloadInfo);
        }
        UploadTask uploadTask = new UploadTask(this);
        // The shared pool is used only on HONEYCOMB and later; older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            uploadTask.executeOnExecutor(uploadExecutor, request);
        } else {
            uploadTask.execute(request);
        }
    }

    @Override
    public void onError(String url, ErrorInfo result) {
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {
                    listenerTask.onError(url, result);
                }
                // Removed after every listener has been notified, so a later upload to the same
                // URL starts a new task and signs again.
                listeners.remove(url);
            }

        }
    }

    @Override
    public void onSuccess(String url, DownloadResult resource) {
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {

                    listenerTask.onSuccess(url, resource);
                }
                listeners.remove(url);
            }
        }
    }

    @Override
    public void onProgress(int progress, String url) {
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                // The stored progress is what callers joining later in upload receive.
                listeners.get(url).setState(progress);// 更新进度
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {

                    listenerTask.onProgress(progress, url);
                }

            }

        }
    }

    /**
     * Logs a summary such as url=U_postData.size=N_cookies=C under upload_files, or
     * uploadResourceParams=null when there is no request. Any failure is ignored, so reporting
     * never affects the caller.
     */
    private void reportUploadError(MultipartUploadRequest resource) {
        try {
            Map<String, Object> etc = new HashMap<String, Object>();
            StringBuffer sb = new StringBuffer();
            if (resource == null) {
                sb.append("uploadResourceParams=null");
            } else {
                sb.append("url=").append(resource.getUrl());
                if (resource.getParts() != null) {
                    sb.append("_postData.size=");
                    sb.append(resource.getParts().size());
                }
                sb.append("_cookies=").append(resource.getName());
            }
            etc.put("etc", sb.toString());
            LogReporter.logLocal("upload_files", "upload_files_error", etc);
        } catch (Exception e) {

        }
    }
}
