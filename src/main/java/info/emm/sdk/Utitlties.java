/*
 * Holds shared helpers: a background DispatchQueue, posting to the application handler, and an MD5
 * hex digest.
 */
package info.emm.sdk;

public class Utitlties {
	public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
	
	private static final Integer lock = 1;
	public static void RunOnUIThread(Runnable runnable) {
    	synchronized (lock){
    		RtmpClientMgr.getApplicationHandler().post(runnable);
    	}
    }
	
	public static String MD5(String md5) {
	    try {
	        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
	        // getBytes() encodes with the platform default charset.
	        byte[] array = md.digest(md5.getBytes());
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < array.length; ++i) {
	          // OR-ing with 0x100 forces three hex digits so that substring keeps two; for
	          // example, byte 0x0A gives "10a", then "0a".
	          sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
	       }
	        return sb.toString();
	    } catch (java.security.NoSuchAlgorithmException e) {
	    }
	    // Reached only when MD5 is unavailable.
	    return null;
	}
}
