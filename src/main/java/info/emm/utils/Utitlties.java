/*
 * Holds one shared background queue named stageQueue, posts runnables to the application handler
 * that Session supplies, and turns a string's MD5 digest into lowercase hex.
 */
package info.emm.utils;

import info.emm.meeting.Session;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utitlties {

	public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");

	private static final Integer lock = 1;

	public static void RunOnUIThread(Runnable runnable) {
		synchronized (lock) {
			Session.getApplicationHandler().post(runnable);
		}
	}

	public static String MD5(String key) {
		try {
			byte[] btInput = key.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");      
			mdInst.update(btInput);  
			byte[] md = mdInst.digest();      
			StringBuilder sb = new StringBuilder();    
			for (byte tmp : md) {
                // OR-ing with 0x100 forces three hex digits, so substring(1,3) keeps two digits
                // with a leading zero; for example, byte 0x0a gives "10a" and then "0a".
                sb.append(Integer.toHexString((tmp&0xff)|0x100).substring(1,3));
            }
			return sb.toString();      
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
