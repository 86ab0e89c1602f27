/*
 * Wraps a native codec library loaded under the name "speex" and exposes frame encode and decode
 * on `short` PCM arrays and byte buffers. The constructor loads the library and opens the codec at
 * quality 10. Encode and decode are then called per frame, and `release` closes the codec. If the
 * library fails to load, each wrapper skips its native call: the `int` wrappers return -1 and
 * `release` does nothing.
 */
package com.sybelio.opus;

public class Speex {
    private static final int DEFAULT_QUALITY = 10;
    public static final int FRAME_SIZE_640 = 640;
    public static final int FRAME_SIZE_480 = 480;
    public static final int FRAME_SIZE_320 = 320;
    public static final int FRAME_SIZE_80 = 80;
    public static final int SAMPLE_RATE_16K = 16000;
    public static final int BITS_PER_SAMPLE = 8;
    public static final int SAMPLE_RATE_32K = 32000;

    /**
     * Set only after `System.loadLibrary` returns normally. Each wrapper checks it before reaching
     * a native method.
     */
    private boolean libraryLoaded;

    public Speex() {
        libraryLoaded = false;
        setup();
    }

    private void setup() {
        loadNativeLibrary();
        openCodec(DEFAULT_QUALITY);
    }

    private void loadNativeLibrary() {
        try {
            System.loadLibrary("speex");
            libraryLoaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int openCodec(int quality) {
        int retVal = -1;
        if(libraryLoaded) {
            retVal = open(quality);
        }
        return retVal;
    }

    public int decodeFrame(byte[] encodedData, short[] decodedData, int size) {
        int retVal = -1;
        if(libraryLoaded) {
            retVal = decode(encodedData, decodedData, size);
        }
        return retVal;
    }

    public int encodeFrame(short[] stereoFrame, int size, byte[] output, int quality) {
        int retVal = -1;
        if(libraryLoaded) {
            retVal = encode(stereoFrame, size, output, quality);
        }
        return retVal;
    }

    public void release() {
        if(libraryLoaded) {
            close();
        }
    }

    public native int open(int quality);

    public native int decode(byte[] encodedData, short[] decodedData, int size);

    public native int encode(short[] stereoFrame, int size, byte[] output, int quality);

    public native void close();
}
