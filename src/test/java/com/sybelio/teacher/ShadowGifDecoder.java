/*
 * Robolectric shadows that make every GIF open path of android-gif-drawable throw IOException
 * before any decoding starts. The native loader is replaced with a no-op, so no handle value is
 * ever returned to callers.
 */
package com.sybelio.teacher;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no native GIF decoder (android-gif-drawable's JNI library): its loader does
 * nothing and every GIF fails to open, the way the decoder reports an unreadable GIF, so GIF views
 * fall back to a plain image. Every test has it (src/test/resources/robolectric.properties).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifDecoder {

    @Implementation
    protected static long openFile(String path) throws IOException {
        // Only the file path variant puts its input in the message; the other four use a fixed
        // text.
        throw new IOException("no GIF decoder: " + path);
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        throw new IOException("no GIF decoder");
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        throw new IOException("no GIF decoder");
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        throw new IOException("no GIF decoder");
    }

    @Implementation
    protected static long openNativeFileDescriptor(int fd, long offset) throws IOException {
        throw new IOException("no GIF decoder");
    }

    /** The JNI library itself is not loaded. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class ShadowLoader {
        /**
         * Calling it has no effect, so the GIF library's own set-up proceeds without a native
         * library.
         */
        @Implementation
        protected static void loadLibrary() {
        }
    }
}
