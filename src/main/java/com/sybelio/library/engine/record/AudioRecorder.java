/*
 * Captures microphone pcm on a background thread, encodes each chunk with AudioTool's opus calls,
 * and posts the raw data, the encoded data and the volume to the main thread. start launches a
 * worker that first waits for the previous worker to finish. It then opens an AudioRecord and
 * reads until stop or pause clears running, and finally releases both the recorder and the
 * encoder. Only the newest worker may clear the shared running flag, so the old thread's cleanup
 * cannot end a capture that was restarted quickly.
 */
package com.sybelio.library.engine.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.a17zuoye.voicetool.AudioTool;
import com.sybelio.library.engine.audio.AudioRecordListener;
import com.sybelio.library.recordengine.util.EnergyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 麦克风录音并编码为opus：采集线程读取pcm，交给 AudioRecordListener，编码后交给 RecordCallback。
 * 回调都在主线程。每种格式一个实例。
 */
public class AudioRecorder {

    /**
     * One recorder per format key, created on first request and never removed; the map is used
     * only inside the synchronized getInstance.
     */
    private static final Map<String, AudioRecorder> INSTANCES = new HashMap<String, AudioRecorder>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sampleRate = 16000;
    private int channels = AudioFormat.CHANNEL_IN_MONO;
    private AudioRecordListener recordListener;
    /**
     * running, paused and worker are volatile because the capture thread reads what start, stop
     * and pause write from other threads.
     */
    private volatile boolean running = false;
    private volatile boolean paused = false;
    private volatile Thread worker;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance(String format) {
        AudioRecorder recorder = INSTANCES.get(format);
        if (recorder == null) {
            recorder = new AudioRecorder();
            INSTANCES.put(format, recorder);
        }
        return recorder;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * A channel configuration such as AudioFormat.CHANNEL_IN_STEREO (12).
     */
    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }

    public void setRecordListener(AudioRecordListener listener) {
        recordListener = listener;
    }

    public synchronized void start(final RecordCallback callback) {
        // A second start while a capture is running is ignored, and its callback never gets any
        // call.
        if (running) {
            return;
        }
        running = true;
        paused = false;
        // The old worker may still be releasing its AudioRecord after stop, so the new thread
        // joins it before opening the microphone.
        final Thread previous = worker;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                record(callback);
            }
        }, "AudioRecorder");
        worker.start();
    }

    /**
     * Ends the capture and reports onStop.
     */
    public void stop() {
        running = false;
    }

    /**
     * Ends the capture without reporting onStop.
     */
    public void pause() {
        paused = true;
        running = false;
    }

    private void record(final RecordCallback callback) {
        final AudioRecordListener listener = recordListener;
        // Any channel configuration other than CHANNEL_IN_STEREO counts as one channel.
        int channelCount = channels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        // 40 ms of audio per read
        int chunk = sampleRate / 25 * channelCount * 2;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
        // A size that is not positive means the device rejects this rate and channel
        // configuration, so no AudioRecord is built.
        if (minSize <= 0) {
            fail(callback, RecordStatus.INIT_FAILED);
            return;
        }
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, chunk * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                fail(callback, RecordStatus.INIT_FAILED);
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            fail(callback, RecordStatus.INIT_FAILED);
            return;
        }
        // The encoder is set up only after capture has started, so the early failure paths never
        // need opus_exit. Channel count and rate get an extra call only for stereo and for 44100
        // Hz.
        AudioTool.opus_init(0);
        if (channelCount == 2) {
            AudioTool.opus_set_chan(2);
        }
        if (sampleRate == 44100) {
            AudioTool.opus_set_freq(44100);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordStart();
                }
            }
        });
        RecordStatus error = null;
        byte[] buffer = new byte[chunk];
        try {
            // The identity check ends this loop once a newer start has replaced the worker, even
            // if running has been set to true again.
            while (running && worker == Thread.currentThread()) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    error = RecordStatus.READ_FAILED;
                    break;
                }
                if (read == 0) {
                    continue;
                }
                // Each read gets its own copy, because buffer is reused by the next read while the
                // posted task runs later on the main thread.
                final byte[] pcm = new byte[read];
                System.arraycopy(buffer, 0, pcm, 0, read);
                final byte[] encoded;
                try {
                    encoded = AudioTool.encode_pcm(pcm, read);
                } catch (Exception e) {
                    error = RecordStatus.ENCODE_FAILED;
                    break;
                }
                // The energy is scaled by 100 / 8192 and capped at 100; for example, an energy of
                // 4096 gives 50.
                final int volume = Math.min(100, EnergyUtils.calculateEnergy(pcm, read) * 100 / 8192);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAudioData(pcm, 0, pcm.length);
                        }
                        callback.onEncodedData(encoded, 0, encoded.length);
                        callback.onVolume(volume);
                    }
                });
            }
        } finally {
            // Runs on every exit from the loop, read and encode errors included, so once capture
            // has started the microphone and the encoder are released.
            record.stop();
            record.release();
            AudioTool.opus_exit(0);
            // An older worker must not clear running, which may already belong to a capture
            // started after it.
            if (worker == Thread.currentThread()) {
                running = false;
            }
        }
        if (error != null) {
            fail(callback, error);
        } else if (!paused) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRecordStop();
                    }
                    callback.onStop();
                }
            });
        }
    }

    private void fail(final RecordCallback callback, final RecordStatus status) {
        // Errors go only to the RecordCallback; the AudioRecordListener gets no stop event when
        // capture fails.
        if (worker == Thread.currentThread()) {
            running = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(status);
            }
        });
    }

    private void post(Runnable task) {
        handler.post(task);
    }
}
