/*
 * Submits a whole recording for HTTP scoring. It builds a multipart body on the calling thread,
 * runs the blocking OkHttp call on a new thread, and posts the outcome to the main looper:
 * onHttpResult with the body text, or onHttpFailure with a status and message. One static client
 * serves all submissions, and each call starts its own thread.
 */
package com.sybelio.library.engine.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.engine.result.HttpResult;
import com.sybelio.library.engine.tcp.ConnectionListener;
import com.sybelio.library.engine.tcp.DnsResolver;
import com.sybelio.library.engine.util.CommonUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http评测：把整段录音（opus）和评测参数以multipart提交到评分地址（见 DnsResolver），结果在主线程回调
 */
public class VoiceScoreSubmitter {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType OPUS = MediaType.parse("audio/opus");

    public static void submit(Context context, VoiceParams config, final byte[] audio, final String recordId,
            final ConnectionListener listener, HttpResult httpResult) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String url = DnsResolver.getScoreUrl();
        // Recorded even when empty, before the check below.
        httpResult.request = url;
        if (CommonUtil.isEmpty(url)) {
            // The failure is posted rather than called directly, so the listener always hears back
            // on the main thread, after submit has returned.
            handler.post(new FailTask(listener, -1, "no scoring server"));
            return;
        }
        // The same recordId fills both recordId and requestId in the request JSON and names the
        // file part; for example, r1 gives r1.opus.
        final RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("request", CommonUtil.buildRequest(config, recordId, recordId, "opus"))
                .addFormDataPart("voice", recordId + ".opus", RequestBody.create(OPUS, audio))
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute();
                    // The body is read before the status check. For a failed status only the code
                    // and reason phrase are reported, and the text is dropped.
                    final String text = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onHttpResult(recordId, text);
                            }
                        });
                    } else {
                        handler.post(new FailTask(listener, response.code(), response.message()));
                    }
                } catch (Exception e) {
                    // Network errors and body-read errors become status -1 with the exception
                    // text.
                    handler.post(new FailTask(listener, -1, String.valueOf(e)));
                }
            }
        }, "VoiceScoreSubmitter").start();
    }

    private static class FailTask implements Runnable {
        final ConnectionListener listener;
        final int status;
        final String message;

        FailTask(ConnectionListener listener, int status, String message) {
            this.listener = listener;
            this.status = status;
            this.message = message;
        }

        @Override
        public void run() {
            listener.onHttpFailure(status, message);
        }
    }
}
