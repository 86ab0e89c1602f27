/*
 * Stream helpers: closeQuietly for cleanup in finally blocks, and copy, which moves bytes through
 * an 8 KB buffer until end of stream.
 */
package com.sybelio.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流的关闭与复制
 */
public final class IoUtils {
    private static final int BUFFER_SIZE = 8192;

    private IoUtils() {
    }

    /** 关闭，忽略 null 和关闭时的异常 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 把 in 的全部内容写到 out，返回字节数；两个流都不关闭 */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        long total = 0;
        int n;
        // Only -1 ends the loop. A read that returns 0 bytes just loops again.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        // Flushing pushes buffered bytes through, but both streams stay open.
        out.flush();
        return total;
    }
}
