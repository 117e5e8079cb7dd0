/*
 * Receives the recorded file's path and duration when recording ends.
 */
package com.quaralia.ui.component.record;

public interface RecordFinishListener
{
	void onFinish(String filePath, int duration);
}
