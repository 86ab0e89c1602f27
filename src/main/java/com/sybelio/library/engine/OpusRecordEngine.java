/*
 * Runs one recording session at a time and turns its audio into a result, either streamed or
 * uploaded. In default mode AudioRecorder records and encodes, calling back into this engine. With
 * outputPcm set, raw PCM from onAudioData goes to an EncodeHandler on opusThread, which passes
 * encoded blocks back through onEncodedData. Encoded bytes collect in audioBuffer for an HTTP
 * upload through VoiceScoreSubmitter. Once VoxClient reports a started session, the same bytes are
 * also streamed. After stop, the answer arrives through onText for the stream or through
 * onHttpResult/onHttpFailure for the upload, and asrResult and httpResult hold timing and error
 * details.
 */
package com.sybelio.library.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sybelio.library.engine.audio.AudioRecordListener;
import com.sybelio.library.engine.record.AudioRecorder;
import com.sybelio.library.engine.record.RecordCallback;
import com.sybelio.library.engine.record.RecordStatus;
import com.sybelio.library.engine.result.AsrResult;
import com.sybelio.library.engine.result.ErrorInfo;
import com.sybelio.library.engine.result.HttpResult;
import com.sybelio.library.engine.tcp.ConnectionListener;
import com.sybelio.library.engine.tcp.VoxClient;
import com.sybelio.library.engine.util.CommonUtil;
import com.sybelio.library.engine.voice.VoiceParams;
import com.sybelio.library.engine.voice.VoiceScoreSubmitter;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONObject;

public class OpusRecordEngine implements RecordEngine,
        RecordControl, AudioRecordListener, RecordCallback, ConnectionListener {
    private Context context;
    /**
     * EncodeHandler also reads this recorder's channel count and sample rate in PCM mode, so the
     * voiceSample and voiceChannel parameters affect both modes.
     */
    AudioRecorder encoder = AudioRecorder.getInstance("opus");

    /**
     * True from a successful start until onStop, onError or onFailure; while true, startRecording
     * rejects new sessions.
     */
    private boolean recording = false;
    /**
     * Holds every encoded byte of the session for the HTTP upload. It is null after closeBuffer,
     * which makes uploadRecording do nothing.
     */
    protected ByteArrayOutputStream audioBuffer = null;
    private String recordId;
    /**
     * Set by onConnected and cleared on connection failure and before an upload; it is not reset
     * per session. If it is still true, the next start opens a session on the existing connection
     * instead of connecting.
     */
    private boolean streaming = false;
    /**
     * Set by onSessionStarted; until then encoded data is only buffered, not sent.
     */
    private boolean speechDetected = false;
    /**
     * Encoded bytes not yet sent over VoxClient; nulled in onStop, which ends streaming for the
     * session.
     */
    private ByteArrayOutputStream streamBuffer = null;
    private boolean cancelRequested = false;
    /**
     * Set when stop waits for a streamed result, so a later connection failure falls back to the
     * HTTP upload.
     */
    private boolean pendingUpload = false;
    private RecordListener listener;
    private VoiceParams config = new VoiceParams();
    /**
     * Stays true after recording ends, until a result, failure or cancel has been reported.
     */
    private boolean running = false;
    private boolean onlyHttp = false; //只发送http评分，不使用语音引擎
    private String appKey = "YOUR_VOICE_APP_KEY";
    private boolean outputPcm = false;
    public static final String coefficientKey = "voiceCoefficient";
    public static final String modeKey = "voiceMode";
    public static final String typeKey = "voiceType";
    public static final String expandKey = "voiceExpand";
    public static final String appKeyName = "voiceAppKey";
    public static final String sampleKey = "voiceSample";
    public static final String channelKey = "voiceChannel";
    public static final String onlyHttpKey = "voiceOnlyHttp";
    public static final String outPcmKey = "voiceOutPcm";
    public static final String engineKey = "voiceEngine";// 使用哪个引擎
    public static final String categoryTypeKey = "voiceCategoryTpye";
    public static final String recordUserIdKey = "voiceRecordUserId"; // 录制用户ID
    ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();//pcm模式下录制得数据
    private HandlerThread opusThread = new HandlerThread("opusThread");
    private Handler encodeHandler = null;
    /**
     * Set by EncodeHandler after setup and cleared at stop or cancel, so chunks still queued are
     * buffered rather than encoded.
     */
    boolean encoderReady = false;
    private AsrResult asrResult;
    private HttpResult httpResult;
    private String recordUserId = "";
    /**
     * Time of stop; each result duration is measured from it. A value of 0 means stop was not
     * reached, so durations stay unset.
     */
    private long startTime = 0L;

    public OpusRecordEngine(Context context) {
        this.context = context;
        asrResult = new AsrResult();
        httpResult = new HttpResult();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setParam(String key, String value) {
        if (CommonUtil.isEqual(coefficientKey, key)) {
            config.setCoefficient(value);
        } else if (CommonUtil.isEqual(modeKey, key)) {
            config.setMode(value);
        } else if (CommonUtil.isEqual(typeKey, key)) {
            config.setVoiceType(value);
        } else if (CommonUtil.isEqual(expandKey, key)) {
            config.setExpand(value);
        } else if (CommonUtil.isEqual(appKeyName, key)) {
            appKey = value;
        } else if (CommonUtil.isEqual(engineKey, key)) {
            config.setVoiceEngine(value);
        } else if (CommonUtil.isEqual(categoryTypeKey, key)) {
            config.setCategory(value);
        } else if (CommonUtil.isEqual(sampleKey, key)) {
            try {
                encoder.setSampleRate(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (CommonUtil.isEqual(channelKey, key)) {
            try {
                encoder.setChannels(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (CommonUtil.isEqual(onlyHttpKey, key)) {
            try {
                onlyHttp = Boolean.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (CommonUtil.isEqual(outPcmKey, key)) {
            try {
                outputPcm = Boolean.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtil.isEqual(recordUserIdKey, key)) {
            recordUserId = value;
        }
    }

    @Override
    public void startRecording(String recordId, RecordListener listener) {
        // Both results are cleared before the busy check, so they are cleared even when this call
        // is then rejected.
        httpResult.reset();// 清空结果
        asrResult.reset();// 清空结果
        if (recording) {
            // A repeated call from the listener already in use returns without any callback; only
            // a different listener is told.
            if (listener != this.listener) {
                listener.onRecordFailed(33010);// 引擎正在录音
            }
            return;
        }
        // The listener is stored before the ID check so that the empty-ID failure reaches it.
        this.listener = listener;
        if (CommonUtil.isEmpty(recordId)) {
            this.listener.onRecordFailed(33002);// 录音ID为空
            return;
        }
        this.recordId = recordId;
        cancelRequested = false;
        speechDetected = false;
        pendingUpload = false;
        // New buffers each session; any earlier audioBuffer is replaced.
        streamBuffer = new ByteArrayOutputStream();
        audioBuffer = new ByteArrayOutputStream();
        // An empty key falls back to the field's initial value.
        if (CommonUtil.isEmpty(appKey)) {
            appKey = "YOUR_VOICE_APP_KEY";
        }
        if (!onlyHttp) {
            VoxClient.INSTANCE.setConnectionListener(this);
            VoxClient.INSTANCE.setAppKey(appKey);
            VoxClient.INSTANCE.setUserId(recordUserId);
            VoxClient.INSTANCE.setAsrResult(asrResult);
            // 首先生成唯一识别码
            String requestId = UUID.randomUUID() + "";
            asrResult.request = CommonUtil.buildRequest(config, recordId, requestId, "opus");

            // Without a connection, connect first, and onConnected starts the session; with one,
            // start the session now.
            if (!this.streaming) {
                VoxClient.INSTANCE.connect();
            } else {
                VoxClient.INSTANCE.startSession(config, recordId, requestId, "opus");
            }
        }

        if (!outputPcm) {
            encoder.setRecordListener(this);
            encoder.start(this);
            recording = true;
        } else {
            // The thread is started once and reused across sessions; getLooper waits until its
            // looper is ready.
            if (!opusThread.isAlive()) {
                opusThread.start();
            }
            if (encodeHandler == null) {
                encodeHandler = new EncodeHandler(this, opusThread.getLooper());
            }
            // Queued before any PCM chunk, so encoder setup runs first.
            encodeHandler.sendEmptyMessage(0);
            recording = true;
        }

        // Set in every mode, including onlyHttp.
        running = true;
    }

    @Override
    public void stopRecording() {
        // In PCM mode no recorder drives the stop, so onStop is called here on the caller's
        // thread. Clearing encoderReady first means chunks still queued are only buffered before
        // message 2 shuts the encoder, so the upload holds what was encoded up to now.
        if (outputPcm) {
            encoderReady = false;
            if (encodeHandler != null) {
                encodeHandler.sendEmptyMessage(2);
            }
            onStop();
        } else {
            if (encoder != null) {
                encoder.stop();
            }
        }
    }

    @Override
    public void cancelRecording() {
        // With this flag set, onStop cancels the session and reports onRecordCanceled instead of
        // uploading, and onRecordStop reports no onRecordStopped.
        cancelRequested = true;
        if (outputPcm) {
            encoderReady = false;
            if (encodeHandler != null) {
                encodeHandler.sendEmptyMessage(2);
            }
            onStop();
        } else {
            if (encoder != null) {
                encoder.stop();
            }
        }

    }

    @Override
    public void pauseRecording() {
        // The recorder is paused and the connection dropped; the recording, running and streaming
        // flags keep their values.
        if (encoder != null) {
            encoder.pause();
        }
        VoxClient.INSTANCE.disconnect();
    }

    @Override
    public void onAudioData(byte[] buffer, int offset, int length) {
        if (outputPcm) {
            // The slice is copied because the handler reads it later on opusThread, after this
            // call has returned.
            if (buffer.length > 0) {
                byte[] data = new byte[length];
                System.arraycopy(buffer, offset, data, 0, length);
                if (encodeHandler != null) {
                    Message msg = encodeHandler.obtainMessage(1, data);
                    encodeHandler.sendMessage(msg);
                }
            }

        } else {
            // In default mode the listener receives the whole array, without offset or length.
            if (listener != null) {
                listener.onRecordData(buffer);
            }
        }
    }

    @Override
    public void onRecordStart() {
        if (listener != null) {
            listener.onRecordStarted();
        }
    }

    @Override
    public void onRecordStop() {
        // Suppressed after cancelRecording, which reports onRecordCanceled instead.
        if (listener != null && !cancelRequested) {
            listener.onRecordStopped();
        }
    }

    @Override
    public void onStop() {
        recording = false;
        // With streamBuffer null, onEncodedData no longer streams; audioBuffer is kept for the
        // upload.
        try {
            streamBuffer.close();
            streamBuffer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cancelRequested) {
            running = false;
            VoxClient.INSTANCE.cancel();
            if (listener != null) {
                listener.onRecordCanceled();
            }
        } else {
            startTime = System.currentTimeMillis();
            // A live streamed session is finished and the result awaited in onText or onFailure.
            // Otherwise the recording is uploaded at once.
            if (streaming && speechDetected) {
                pendingUpload = true;
                VoxClient.INSTANCE.finish();
            } else {
                uploadRecording();
            }
        }
    }

    @Override
    public void onError(RecordStatus status) {
        recording = false;
        running = false;
        VoxClient.INSTANCE.cancel();
        if (listener != null) {
            listener.onRecordFailed(status.getCode());
        }
    }

    @Override
    public void onVolume(int value) {
        if (listener != null) {
            listener.onRecordVolume(value);
        }
    }

    @Override
    public void onEncodedData(byte[] buffer, int offset, int length) {
        try {
            if (streamBuffer != null) {
                streamBuffer.write(buffer, offset, length);
            }
            if (audioBuffer != null) {
                audioBuffer.write(buffer, offset, length);
            }
            // The first flush after the session starts sends everything buffered before it. For
            // example, three 100-byte blocks before the start and one after give a single 400-byte
            // send; after that, each block is sent on its own.
            if (streaming && speechDetected && streamBuffer != null) {
                byte[] dataBuffer = streamBuffer.toByteArray();
                VoxClient.INSTANCE.send(dataBuffer);
                streamBuffer.reset();
            }
        } catch (Exception e) {
            // Exceptions are caught here, so the encoder callback never sees them.
            e.printStackTrace();
        }

    }

    @Override
    public void onSessionStarted() {
        speechDetected = true;
    }

    @Override
    public void onConnectionFailure(int status, String string) {
        // If stop was waiting on the stream, the result now comes from the HTTP upload. The
        // listener is not told of the connection failure; only asrResult records it.
        streaming = false;
        VoxClient.INSTANCE.disconnect();
        if (pendingUpload) {
            pendingUpload = false;
            uploadRecording();
        }
        if (startTime > 0) {
            asrResult.duration = System.currentTimeMillis() - startTime;
        }
        asrResult.error = new ErrorInfo(status, string);
        asrResult.success = false;
    }

    @Override
    public void onConnected() {
        streaming = true;
        // A session is started only once startRecording has stored a record ID.
        if (!CommonUtil.isEmpty(recordId)) {
            VoxClient.INSTANCE.startSession(config, recordId, UUID.randomUUID().toString(), "opus");
        }
    }

    @Override
    public void onText(String text) {
        try {
            if (startTime > 0) {
                asrResult.duration = System.currentTimeMillis() - startTime;
            }
            asrResult.success = true;
            running = false;
            if (listener != null) {
                listener.onRecordResult(text);
            }
            // A streamed result closes audioBuffer, so no upload follows.
            closeBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int status, String string) {
        recording = false;
        running = false;
        if (startTime > 0) {
            asrResult.duration = System.currentTimeMillis() - startTime;
        }
        asrResult.error = new ErrorInfo(status, string);
        asrResult.success = false;
        if (listener != null) {
            listener.onRecordFailed(status);
        }
        closeBuffer();
    }

    @Override
    public void onHttpResult(String requestId, String text) {
        running = false;
        if (startTime > 0) {
            httpResult.duration = System.currentTimeMillis() - startTime;
        }
        httpResult.success = true;
        if (listener != null) {
            listener.onRecordResult(text);
        }
        closeBuffer();
    }

    @Override
    public void onHttpFailure(int status, String string) {
        running = false;
        if (startTime > 0) {
            httpResult.duration = System.currentTimeMillis() - startTime;
        }
        httpResult.error = new ErrorInfo(status, string);
        httpResult.success = false;
        if (listener != null) {
            listener.onRecordFailed(status);
        }
        closeBuffer();
    }

    /*
     * 关闭录音文件流
     */
    private void closeBuffer() {
        // Closing has no effect on a ByteArrayOutputStream; setting the field to null is what
        // stops later uploads.
        try {
            if (audioBuffer != null) {
                audioBuffer.close();
                audioBuffer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 录音成功结束，上传评测
     */
    private void uploadRecording() {
        // The streaming connection is dropped before uploading, so no streamed result competes
        // with the HTTP one.
        streaming = false;
        VoxClient.INSTANCE.disconnect();
        if (audioBuffer != null) {
            try {
                JSONObject object = new JSONObject();
                // Expand is parsed as a JSON object and gets a "source" key. For example, {"a":1}
                // becomes {"a":1,"source":key}. Text that is not valid JSON is replaced by an
                // object with only "source". The new text is stored back in config and persists
                // across sessions.
                if (!CommonUtil.isEmpty(config.getExpand())) {
                    try {
                        object = new JSONObject(config.getExpand());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                object.put("source", appKey);
                config.setExpand(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] audioData = audioBuffer.toByteArray();
            // The engine itself and httpResult are passed along with the whole encoded recording.
            VoiceScoreSubmitter.submit(context, config, audioData,
                    recordId, this, httpResult);
        }
    }

    @Override
    public AsrResult getAsrResult() {
        // The same object is reset and reused in each session.
        return asrResult;
    }

    @Override
    public HttpResult getHttpResult() {
        return httpResult;
    }
}
