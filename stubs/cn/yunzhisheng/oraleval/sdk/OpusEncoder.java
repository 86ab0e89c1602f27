package cn.yunzhisheng.oraleval.sdk;

import io.github.jaredmdobson.concentus.OpusApplication;

/**
 * Stand-in for the oral evaluation SDK's Opus encoder, which no registry serves. Only the member
 * the app calls: a() encodes one 20 ms frame of 16 kHz mono 16-bit little-endian PCM (640 bytes)
 * into out and returns the packet length. The encoding is done by Concentus, a pure-Java Opus
 * encoder.
 */
public class OpusEncoder {

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 50;

    private final io.github.jaredmdobson.concentus.OpusEncoder encoder;

    public OpusEncoder() {
        try {
            encoder = new io.github.jaredmdobson.concentus.OpusEncoder(SAMPLE_RATE, 1,
                    OpusApplication.OPUS_APPLICATION_VOIP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int a(byte[] pcm, byte[] out) {
        short[] samples = new short[FRAME_SAMPLES];
        for (int i = 0; i < FRAME_SAMPLES; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
        }
        try {
            return encoder.encode(samples, 0, FRAME_SAMPLES, out, 0, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
