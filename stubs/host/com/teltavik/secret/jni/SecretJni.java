package com.teltavik.secret.jni;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's native crypto library. mode 0 encrypts text to Base64, mode 1 decrypts
 * Base64 back to text. The key number picks the key: the leading bytes of SHA-256("secret-jni-"
 * + number), 24 for 3DES and 16 for AES (this stand-in's own choice).
 */
public class SecretJni {
	/** Key number of the content that getSecContent and ParseSecConent read. */
	private static final int SEC_KEY = 0;

	public static String make3des(String text, int mode, int key) {
		return crypt("DESede", 24, text, mode, key);
	}

	public static String makeaes(String text, int mode, int key) {
		return crypt("AES", 16, text, mode, key);
	}

	/** Decrypts the content and splits it into its "&"-separated parts. */
	public static String[] getSecContent(String str) {
		return ParseSecConent(str).split("&");
	}

	/** Decrypts the content. */
	public static String ParseSecConent(String secContent) {
		return make3des(secContent, 1, SEC_KEY);
	}

	private static String crypt(String algorithm, int keyLength, String text, int mode, int key) {
		try {
			return cipher(algorithm, keyLength, text, mode, key);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String cipher(String algorithm, int keyLength, String text, int mode, int key)
			throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(("secret-jni-" + key).getBytes("utf-8"));
		Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
		SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(digest, keyLength), algorithm);
		if (mode == 0) {
			cipher.init(Cipher.ENCRYPT_MODE, spec);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("utf-8")));
		}
		cipher.init(Cipher.DECRYPT_MODE, spec);
		return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), "utf-8");
	}
}
