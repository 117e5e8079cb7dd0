package info.emm.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker thread with its own Looper; tasks posted here run one at a time in posting order on this
 * thread.
 */
public class DispatchQueue extends Thread {
	/**
	 * Handler bound to this thread's looper; created in {@link #run()}.
	 * Callers wait on handlerSyncObject until it exists.
	 */
	public Handler handler;
	private final Object handlerSyncObject = new Object();
	
	public DispatchQueue(String threadName){
		setName(threadName);
		// The thread starts in the constructor, so the handler may still be null when the first
		// post arrives.
		start();
	}
	
	private void sendMessage(Message msg, int delay) {
		//wait until the looper thread has created the handler
		if (handler == null) {
			try {
				synchronized (handlerSyncObject) {
					// Loop guards against spurious wakeups; waiting ends only once run() has
					// assigned the handler.
					while (handler == null) {
						handlerSyncObject.wait();
					}
				}
			} catch (Throwable throwable) {
				// If the wait is interrupted, the handler may still be null and the message or
				// task is silently dropped.
				throwable.printStackTrace();
			}
		}
		if (handler != null) {
			if(delay<=0){
				//no delay,send directly.(async)
				handler.sendMessage(msg);
			}else{
				//delay to send message(async)
				handler.sendMessageDelayed(msg, delay);
			}
		}
	}
	
	/**
	 *  Add a task process. (async)
	 * @param runnable
	 */
	public void postRunnable(Runnable runnable) {
		postRunnable(runnable, 0);
	}
	
	/**
	 *  delay(ms) to post the task (async).
	 * @param runnable
	 * @param delay
	 */
	public void postRunnable(Runnable runnable, int delay) {
		if (handler == null) {
			try {
				synchronized (handlerSyncObject) {
					while (handler == null) {
						handlerSyncObject.wait();
					}
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		if (handler != null) {
			if (delay <= 0){	
				handler.post(runnable);
			}
			else{
				handler.postDelayed(runnable, delay);
			}
		}
	}
	
	/**
	 * looper must start before handler.
	 */
	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler();
        // Notify must hold the same lock the waiters use, after the handler is assigned, or a
        // waiter could sleep forever.
        synchronized (handlerSyncObject) {
			handlerSyncObject.notifyAll();
		}
        // Blocks until the looper quits; nothing after this runs while the queue is live.
        Looper.loop();
	}
}
