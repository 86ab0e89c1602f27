/*
 * Turns query-style text read from a Scanner into name/value pairs added to an OkHttp
 * Headers.Builder. parseQuery splits and trims each pair, decodeComponent chooses the charset, and
 * decodeUrlComponent turns escapes into bytes before decoding them with that charset.
 */
package com.sybelio.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Scanner;

public class QueryParser {

    private static final String PAIR_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";


    /**
     * Pairs split on &, and each pair on its first =. So "a=b=c" gives name a, value "b=c", and a
     * pair without = gives an empty value. A null charsetName means UTF-8. An unknown name makes
     * Charset.forName throw.
     */
    public static void parseQuery(okhttp3.Headers.Builder consumer, Scanner scanner, String charsetName) {
        // The Scanner's delimiter is changed in place and stays set to & for the caller
        // afterwards.
        scanner.useDelimiter(PAIR_SEPARATOR);
        while (scanner.hasNext()) {
            String name;
            String value = null;
            String next = scanner.next();
            int index = next.indexOf(KEY_VALUE_SEPARATOR);
            if (index != -1) {
                name = decodeComponent(next.substring(0, index).trim(), charsetName);
                value = decodeComponent(next.substring(index + 1).trim(), charsetName);
            } else {
                name = decodeComponent(next.trim(), charsetName);
            }
            // Headers.Builder.add rejects an empty name and non-ASCII characters. So a pair like
            // "=x", or a value that decodes to é, throws IllegalArgumentException.
            consumer.add(name, value != null ? value : "");
        }
    }


    private static String decodeComponent(final String s, final String charset) {
        if (s == null) {
            return null;
        }
        return decodeUrlComponent(s, charset != null ? Charset.forName(charset) : Charset.forName("UTF-8"), true);
    }

    private static String decodeUrlComponent(final String s, final Charset charset, boolean plusToSpace) {
        if (s == null) {
            return null;
        }
        // Each char adds at most one byte, so a buffer of s.length() bytes always has room.
        final ByteBuffer byteBuf = ByteBuffer.allocate(s.length());
        final CharBuffer charBuf = CharBuffer.wrap(s);
        while (charBuf.hasRemaining()) {
            final char ch = charBuf.get();
            // A trailing "%" or "%4" lacks two following chars and is copied as literal text.
            // Valid hex such as "%41" becomes one byte, while invalid pairs keep all three chars.
            if (ch == '%' && charBuf.remaining() >= 2) {
                char h = charBuf.get();
                char l = charBuf.get();
                int hi = Character.digit(h, 16);
                int lo = Character.digit(l, 16);
                if (hi != -1 && lo != -1) {
                    byteBuf.put((byte) ((hi << 4) + lo));
                } else {
                    byteBuf.put((byte) '%');
                    byteBuf.put((byte) h);
                    byteBuf.put((byte) l);
                }
            } else if (plusToSpace && ch == '+') {
                byteBuf.put((byte) ' ');
            } else {
                // The cast keeps only the low 8 bits, so non-ASCII text has to arrive
                // percent-encoded to decode correctly.
                byteBuf.put((byte) ch);
            }
        }
        // flip limits decoding to the bytes written. Charset.decode turns malformed sequences into
        // replacement characters instead of throwing.
        byteBuf.flip();
        return charset.decode(byteBuf).toString();
    }
}
