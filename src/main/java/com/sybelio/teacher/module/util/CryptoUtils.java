/*
 * Keeps one AES key in a static field shared by all callers; encrypt and decrypt throw
 * IllegalStateException until initKey has set it. encrypt draws a fresh IV on each call, so equal
 * texts give different outputs, and decrypt splits its input back into IV and cipher bytes.
 */
package com.sybelio.teacher.module.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept on the device. The key is made once per install (generateKey), kept as text
 * (keyToString) and handed back with initKey before encrypt and decrypt are used. A cipher text
 * is Base64 of a random 16-byte IV followed by the AES/CBC/PKCS5Padding output.
 */
public class CryptoUtils {

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String CHARSET_NAME = "UTF-8";
	private static final int IV_LENGTH = 16;

	private static SecretKey sKey;

	public static SecretKey generateKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
			// The key is 128 bits; any failure is rethrown unchecked.
			generator.init(128, new SecureRandom());
			return generator.generateKey();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String keyToString(SecretKey key) {
		return Base64Codec.encode(key.getEncoded());
	}

	public static void initKey(String keyText) {
		// Replaces any earlier key for all later encrypt and decrypt calls.
		sKey = new SecretKeySpec(Base64Codec.decode(keyText), ALGORITHM);
	}

	public static String encrypt(String message) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, requireKey(), new IvParameterSpec(iv));
		// PKCS5 padding fills whole 16-byte blocks: 5 bytes of UTF-8 give 16 cipher bytes and 16
		// bytes give 32, so the Base64 covers 32 or 48 bytes.
		byte[] cipherBytes = cipher.doFinal(message.getBytes(CHARSET_NAME));
		byte[] out = new byte[IV_LENGTH + cipherBytes.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(cipherBytes, 0, out, IV_LENGTH, cipherBytes.length);
		return Base64Codec.encode(out);
	}

	public static String decrypt(String cipherText) throws Exception {
		byte[] in = Base64Codec.decode(cipherText);
		// Input no longer than the IV cannot hold a single block, so it is rejected before the
		// cipher runs; a wrong key or damaged data fail later in doFinal.
		if (in.length <= IV_LENGTH) {
			throw new IllegalArgumentException("cipher text too short");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, requireKey(), new IvParameterSpec(in, 0, IV_LENGTH));
		byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, CHARSET_NAME);
	}

	private static SecretKey requireKey() {
		if (sKey == null) {
			throw new IllegalStateException("initKey was not called");
		}
		return sKey;
	}
}
