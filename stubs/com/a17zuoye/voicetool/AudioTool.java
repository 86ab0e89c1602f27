package com.a17zuoye.voicetool;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the voice tool SDK's native Opus encoder (AudioTool), which no registry serves.
 * Only the members the app calls; the encoding is done by Concentus, a pure-Java Opus encoder.
 * PCM is 16-bit little-endian, cut into 20 ms frames (a partial frame waits for the next call);
 * each Opus packet is written as its length in two bytes, low byte first, then the packet.
 * Opus has no 44100 Hz mode, so 44100 Hz input is resampled to 48000 Hz before encoding.
 */
public class AudioTool {

    private static final int DEFAULT_FREQ = 16000;
    private static final int MAX_PACKET = 1275;

    private static int freq = DEFAULT_FREQ;
    private static int channels = 1;
    private static OpusEncoder encoder;
    private static ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public static synchronized void opus_init(int mode) {
        freq = DEFAULT_FREQ;
        channels = 1;
        encoder = null;
        pending.reset();
    }

    public static synchronized void opus_set_chan(int chan) {
        channels = chan;
        encoder = null;
    }

    public static synchronized void opus_set_freq(int frequency) {
        freq = frequency;
        encoder = null;
    }

    public static synchronized void opus_exit(int mode) {
        encoder = null;
        pending.reset();
    }

    public static synchronized byte[] encode_pcm(byte[] pcm, int length) throws Exception {
        pending.write(pcm, 0, length);
        byte[] data = pending.toByteArray();
        int frameSamples = freq / 50;
        int frameBytes = frameSamples * channels * 2;
        int encodeRate = freq == 44100 ? 48000 : freq;
        if (encoder == null) {
            encoder = new OpusEncoder(encodeRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] packet = new byte[MAX_PACKET];
        int pos = 0;
        for (; pos + frameBytes <= data.length; pos += frameBytes) {
            short[] frame = toShorts(data, pos, frameSamples * channels);
            if (encodeRate != freq) {
                frame = resample(frame, frameSamples, encodeRate / 50);
            }
            int len = encoder.encode(frame, 0, encodeRate / 50, packet, 0, packet.length);
            out.write(len & 0xFF);
            out.write((len >> 8) & 0xFF);
            out.write(packet, 0, len);
        }
        pending.reset();
        pending.write(data, pos, data.length - pos);
        return out.toByteArray();
    }

    private static short[] toShorts(byte[] data, int offset, int count) {
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            samples[i] = (short) ((data[offset + 2 * i] & 0xFF) | (data[offset + 2 * i + 1] << 8));
        }
        return samples;
    }

    /**
     * Linear interpolation of one interleaved frame from inSamples to outSamples per channel.
     */
    private static short[] resample(short[] in, int inSamples, int outSamples) {
        short[] out = new short[outSamples * channels];
        for (int i = 0; i < outSamples; i++) {
            double src = (double) i * (inSamples - 1) / (outSamples - 1);
            int index = (int) src;
            int next = Math.min(index + 1, inSamples - 1);
            double frac = src - index;
            for (int c = 0; c < channels; c++) {
                double value = in[index * channels + c] * (1 - frac) + in[next * channels + c] * frac;
                out[i * channels + c] = (short) Math.round(value);
            }
        }
        return out;
    }
}
