package com.elmerio.gbo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MD5 {

	/**
	 * A new order number: the MD5 of a random UUID and the current time in milliseconds, as
	 * lowercase hex, its first 16 characters.
	 */
	public static String MD5EncodeByUUIDStimeF16() throws NoSuchAlgorithmException {
		String source = UUID.randomUUID().toString() + System.currentTimeMillis();
		byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			hex.append(String.format("%02x", digest[i] & 0xff));
		}
		return hex.toString();
	}

}
