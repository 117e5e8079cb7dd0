/*
 * Hashes a string's bytes in the platform default charset with Sm3Digest and returns the 32-byte
 * digest as 64 uppercase hex chars.
 */
package com.quaralia.gmcrypto;

public class Sm3Util {
	public static String hash(String sourceStr) {
		byte[] result = new byte[32];
		byte[] srcData = sourceStr.getBytes();
		Sm3Digest sm3 = new Sm3Digest();
		sm3.update(srcData, 0, srcData.length);
		sm3.doFinal(result, 0);
		return new String(org.bouncycastle.util.encoders.Hex.encode(result)).toUpperCase();
	}
}
