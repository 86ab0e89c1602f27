/*
 * Converts byte arrays to and from standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding. encode packs every three input bytes into a 24-bit value and emits four 6-bit
 * alphabet characters, adding a space after each 15 groups. decodeInto skips whitespace between
 * groups, maps each character back through decodeChar, and writes up to three bytes per
 * four-character group. The two directions share only the alphabet order, so the ranges in
 * decodeChar must match the alphabet string.
 */
package com.sybelio.teacher.module.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 数据编码
 */
public class Base64Codec {
	/**
	 * The array index is the 6-bit value, so 0 maps to 'A', 26 to 'a', 52 to '0' and 63 to '/'.
	 */
	private static final char alphabet[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Encode a byte array into a BASE64 String.
	 * 
	 * @param in
	 *            byte array to encode
	 * @return the BASE64 representation of the given byte array
	 */
	public static String encode(byte[] in) {
		int length = in.length;
		StringBuffer out = new StringBuffer(in.length * 3 / 2);
		byte input[] = new byte[3];
		char output[] = new char[4];
		int index, size;
		int col = 0;

		// The loop runs while at least three bytes remain. On exit, index equals length, length-1
		// or length-2, and that choice selects the tail branch below; for example, length 5 leaves
		// index 3, which is length-2.
		for (index = 0; index <= length - 3; index += 3) {
			input[0] = in[index];
			input[1] = in[index + 1];
			input[2] = in[index + 2];
			// Masking with 0x00FF undoes sign extension, so a byte of -1 contributes 255 instead
			// of a negative int that would corrupt the upper bits.
			int value = (input[0] & 0x00FF) << 16 | (input[1] & 0x00FF) << 8
					| input[2] & 0x00FF;
			output[0] = alphabet[(value >> 18) & 63];
			output[1] = alphabet[(value >> 12) & 63];
			output[2] = alphabet[(value >> 6) & 63];
			output[3] = alphabet[value & 63];
			out.append(output[0]);
			out.append(output[1]);
			out.append(output[2]);
			out.append(output[3]);
			// a space after every 15 groups
			if (col++ >= 14) {
				out.append(" ");
				col = 0;
			}
		}
		// Two leftover bytes carry 16 bits; zero-padding the third byte yields three meaningful
		// characters and one '='.
		if (index == 0 + length - 2) {
			input[0] = in[index];
			input[1] = in[index + 1];
			input[2] = 0;
			int value = (input[0] & 0x00FF) << 16 | (input[1] & 0x00FF) << 8
					| input[2] & 0x00FF;
			output[0] = alphabet[(value >> 18) & 63];
			output[1] = alphabet[(value >> 12) & 63];
			output[2] = alphabet[(value >> 6) & 63];
			out.append(output[0]);
			out.append(output[1]);
			out.append(output[2]);
			out.append("=");
		} else if (index == 0 + length - 1) {
			input[0] = in[index];
			input[1] = 0;
			input[2] = 0;
			int value = (input[0] & 0x00FF) << 16 | (input[1] & 0x00FF) << 8
					| input[2] & 0x00FF;
			output[0] = alphabet[(value >> 18) & 63];
			output[1] = alphabet[(value >> 12) & 63];
			out.append(output[0]);
			out.append(output[1]);
			out.append("==");
		}
		return out.toString();
	}

	/**
	 * Inverse of the alphabet index. '=' decodes to 0 so that a padded group can still be summed,
	 * and decodeInto stops writing bytes at the padding; any other character outside the alphabet
	 * throws a RuntimeException.
	 */
	private static int decodeChar(char code) {
		if (code >= 'A' && code <= 'Z')
			return code - 'A';
		else if (code >= 'a' && code <= 'z')
			return code - 'a' + 26;
		else if (code >= '0' && code <= '9')
			return code - '0' + 26 + 26;
		switch (code) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + code);
		}
	}

	/**
	 * Decode BASE64 String to a byte array.
	 * 
	 * @return a byte array of the given BASE64 encoded String
	 */
	public static byte[] decode(String s) {
		// decodeInto writes into an in-memory stream, and any IOException from it is rethrown
		// unchecked.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			decodeInto(s, out);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] result = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return result;
	}

	private static void decodeInto(String base64, OutputStream out)
			throws IOException {
		int len = base64.length();
		int i = 0;

		while (true) {
			// Characters at or below ' ' (spaces, newlines, control characters) are skipped only
			// between groups, which accepts the spaces that encode inserts.
			while (i < len && base64.charAt(i) <= ' ')
				i++;
			if (i == len)
				break;
			// Reads four characters starting at i, so each group must be complete. For example,
			// "QQ==" gives 16<<18 plus 16<<12, which is 0x410000, and the first byte written is
			// 0x41.
			int tri = (decodeChar(base64.charAt(i)) << 18)
					+ (decodeChar(base64.charAt(i + 1)) << 12)
					+ (decodeChar(base64.charAt(i + 2)) << 6)
					+ (decodeChar(base64.charAt(i + 3)));
			out.write((tri >> 16) & 255);
			// '=' in the third position means the group held one byte, and in the fourth position
			// two bytes; either break ends decoding at the first padded group.
			if (base64.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (base64.charAt(i + 3) == '=')
				break;
			out.write(tri & 255);

			i += 4;
		}
	}
}
