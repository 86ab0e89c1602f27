/*
 * Keeps one streaming scoring WebSocket for the whole app. Callers set the listener, app key, user
 * id and result holder, then call connect and wait for onConnected, call startSession and wait for
 * onSessionStarted, stream audio with send, and end with finish, cancel or disconnect. The public
 * methods and the OkHttp failure and close callbacks share the enum's monitor around the socket
 * field. That field is non-null from connect until disconnect, failure or close. OkHttp calls back
 * on its own threads, so every listener call is reposted to the main looper.
 */
package com.sybelio.library.engine.tcp;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.engine.result.AsrResult;
import com.sybelio.library.engine.util.CommonUtil;
import com.sybelio.library.engine.voice.VoiceParams;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONObject;

/**
 * 流式评测的连接（WebSocket，地址见 DnsResolver）。会话：发送 start 请求（json），服务端回
 * {"action":"started"}；音频以二进制帧发送；finish 后服务端回 {"action":"result",...}，失败时回
 * {"action":"error","code":..,"message":..}。回调都在主线程。
 */
public enum VoxClient {
    INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private ConnectionListener listener;
    private AsrResult asrResult;
    /**
     * Sent as headers on connect and again inside each start message, so a change made after
     * connecting reaches only later start messages.
     */
    private String appKey = "";
    private String userId = "";
    private WebSocket socket;

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAsrResult(AsrResult asrResult) {
        this.asrResult = asrResult;
    }

    /**
     * With no stream URL this reports a failure instead of throwing. While a socket exists, even
     * one still opening, a repeat call does nothing.
     */
    public synchronized void connect() {
        String url = DnsResolver.getVoxUrl();
        if (CommonUtil.isEmpty(url)) {
            notifyConnectionFailure(-1, "no scoring server");
            return;
        }
        if (socket != null) {
            return;
        }
        Request request = new Request.Builder().url(url)
                .header("appKey", appKey).header("userId", userId).build();
        socket = client.newWebSocket(request, new Listener());
    }

    public synchronized void startSession(VoiceParams config, String recordId, String requestId, String format) {
        if (socket == null) {
            notifyConnectionFailure(-1, "not connected");
            return;
        }
        try {
            // The message is the buildRequest JSON plus action, appKey and userId. A JSON failure
            // is only printed, so nothing is sent and no callback fires.
            JSONObject start = new JSONObject(CommonUtil.buildRequest(config, recordId, requestId, format));
            start.put("action", "start");
            start.put("appKey", appKey);
            start.put("userId", userId);
            socket.send(start.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio goes out as binary frames. Without a socket the data is dropped silently, whereas
     * startSession reports not connected.
     */
    public synchronized void send(byte[] data) {
        if (socket != null) {
            socket.send(ByteString.of(data));
        }
    }

    public synchronized void finish() {
        sendAction("finish");
    }

    public synchronized void cancel() {
        sendAction("cancel");
    }

    /**
     * Clearing the field here makes the later onClosed for this socket see a different socket and
     * report nothing. 1000 is the WebSocket normal-closure code.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.close(1000, "disconnect");
            socket = null;
        }
    }

    private void sendAction(String action) {
        if (socket != null) {
            socket.send("{\"action\":\"" + action + "\"}");
        }
    }

    /**
     * The listener is read now, on the calling thread. That listener is the one notified on the
     * main thread, even if it is replaced before the post runs.
     */
    private void notifyConnectionFailure(final int status, final String message) {
        final ConnectionListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onConnectionFailure(status, message);
                }
            }
        });
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            final ConnectionListener target = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onConnected();
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            final ConnectionListener target = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs on the main thread. Non-JSON text is printed and dropped,
                    // unknown actions are ignored, and an error message without a code reports -1.
                    JSONObject message;
                    try {
                        message = new JSONObject(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    String action = message.optString("action");
                    if (target == null) {
                        return;
                    }
                    if ("started".equals(action)) {
                        target.onSessionStarted();
                    } else if ("result".equals(action)) {
                        if (asrResult != null) {
                            // The whole raw message is stored and passed on, not a single score
                            // field.
                            asrResult.text = text;
                        }
                        target.onText(text);
                    } else if ("error".equals(action)) {
                        target.onFailure(message.optInt("code", -1), message.optString("message"));
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Clears the field only if it still holds the failed socket, so a newer connection
            // survives. The failure is reported either way, with the HTTP status when a response
            // exists, else -1.
            synchronized (VoxClient.this) {
                if (socket == webSocket) {
                    socket = null;
                }
            }
            notifyConnectionFailure(response != null ? response.code() : -1, String.valueOf(t));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (VoxClient.this) {
                if (socket != webSocket) {
                    return;
                }
                socket = null;
            }
            notifyConnectionFailure(code, reason);
        }
    }
}
