/*
 * Feeds 16 kHz mono PCM into OpusRecordEngine and decodes what the engine sends to a
 * MockWebServer, checking that it is still the tone that went in. One path hands PCM in through
 * onAudioData and reads the Opus part of the multipart HTTP body. The other path reads a shadowed
 * microphone and collects the binary WebSocket frames. Both Opus streams carry each packet behind
 * a two-byte little-endian length, and DnsResolver.setServers points the engine at the socket URL
 * (first argument) or the HTTP URL (second argument).
 */
package com.sybelio.library.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.library.engine.tcp.DnsResolver;
import com.sybelio.teacher.TestServer;

import io.github.jaredmdobson.concentus.OpusDecoder;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The engine encodes what it records to Opus and has it scored: whole over HTTP, or streamed to
 * a scoring socket. Both servers run on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusRecordEngineTest {
    private MockWebServer server;

    /**
     * Records whichever callback ends the recording; await polls for a result or a non-zero
     * failure code.
     */
    static class Listener implements RecordListener {
        /**
         * Stays null until a result arrives; await treats null together with a zero failed as
         * still running.
         */
        String result;
        int failed;
        boolean started;

        @Override
        public void onRecordStarted() {
            started = true;
        }

        @Override
        public void onRecordData(byte[] data) {
        }

        @Override
        public void onRecordVolume(int volume) {
        }

        @Override
        public void onRecordStopped() {
        }

        @Override
        public void onRecordCanceled() {
        }

        @Override
        public void onRecordResult(String result) {
            this.result = result;
        }

        @Override
        public void onRecordFailed(int errorCode) {
            failed = errorCode;
        }
    }

    /**
     * 16-bit little-endian samples of a 440 Hz sine at 16 kHz with amplitude 8000. The start
     * argument keeps the phase continuous across chunks: tone(640, 640) carries on from sample
     * 640, where tone(0, 640) stopped.
     */
    private static byte[] tone(int start, int samples) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (start + i) / 16000.0));
            pcm[2 * i] = (byte) s;
            // Low byte first, then the high byte, the order a little-endian PCM buffer expects.
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    /** RMS of the decoded frames (two length bytes, low first, before each packet). */
    private static double decodedRms(byte[] data) throws Exception {
        // 320 samples is one 20 ms frame at 16 kHz, so each packet decodes into exactly this
        // buffer.
        OpusDecoder decoder = new OpusDecoder(16000, 1);
        short[] pcm = new short[320];
        double energy = 0;
        int frames = 0;
        for (int pos = 0; pos < data.length; frames++) {
            // Reads the length prefix low byte first: the bytes 0x2A, 0x01 give 42 + 256 = 298.
            int len = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
            decoder.decode(data, pos + 2, len, pcm, 0, 320, false);
            for (short s : pcm) {
                energy += (double) s * s;
            }
            pos += 2 + len;
        }
        assertTrue("frames " + frames, frames >= 10);
        // A pure sine of amplitude 8000 has an RMS of about 5657, so the callers' threshold of
        // 2000 leaves room for codec loss but fails on silence.
        return Math.sqrt(energy / (frames * 320.0));
    }

    /** The number of packets (two length bytes, low first, before each). */
    private static int packets(byte[] data) {
        int count = 0;
        // The pos + 1 check keeps both length bytes in bounds; a single trailing byte is not
        // counted as a packet.
        for (int pos = 0; pos + 1 < data.length; count++) {
            pos += 2 + ((data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8));
        }
        return count;
    }

    private void await(Listener listener) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Gives up after 30 seconds and leaves the assertions to report the failure.
        while (listener.result == null && listener.failed == 0 && System.currentTimeMillis() < end) {
            // Engine callbacks are posted to the main looper, so it has to be idled while waiting.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        server.shutdown();
        // Resets both addresses so no later test reaches this test's server after it has shut
        // down.
        DnsResolver.setServers("", "");
    }

    @Test
    public void pcmHandedInIsEncodedAndScoredOverHttp() throws Exception {
        // An empty socket address and the mock server's HTTP URL, so scoring goes over HTTP.
        DnsResolver.setServers("", server.url("/score").toString());
        server.enqueue(new MockResponse().setBody("{\"score\":88}"));
        final OpusRecordEngine engine = new OpusRecordEngine(RuntimeEnvironment.getApplication());
        engine.setParam(OpusRecordEngine.outPcmKey, "true");
        engine.setParam(OpusRecordEngine.onlyHttpKey, "true");
        engine.setParam(OpusRecordEngine.modeKey, "E");
        Listener listener = new Listener();

        engine.startRecording("r1", listener);
        // 25 chunks of 640 samples make 16000 samples, exactly one second at 16 kHz.
        for (int i = 0; i < 25; i++) {
            byte[] chunk = tone(i * 640, 640);
            engine.onAudioData(chunk, 0, chunk.length);
        }
        // The chunks are encoded on the engine's own thread: a second of audio is 50 frames of 20 ms.
        TestServer.waitFor(() -> packets(engine.audioBuffer.toByteArray()) >= 50);
        engine.stopRecording();
        await(listener);

        assertEquals("{\"score\":88}", listener.result);
        assertTrue(engine.getHttpResult().success);
        RecordedRequest request = server.takeRequest(30, TimeUnit.SECONDS);
        // ISO-8859-1 maps each byte to one char and back, so the binary Opus part survives the
        // string slicing.
        String body = request.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("\"recordId\":\"r1\"") && body.contains("\"mode\":\"E\""));
        // The Opus bytes start after the blank line that follows their Content-Type header and end
        // before the closing boundary.
        int start = body.indexOf("\r\n\r\n", body.indexOf("Content-Type: audio/opus")) + 4;
        int end = body.lastIndexOf("\r\n--");
        byte[] opus = body.substring(start, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(decodedRms(opus) > 2000);
    }

    @Test
    public void microphoneAudioIsStreamedToTheScoringSocket() throws Exception {
        final ByteArrayOutputStream streamed = new ByteArrayOutputStream();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Plays the scoring server: a start message is answered with started, and finish
                // with the result the listener should receive.
                if (text.contains("\"action\":\"start\"")) {
                    webSocket.send("{\"action\":\"started\"}");
                } else if (text.contains("\"action\":\"finish\"")) {
                    webSocket.send("{\"action\":\"result\",\"score\":90}");
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Frames arrive on the server's thread while the test thread polls and reads, so
                // both lock the same stream.
                synchronized (streamed) {
                    streamed.write(bytes.toByteArray(), 0, bytes.size());
                }
            }
        }));
        DnsResolver.setServers(server.url("/vox").toString().replace("http", "ws"), "");
        final int[] read = new int[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // size counts bytes, and each 16-bit sample takes two of them, so size / 2 samples
                // fill the buffer.
                byte[] pcm = tone(read[0], size / 2);
                System.arraycopy(pcm, 0, data, offset, size);
                read[0] += size / 2;
                try {
                    // At 16000 samples of 2 bytes each, 32 bytes make one millisecond, so 640
                    // bytes sleep 20 ms and the microphone runs at real-time pace.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        OpusRecordEngine engine = new OpusRecordEngine(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();

        engine.startRecording("r2", listener);
        // A second of audio, and the session open: its audio has begun to reach the socket.
        TestServer.waitFor(() -> {
            synchronized (streamed) {
                // Waits for one second read and at least one frame streamed, so stopping cannot
                // come before the session carries audio.
                return read[0] >= 16000 && streamed.size() > 0;
            }
        });
        engine.stopRecording();
        await(listener);

        assertTrue(listener.started);
        assertEquals("{\"action\":\"result\",\"score\":90}", listener.result);
        assertTrue(engine.getAsrResult().success);
        synchronized (streamed) {
            assertTrue(decodedRms(streamed.toByteArray()) > 2000);
        }
    }

    @Test
    public void aSecondPcmRecordingWhileOneRunsIsRefused() {
        OpusRecordEngine engine = new OpusRecordEngine(RuntimeEnvironment.getApplication());
        engine.setParam(OpusRecordEngine.outPcmKey, "true");
        engine.setParam(OpusRecordEngine.onlyHttpKey, "true");
        engine.startRecording("r1", new Listener());
        Listener second = new Listener();
        // The engine is still recording r1, so the second start reports failure code 33010 to its
        // own listener.
        engine.startRecording("r2", second);
        assertEquals(33010, second.failed);
    }

    @Test
    public void anEmptyRecordIdIsRefused() {
        OpusRecordEngine engine = new OpusRecordEngine(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();
        // An empty record id fails at once with code 33002, before any recording begins.
        engine.startRecording("", listener);
        assertEquals(33002, listener.failed);
    }
}
