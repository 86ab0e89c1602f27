/*
 * Records microphone audio on an AsyncTask worker thread and encodes it to an MP3 file at the path
 * given to execute. onPreExecute resets the state and creates a ProgressHandler, which then
 * reports elapsed milliseconds every 500 ms until onPostExecute removes its messages. recordFile
 * reads 16-bit mono PCM in a loop while state stays Start, encodes each chunk with LameUtil and
 * appends it to the file, then flushes, closes and releases everything. Any failure leaves a
 * non-zero code in errorInfo, and onPostExecute calls either onError or onSuccess on the callback
 * based on fileSaved.
 */
package com.sybelio.library.recordengine.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.sybelio.audio.LameUtil;
import com.sybelio.app.UtilsHolder;
import com.sybelio.log.Logger;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.recordengine.util.EnergyUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * Record mp3 recorder async task.
 * 
 */
public class Mp3RecordTask extends RecordTask {

    private Logger logger = new Logger("RecordToMp3Task");
    private static final int MAX_FILE_SIZE = 1024 * 1024; // 1M.
    private String path;
    /**
     * Fixed at 16000 Hz, since this class keeps the inherited no-op setSampleRate.
     */
    private int sampleRate = 16000;
    /**
     * Code 0 means no error so far; recordFile turns it into 1 on success, and any other value
     * makes the run a failure.
     */
    private ErrorInfo errorInfo = new ErrorInfo();
    /**
     * Read by onPostExecute to choose between onError and onSuccess; it stays false on every
     * exception path.
     */
    private boolean fileSaved = false;
    private DownloadListener2 callback;
    /**
     * Null until onPreExecute, Start while the loop runs, Stop after stop() or once recordFile
     * finishes.
     */
    private RecordState state = RecordState.Null;
    /**
     * Created in onPreExecute and emptied in onPostExecute, which ends its self-reposting ticks.
     */
    private Handler progressHandler;

    public Mp3RecordTask(DownloadListener2 callback) {
        logger.log("RecordToMp3Task start");
        this.callback = callback;
    }

    /**
     * Only flips the state; the loop notices it after its current read returns, and the flush and
     * close still happen in recordFile.
     */
    @Override
    public void stop() {
        state = RecordState.Stop;
    }

    @Override
    public RecordState getState() {
        return state;
    }

    /**
     * Removing what=0 messages ends the ProgressHandler tick loop, which otherwise reposts itself
     * every 500 ms.
     */
    @Override
    protected void onPostExecute(DownloadResult result) {
        logger.log("RecordToMp3Task onPostExecute url = " + path);
        super.onPostExecute(result);
        progressHandler.removeMessages(0);
        if (!fileSaved) {
            callback.onError(path, errorInfo);
        } else {
            callback.onSuccess(path, result);
        }
    }

    /**
     * Runs on the thread that called execute, so the ProgressHandler built here handles its ticks
     * on that thread's looper.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = 0;
        state = RecordState.Start;
        errorInfo.setCode(0);
        progressHandler = new ProgressHandler(this);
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
     * Values are elapsed milliseconds, from publishProgress(0) at start and from the
     * ProgressHandler ticks.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0], path);
        super.onProgressUpdate(values);
    }

    // publishProgress is protected in AsyncTask, so ProgressHandler publishes through this method.
    void publishElapsedTime(int elapsed) {
        publishProgress(elapsed);
    }

    /**
     * Set just before the first tick; ProgressHandler reads it from another thread to compute
     * elapsed time.
     */
    long startTime = 0;

    private DownloadResult recordFile(String p) {
        logger.debug("Start record resource: " + p);
        DownloadResult result = null;
        path = p;
        try {
            // Raises the worker thread's priority so reads keep up with the microphone.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // A negative minimum means the device rejects this rate and format; it is reported as
            // code 2 without opening the microphone.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize < 0) {
                errorInfo.setCode(2);
            } else {
                // The internal buffer is twice the device minimum.
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
                // 16000 * 2 * 1 * 5 = 160000 shorts; each read fills at most bufferSize of them.
                short[] buffer = new short[sampleRate * (16 / 8) * 1 * 5];
                // Sized from the PCM buffer: 7200 + 160000 * 2 * 1.25 = 407200 bytes, reused for
                // every encoded chunk and for the final flush.
                byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

                // Opened before the encoder is initialised; a FileNotFoundException here lands in
                // the catch below as code 3.
                FileOutputStream output = new FileOutputStream(new File(path));
                // The encoder must be initialised before encode and flush; the outer finally
                // closes it.
                LameUtil.initEncoder(sampleRate, 1, sampleRate, 32);
                // Holds the first non-zero energy seen; it stays zero only while every chunk so
                // far measured zero.
                double avgEnergy = 0;
                try {
                    record.startRecording();
                    UtilsHolder.getHelper().onRecordStart();
                    startTime = System.currentTimeMillis();
                    publishProgress(0);  // 进度.
                    progressHandler.sendEmptyMessageDelayed(0, 500);
                    int recordSize = 0;
                    try {
                        while (state == RecordState.Start) {
                            // Blocks until audio is available and returns the samples read, zero,
                            // or a negative error code.
                            int read = record.read(buffer, 0, bufferSize);
                            recordSize += read;
                            // A negative read ends the loop with code 5, or with code 14 for
                            // ERROR_INVALID_OPERATION.
                            if (read < 0) {
                                errorInfo.setCode(5);
                                if (read == AudioRecord.ERROR_INVALID_OPERATION) {
                                    errorInfo.setCode(14);
                                }
                                break;
                            } else if (read != 0) {
                                int encResult;
                                // The same buffer goes in twice as mono input; a positive result
                                // is the count of MP3 bytes in mp3buffer, and zero means nothing
                                // to write yet.
                                encResult = LameUtil.encode(buffer, buffer, read, mp3buffer);
                                if (encResult < 0) {
                                    errorInfo.setCode(6);
                                    break;
                                }
                                if (encResult != 0) {
                                    try {
                                        output.write(mp3buffer, 0, encResult);
                                    } catch (IOException e) {
                                        errorInfo.setCode(7);
                                        break;
                                    }
                                }
                                
                                int energy = EnergyUtils.calculateEnergy(mp3buffer, mp3buffer.length);
                                if (avgEnergy == 0) {
                                    avgEnergy = energy;
                                }
                            }

                            // Example: if every read returns 0 for the first 1000 ms, recordSize
                            // stays 0 and the run ends with code 15.
                            if (System.currentTimeMillis() - startTime >= 1000 && recordSize <= 0) {
                                errorInfo.setCode(15);
                                break;
                            }
                            
                            // If no chunk has measured non-zero energy 3000 ms after start, the
                            // run ends with code 14.
                            if (System.currentTimeMillis() - startTime >= 3000 && avgEnergy == 0) {
                                errorInfo.setCode(14);
                                break;
                            }
                        }

                        // Runs after every loop exit, error breaks included, so frames still held
                        // by the encoder reach the file before close; a flush error sets code 6, a
                        // write error code 7.
                        int flushResult = LameUtil.flush(mp3buffer);
                        if (flushResult < 0) {
                            errorInfo.setCode(6);
                        } else if (flushResult != 0) {
                            try {
                                output.write(mp3buffer, 0, flushResult);
                            } catch (IOException e) {
                                errorInfo.setCode(7);
                            }
                        }
                        try {
                            output.close();
                        } catch (IOException e) {
                            errorInfo.setCode(8);
                        }
                    } finally {
                        // In a finally so the microphone is stopped and released even when
                        // encoding or writing throws.
                        record.stop();
                        record.release();
                    }
                } finally {
                    LameUtil.close();
                    // Reached on every path out of the recording block, so getState reports Stop
                    // even after an exception.
                    state = RecordState.Stop;
                }
                // Any code set during the run means failure; on success the code becomes 1 and the
                // result wraps the written file.
                if (errorInfo.getCode() != 0) {
                    fileSaved = false;
                    result = null;
                } else {
                    errorInfo.setCode(1);
                    fileSaved = true;
                    result = new DownloadResult(new File(path));
                }
            }
        } catch (FileNotFoundException e) {
            // Each exception type sets its own code and leaves fileSaved false, so onPostExecute
            // reports onError.
            errorInfo.setException(e);
            errorInfo.setMessage("Record resource FileNotFoundException");
            errorInfo.setCode(3);
            logger.log("Record resource FileNotFoundException: " + e);
        } catch (IllegalStateException e) {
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

}
