/*
 * Forwards each broadcast it receives to an optional listener given at construction; with the
 * no-argument constructor, or a null listener, broadcasts are ignored.
 */
package com.quaralia.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FrmBroadcastReceiver extends BroadcastReceiver {
	
	private OnReceiveListener listener;
	
	public FrmBroadcastReceiver() {
		super();
	}

	public FrmBroadcastReceiver(OnReceiveListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(listener != null){
			listener.onReceive(context, intent);
		}
	}
	
	public interface OnReceiveListener{
		void onReceive(Context context, Intent intent);
	}

}
