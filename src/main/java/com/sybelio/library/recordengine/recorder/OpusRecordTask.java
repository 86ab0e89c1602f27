/*
 * Records microphone PCM on an AsyncTask worker thread and hands each chunk to an
 * OpusEncodeHandler on a dedicated HandlerThread, which encodes it, appends it to an optional file
 * and forwards it to the AudioDataListener. The worker also passes raw chunks to the listener and
 * publishes each chunk's energy as progress. When the loop ends, the worker queues the shutdown
 * message, quits the thread safely and joins it, so every queued chunk is written before the
 * stream closes. errorInfo and fileSaved carry the outcome to onPostExecute, which calls onError
 * or onSuccess on the callback.
 */
package com.sybelio.library.recordengine.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.sybelio.log.Logger;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.recordengine.util.EnergyUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Record opus recorder async task.
 * 
 */
public class OpusRecordTask extends RecordTask {

    private Logger logger = new Logger("RecordToMp3Task");
    private static final int MAX_FILE_SIZE = 1024 * 1024; // 1M.
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int HIGH_SAMPLE_RATE = 44100;
    /**
     * Read by recordFile and by the handler's setup message; set through setSampleRate before
     * execute.
     */
    int sampleRate = DEFAULT_SAMPLE_RATE;
    /**
     * Mono unless set to stereo, which changes both the read buffer size and the encoder's channel
     * count.
     */
    int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    private String path;
    private ErrorInfo errorInfo = new ErrorInfo();
    private boolean fileSaved = false;
    private DownloadListener2 callback;
    /**
     * Start while recording, Stop after stop() or once recordFile ends.
     */
    RecordState state = RecordState.Null;
    private long startTime = 0;
    /**
     * Used by encodeOpus; recording itself encodes through AudioTool in the handler.
     */
    private OpusEncoder encoder = new OpusEncoder();
    /**
     * Stays null when the path is empty or opening fails; the handler then skips file writes and
     * only feeds the listener.
     */
    FileOutputStream outputStream = null;
    /**
     * One thread per task, started in the constructor and quit when the recording ends, or in
     * release(). Its messages run in order: 0 sets up, 1 encodes a chunk, 2 shuts down.
     */
    private HandlerThread encodeThread = new HandlerThread("handlerThread");
    /**
     * Bound to encodeThread's looper, so its messages run there in the order sent.
     */
    private Handler encodeHandler = null;

    /**
     * If starting the thread or building the handler throws, the error is only printed and
     * encodeHandler stays null.
     */
    public OpusRecordTask(DownloadListener2 callback) {
        logger.log("RecordToMp3Task start");
        this.callback = callback;
        try {
            encodeThread.start();
            encodeHandler = new OpusEncodeHandler(this, encodeThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        state = RecordState.Stop;
    }

    @Override
    public RecordState getState() {
        return state;
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        logger.log("RecordToMp3Task onPostExecute url = " + path);
        super.onPostExecute(result);
        if (!fileSaved) {
            callback.onError(path, errorInfo);
        } else {
            callback.onSuccess(path, result);
        }
    }

    /**
     * Also tells the audio listener that recording starts, before the worker runs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = 0;
        state = RecordState.Start;
        errorInfo.setCode(0);
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Quits the encode thread, including for a task that was never executed.
     */
    @Override
    public void release() {
        super.release();
        if (encodeThread != null) {
            encodeThread.quit();
        }
    }

    @Override
    protected DownloadResult doInBackground(String... path) {
        logger.log("RecordToMp3Task doInBackground path = " + path[0]);
        if (path != null && path.length == 1) {
            return recordFile(path[0]);
        } else {
            return recordFile(path[0]);
        }
    }

    /**
     * Progress values here are chunk energies, not elapsed time.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0], path);
        super.onProgressUpdate(values);
    }

    private DownloadResult recordFile(String p) {
        logger.debug("Start record resource: " + p);
        DownloadResult result = null;
        path = p;
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // A negative minimum means the format is unsupported and is reported as code 2.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize < 0) {
                errorInfo.setCode(2);
            } else {
                // For mono the device minimum is replaced by 320 * 16 = 5120 bytes.
                if (channelConfig != AudioFormat.CHANNEL_IN_STEREO) {
                    bufferSize = 320 * 16;
                }
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // A quarter of the AudioRecord buffer: 5120 / 4 = 1280 bytes, that is 640 16-bit
                // mono samples, or 40 ms at 16000 Hz; stereo reads the whole minimum buffer at
                // once.
                byte[] buffer = new byte[bufferSize / 4];
                if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                    buffer = new byte[bufferSize];
                }
                // An empty path, as startRecording passes, records without a file; an open failure
                // is printed and recording goes on without one.
                try {
                    if (!StringUtils.isEmpty(path)) {
                        outputStream = new FileOutputStream(new File(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    startTime = System.currentTimeMillis();
                    int avgEnergy = 0;
                    int readSize = -1;

                    try {
                        // Setup is queued before recording starts, so AudioTool is initialised
                        // before any chunk message is handled.
                        encodeHandler.sendEmptyMessage(0);
                        record.startRecording();
                        while (state == RecordState.Start) {
                            // Reads at most buffer.length bytes; a negative result ends the loop
                            // with code 5, or 14 for ERROR_INVALID_OPERATION.
                            readSize = record.read(buffer, 0, buffer.length); // 读取captureBuffer
                            if (readSize < 0) {
                                errorInfo.setCode(5);
                                if (readSize == AudioRecord.ERROR_INVALID_OPERATION) {
                                    errorInfo.setCode(14);
                                }
                                break;
                            } else if (readSize != 0) {
                                try {
                                    if (listener != null) {
                                        // The listener gets the shared buffer, which the next read
                                        // overwrites, so it must copy anything it keeps.
                                        listener.onAudioData(buffer, 0, buffer.length);
                                    }
                                    // A clone is queued because the encode thread handles it
                                    // later, after buffer has been refilled.
                                    encodeHandler.sendMessage(encodeHandler.obtainMessage(1, buffer.clone()));
                                    int energy = EnergyUtils.calculateEnergy(buffer, buffer.length);
                                    // Each chunk's energy becomes the progress value for
                                    // onProgressUpdate.
                                    publishProgress(energy);
                                    if (avgEnergy == 0) {
                                        avgEnergy = energy;
                                    }
                                } catch (Throwable e) {
                                    // Sets code 7 without ending the loop, so recording goes on
                                    // but the run still ends as a failure.
                                    e.printStackTrace();
                                    errorInfo.setCode(7);
                                }

                            }

                            // Example: if every chunk has measured zero energy after 3000 ms, the
                            // loop ends with code 14.
                            if (System.currentTimeMillis() - startTime >= 3000 && avgEnergy == 0) {
                                errorInfo.setCode(14);
                                break;
                            }
                        }
                    } finally {
                        record.stop();
                        record.release();
                        // Queued after the last chunk, so shutdown follows the chunks already
                        // queued. The thread ends once it has handled them all.
                        encodeHandler.sendEmptyMessage(2);
                        encodeThread.quitSafely();
                        // Blocks the worker until the encode thread has ended, so the stream below
                        // is closed only after its last write.
                        encodeThread.join();
                    }
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        errorInfo.setCode(8);
                    }
                } finally {
                    // Every exit from the recording block marks the state Stop.
                    state = RecordState.Stop;
                }
                // Any non-zero code, including 7 from a failed chunk hand-off, makes the run a
                // failure.
                if (errorInfo.getCode() != 0) {
                    fileSaved = false;
                    result = null;
                } else {
                    errorInfo.setCode(1);
                    fileSaved = true;
                    result = new DownloadResult(new File(path));
                }
            }

        } catch (IllegalStateException e) {
            // An IllegalStateException, as startRecording throws on an uninitialised AudioRecord,
            // becomes code 14; anything else is code 13.
            errorInfo.setException(e);
            errorInfo.setMessage("Record resource startRecording invalid");
            errorInfo.setCode(14);
            logger.log("Record resource IllegalStateException: " + e);
        } catch (Exception e) {
            errorInfo.setException(e);
            errorInfo.setMessage("Other exception");
            errorInfo.setCode(13);
            logger.log("Record resource other exception: " + e);
        }
        return result;
    }

    /**
     * Splits src into 640-byte frames, encodes each with encoder.a into a 1024-byte scratch
     * buffer, prefixes each result with its length as two little-endian bytes and joins them all.
     * Example: a frame that encodes to 300 bytes (0x012C) becomes 0x2C, 0x01 and then the 300
     * bytes, 302 in all.
     */
    public byte[] encodeOpus(byte[] src) {
        assert src.length % 640 == 0;
        List<byte[]> buffers = new LinkedList<byte[]>();
        byte[] outBuff = new byte[1024];
        byte[] mono = new byte[640];
        int totalSize = 0;
        // A trailing part shorter than 640 bytes makes the copy below throw, since it always
        // copies a full frame.
        for (int i = 0; i < src.length; i += 640) {
            System.arraycopy(src, i, mono, 0, mono.length);
            int len = encoder.a(mono, outBuff);
            byte[] tmpBuff = new byte[len + 2];
            tmpBuff[0] = (byte) (len & 0x00FF);
            tmpBuff[1] = (byte) ((len & 0xFF00) >> 8);
            System.arraycopy(outBuff, 0, tmpBuff, 2, len);
            totalSize += tmpBuff.length;
            buffers.add(tmpBuff);
        }

        byte[] out = new byte[totalSize];
        int pos = 0;
        for (int i = 0; i < buffers.size(); i++) {
            System.arraycopy(buffers.get(i), 0, out, pos, buffers.get(i).length);
            pos += buffers.get(i).length;
        }
        return out;
    }

    /**
     * Must be called before execute; recordFile and the handler's setup message read it.
     */
    @Override
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Stereo makes the read buffer the full minimum size and sets the encoder to two channels.
     */
    @Override
    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

}
