/*
 * Runs RecordManager against a Robolectric AudioRecord fed a synthetic 440 Hz tone and checks the
 * files its record tasks write. record() starts a take, waits until about a second of samples has
 * been read (and, for opus, written), then stops. It then idles the main looper until the listener
 * reports success or error. The opus file is a run of packets, each preceded by a two-byte
 * little-endian length, which packets() and the decode test walk; the mp3 file is checked for MPEG
 * frame sync bytes.
 */
package com.sybelio.library.recordengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.recordengine.recorder.RecordManager;
import com.sybelio.utils.AppContext;

import io.github.jaredmdobson.concentus.OpusDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The microphone is fed a 440 Hz tone at 16 kHz; what the record tasks write must decode back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Total samples handed out by the fake microphone; it places each read in the tone and tells
     * the tests when a second has passed. It is atomic because reads run on the recording thread
     * while tests poll it.
     */
    private final AtomicInteger samplesRead = new AtomicInteger();

    /**
     * Keeps the last success or error and counts progress calls; the tests idle the main looper
     * while waiting for these fields to be set.
     */
    static class Result implements DownloadListener2 {
        DownloadResult success;
        ErrorInfo error;
        int progressCount;

        @Override
        public void onSuccess(String url, DownloadResult result) {
            success = result;
        }

        @Override
        public void onError(String url, ErrorInfo errorInfo) {
            error = errorInfo;
        }

        @Override
        public void onProgress(int progress, String url) {
            progressCount++;
        }
    }

    private short tone(int n) {
        // Sample n of a 440 Hz sine at 16 kHz with amplitude 8000; for example, n = 0 gives 0 and
        // n = 9 gives about 8000.
        return (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000.0));
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // getAndAdd reserves this read's range of sample indices, so back-to-back reads
                // continue the wave without a gap.
                int start = samplesRead.getAndAdd(size / 2);
                for (int i = 0; i < size / 2; i++) {
                    short s = tone(start + i);
                    // Each 16-bit sample is stored low byte first, the little-endian PCM order.
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                pace(size / 2);
                return size;
            }

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int start = samplesRead.getAndAdd(size);
                for (int i = 0; i < size; i++) {
                    data[offset + i] = tone(start + i);
                }
                pace(size);
                return size;
            }
        });
    }

    /** Real time: a read of n samples takes n / 16 ms, as from a microphone. */
    private static void pace(int samples) {
        try {
            // For example, 320 samples sleep 20 ms; the minimum of 1 ms keeps tiny reads from
            // spinning.
            Thread.sleep(Math.max(1, samples / 16));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void tearDown() {
        // Clears the fake source so tests run later are not fed the tone.
        ShadowAudioRecord.clearSource();
    }

    private Result record(String format, File file) throws Exception {
        Result result = new Result();
        RecordManager manager = RecordManager.getInstance(format);
        manager.recordToFile(result, file.getAbsolutePath());
        // About a second from the microphone, and for opus about a second written by the thread it
        // is encoded on, which a busy machine may keep behind.
        long end = System.currentTimeMillis() + 30000;
        // For opus it also waits for 40 whole packets of 320 samples (0.8 s) to be in the file,
        // not only read.
        while ((samplesRead.get() < 16000 || format.equals(RecordManager.FORMAT_OPUS) && packets(file) < 40)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Stopping does not deliver the result at once, so the looper is idled until a callback
        // sets a field or 30 s pass.
        manager.stopRecording();
        end = System.currentTimeMillis() + 30000;
        while (result.success == null && result.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Released only after the callback has arrived or the wait has timed out.
        manager.release();
        return result;
    }

    /** Whole packets (two length bytes, low first, before each) written so far. */
    private static int packets(File file) throws Exception {
        byte[] data = Files.readAllBytes(file.toPath());
        int count = 0;
        // Each step skips the two length bytes and the packet; length bytes 0x28 0x00, for
        // example, give a 40-byte packet and move pos by 42. A last packet whose bytes run past
        // the end is not counted, since the loop breaks before count is incremented.
        for (int pos = 0; pos + 1 < data.length; count++) {
            pos += 2 + ((data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8));
            if (pos > data.length) {
                break;
            }
        }
        return count;
    }

    @Test
    public void opusRecordingDecodesBackToTheTone() throws Exception {
        File file = folder.newFile("take.opus");
        Result result = record(RecordManager.FORMAT_OPUS, file);

        assertNull(result.error);
        assertEquals(file, result.success.getFile());
        assertTrue(result.progressCount > 0);
        byte[] data = Files.readAllBytes(file.toPath());
        // 16 kHz mono to match the recording; pcm holds one 20 ms frame of 320 samples.
        OpusDecoder decoder = new OpusDecoder(16000, 1);
        short[] pcm = new short[320];
        int frames = 0;
        double energy = 0;
        for (int pos = 0; pos < data.length; frames++) {
            int len = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
            // Each packet must decode to exactly one full 320-sample frame.
            int samples = decoder.decode(data, pos + 2, len, pcm, 0, 320, false);
            assertEquals(320, samples);
            for (short s : pcm) {
                energy += (double) s * s;
            }
            pos += 2 + len;
        }
        // about a second of 20 ms frames, carrying the tone (RMS near 8000 / sqrt 2)
        assertTrue("frames " + frames, frames >= 40);
        // A pure tone of amplitude 8000 has an RMS of about 5657; the bound of 2000 leaves room
        // for codec loss while still rejecting silence.
        assertTrue(Math.sqrt(energy / (frames * 320)) > 2000);
    }

    @Test
    public void anOpusRecordingReportedSavedHoldsEverySampleReadUpToTheStop() throws Exception {
        File file = folder.newFile("take.opus");
        Result result = record(RecordManager.FORMAT_OPUS, file);

        // Once success is reported the file must hold every sample read up to the stop, so samples
        // read equal packets times 320.
        assertEquals(file, result.success.getFile());
        // each packet is a 20 ms frame of 320 samples
        assertEquals(samplesRead.get(), packets(file) * 320);
    }

    @Test
    public void mp3RecordingIsWrittenAsMpegFrames() throws Exception {
        File file = folder.newFile("take.mp3");
        Result result = record(RecordManager.FORMAT_MP3, file);

        assertNull(result.error);
        assertNotNull(result.success);
        byte[] data = Files.readAllBytes(file.toPath());
        assertTrue("mp3 bytes " + data.length, data.length > 1000);
        int sync = 0;
        for (int i = 0; i + 1 < data.length; i++) {
            // An MPEG frame header begins with eleven set bits: a 0xFF byte, then a byte whose top
            // three bits are set.
            if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xE0) == 0xE0) {
                sync++;
            }
        }
        // The test asks for at least ten sync patterns rather than an exact frame count, since
        // such byte pairs can also occur inside frame data.
        assertTrue("frame headers " + sync, sync >= 10);
    }

    @Test
    public void aSecondRecordingWhileOneRunsIsRefusedWithCode11() throws Exception {
        RecordManager manager = RecordManager.getInstance(RecordManager.FORMAT_OPUS);
        Result first = new Result();
        // The first take is left running and the second call follows straight away; release ends
        // the first take without waiting for its result.
        manager.recordToFile(first, folder.newFile("a.opus").getAbsolutePath());
        Result second = new Result();
        manager.recordToFile(second, folder.newFile("b.opus").getAbsolutePath());
        manager.release();

        assertEquals(11, second.error.getCode());
    }

    @Test
    public void aRefusedCallForTheSamePathKeepsTheRunningTakeAndItsCallback() throws Exception {
        File file = folder.newFile("take.mp3");
        RecordManager manager = RecordManager.getInstance(RecordManager.FORMAT_MP3);
        Result first = new Result();
        manager.recordToFile(first, file.getAbsolutePath());
        Result second = new Result();
        // Same path as the running take: this call is refused with code 11, while the first take
        // keeps writing to the file and still reports success.
        manager.recordToFile(second, file.getAbsolutePath());
        long end = System.currentTimeMillis() + 30000;
        while (samplesRead.get() < 16000 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        manager.stopRecording();
        end = System.currentTimeMillis() + 30000;
        while (first.success == null && first.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        manager.release();

        assertEquals(11, second.error.getCode());
        assertEquals(file, first.success.getFile());
        assertTrue("mp3 bytes " + file.length(), file.length() > 1000);
    }
}
