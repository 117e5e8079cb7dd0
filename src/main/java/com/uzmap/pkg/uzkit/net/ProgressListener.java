/*
 * Callback that receives progress updates as a double percent value.
 */
package com.uzmap.pkg.uzkit.net;

public interface ProgressListener {

	public void onProgress(double percent);
	
}
