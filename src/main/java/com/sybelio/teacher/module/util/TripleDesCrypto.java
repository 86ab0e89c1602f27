/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, using the fixed
 * KEY and IV constants, and carries the ciphertext as Base64Codec text. Both methods build the key
 * and cipher again on every call, so they share no state. decrypt reverses encrypt only when both
 * use the same KEY and IV.
 */
package com.sybelio.teacher.module.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCrypto {

	public static final String KEY = "REPLACE_WITH_24BYTE_KEY!";
	private static final String IV = "IV_8BYTE";
	private static final String CHARSET_NAME = "UTF-8";

	static public String encrypt(String message) throws Exception {
		// getBytes uses the platform default charset, and DESedeKeySpec uses the first 24 bytes,
		// throwing if fewer are present.
		byte[] keyBytes = KEY.getBytes();

		final DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
		final SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("DESEDE");
		final SecretKey key = keyFactory.generateSecret(keySpec);
		final Cipher cipher = Cipher.getInstance("DESEDE/CBC/PKCS5Padding");
		// The IV must be 8 bytes, the DES block size.
		final IvParameterSpec IV_Paramspec = new IvParameterSpec(IV.getBytes());

		cipher.init(Cipher.ENCRYPT_MODE, key, IV_Paramspec);

		final byte[] plainTextBytes = message.getBytes(CHARSET_NAME);
		final byte[] cipherText = cipher.doFinal(plainTextBytes);

		// The Base64 text contains a space every 60 characters, which Base64Codec.decode skips.
		final String encodedCipherText = Base64Codec.encode(cipherText);
		return encodedCipherText;
	}

	public static String decrypt(String cipherText) throws Exception {
		byte[] keyBytes = KEY.getBytes();

		final DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
		final SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("DESEDE");
		final SecretKey key = keyFactory.generateSecret(keySpec);
		final Cipher cipher = Cipher.getInstance("DESEDE/CBC/PKCS5Padding");
		final IvParameterSpec IV_Paramspec = new IvParameterSpec(IV.getBytes());

		cipher.init(Cipher.DECRYPT_MODE, key, IV_Paramspec);

		// decode throws on characters outside the Base64 alphabet, and doFinal throws when the
		// key, IV or padding do not match.
		final byte[] decodeCipherText = Base64Codec.decode(cipherText);
		final byte[] PlainTextBytes = cipher.doFinal(decodeCipherText);

		String result = new String(PlainTextBytes, CHARSET_NAME);

		return result;
	}

	public static void main(String[] args) {

		try {
			
			// Round-trips a sample string through encrypt and decrypt and prints both results.
			String kk = encrypt("123456");
			System.out.println("12" + kk);
			
			String k = decrypt(kk);
			System.out.println("22222:" + k);

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
