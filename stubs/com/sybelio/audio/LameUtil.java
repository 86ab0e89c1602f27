/*
 * Turns 16-bit samples into little-endian bytes (interleaved for stereo) and feeds them to one
 * shared encoder in chunks of its PCM buffer size, copying each chunk's MP3 output into the
 * caller's buffer; every method locks the class, so calls from several threads run one after
 * another.
 */
package com.sybelio.audio;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * Stand-in for the app's native LAME binding (LameUtil over libmp3lame), which no registry serves.
 * Only the members the app calls; the MP3 encoding is done by jump3r, a pure-Java port of LAME.
 * One encoder at a time, as with the native library: initEncoder opens it, close ends it.
 */
public class LameUtil {

    private static LameEncoder encoder;
    private static int channels = 1;

    /**
     * bitrate is in kbit/s. The output keeps the input sample rate.
     */
    public static synchronized void initEncoder(int inSampleRate, int outChannel, int outSampleRate, int bitrate) {
        channels = outChannel;
        AudioFormat source = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(source, bitrate, outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO
                : LameEncoder.CHANNEL_MODE_JOINT_STEREO, LameEncoder.QUALITY_MIDDLE, false);
    }

    /**
     * Encodes samples frames of 16-bit PCM (right is used only for stereo) into mp3buf and returns
     * the bytes written, or -1 without an encoder.
     */
    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0; i < samples; i++) {
            putSample(pcm, i * channels, left[i]);
            if (channels == 2) {
                putSample(pcm, i * 2 + 1, right[i]);
            }
        }
        int chunk = encoder.getPCMBufferSize();
        int written = 0;
        byte[] out = new byte[encoder.getMP3BufferSize()];
        for (int pos = 0; pos < pcm.length; pos += chunk) {
            int len = encoder.encodeBuffer(pcm, pos, Math.min(chunk, pcm.length - pos), out);
            if (written + len > mp3buf.length) {
                return -1;
            }
            System.arraycopy(out, 0, mp3buf, written, len);
            written += len;
        }
        return written;
    }

    public static synchronized int flush(byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        return encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }

    private static void putSample(byte[] pcm, int index, short sample) {
        pcm[2 * index] = (byte) (sample & 0xFF);
        pcm[2 * index + 1] = (byte) ((sample >> 8) & 0xFF);
    }
}
