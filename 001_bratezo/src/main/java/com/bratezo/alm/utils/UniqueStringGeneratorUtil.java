package com.bratezo.alm.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds short, stable strings from longer ones: the same input always gives
 * the same output.
 */
public final class UniqueStringGeneratorUtil {

	private static final String ALGORITHM = "SHA-256";

	private static final int RADIX = 36;

	private UniqueStringGeneratorUtil() {
	}

	/**
	 * Compresses the input into an upper case alphanumeric digest of the given
	 * length.
	 *
	 * @param input
	 *            the string to compress
	 * @param length
	 *            the length of the result
	 * @return the compressed string
	 * @throws NoSuchAlgorithmException
	 *             if the digest algorithm is not available
	 */
	public static String getCompressedString(String input, int length) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance(ALGORITHM).digest(input.getBytes(StandardCharsets.UTF_8));
		String compressed = new BigInteger(1, digest).toString(RADIX).toUpperCase();
		return compressed.substring(0, Math.min(length, compressed.length()));
	}
}
