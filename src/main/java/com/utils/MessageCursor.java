/*
 * Replays a JSON message list by timestamp. The constructor sorts the list by "ts" in place, and
 * getBatch finds the last message at or before a given time. getBatch caches that message's index
 * and the current and next timestamps, so calls within one interval return null. With
 * clear_on_rewind set, a batch holds only undelivered messages, or everything from the start with
 * a clear flag after a backward jump.
 */
package com.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCursor {
	
	protected JSONArray msgs;
	protected int current_idx = -1;
	protected int current_ts = -1;
	protected int next_ts = -1;
	protected boolean clear_on_rewind = false;
	
	public MessageCursor(JSONArray msgs, boolean clear_on_rewind)
	{
		this.msgs = msgs;
		sortByTimestamp(this.msgs);
		this.clear_on_rewind = clear_on_rewind;
	}
	
	public void reset() {
		current_idx = -1;
		current_ts = -1;
		next_ts = -1;
	}
	
	/**
	 * Exchange sort ascending by "ts" with O(n²) comparisons on the array itself; an entry without
	 * a numeric ts prints a stack trace and stays put for that comparison.
	 */
	private void sortByTimestamp(JSONArray i_newMessages) {
		for(int i=0;i<i_newMessages.length();i++)
    	{
	    	for(int j=i;j<i_newMessages.length();j++){
		    	try {
					if(((JSONObject)(i_newMessages.get(i))).getInt("ts") > ((JSONObject)(i_newMessages.get(j))).getInt("ts")) {
						JSONObject tmp=(i_newMessages.getJSONObject(i));
	                	i_newMessages.put(i,i_newMessages.getJSONObject(j));
	                	i_newMessages.put(j,tmp);
	                }
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
    	}
	}
	
	public JSONArray getMessages() {
		return this.msgs;
	}
	
	public JSONObject getBatch(int new_ts) throws JSONException {
		// Still inside [current_ts, next_ts): with ts 10,20,30 and the cursor at 20, a call with
		// 28 returns null.
		if (current_ts >= 0 && new_ts >= current_ts && (new_ts < next_ts || next_ts == -1)) {
			return null;
		}

		// Moving forward past next_ts lets the scan resume after the current message; otherwise it
		// rescans from the start.
		int start_idx = (next_ts >= 0 && new_ts >= next_ts) ? (current_idx + 1) : 1;
		
		int new_idx = findPosition(new_ts, start_idx);
	
		// A time before the first message gives -1, which resets the cursor.
		if (new_idx < 0 || new_idx >= msgs.length()) {
        	current_idx = -1;
    		current_ts = -1;
    		next_ts = -1;
			return null;
		} else {
        	// Without clear_on_rewind the batch is only the message at new_idx.
        	int first_idx = new_idx;
			boolean clear = false;
			
			if (clear_on_rewind) {
	        	if (new_idx < current_idx) {
	        		clear = true;
	        		first_idx = 0;
	        	} else if (new_idx > current_idx) {
	        		// A forward move delivers only messages after the last delivered one; with
	        		// current_idx at -1 after reset, that starts at index 0.
	        		first_idx = current_idx+1;
	        	} else {
	        		return null;
	        	}
			}
        	current_idx = new_idx;
        	current_ts = ((JSONObject)(msgs.get(new_idx))).getInt("ts");
        	next_ts = (new_idx != msgs.length()-1) ? ((JSONObject)(msgs.get(new_idx+1))).getInt("ts") : -1;
        			
			JSONObject res = new JSONObject();
			res.put("pos", new_idx);
			res.put("clear", clear);
			res.put("msgs", new JSONArray());
			
			for (int i = first_idx; i <= new_idx; ++i) {
				((JSONArray)(res.get("msgs"))).put(msgs.get(i));
			}
			
			return res;
		}
	}
	
	private int compareTimestamps(JSONObject j1, JSONObject j2) {
		int ts1 = 0, ts2 = 0;
		try {
			ts1 = j1.getInt("ts");
			ts2 = j2.getInt("ts");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (ts1 < ts2) ? -1 : (ts1 == ts2) ? 0 : (ts1 > ts2) ? 1 : 0; 
	}

	private int findPosition( final int i_ts, int i_startPos) {
		if (msgs.length() == 0)
			return -1;
		
		// Scanning from index 1 and then checking large_pos-1 covers index 0 too: with ts 10,20,30
		// and time 25 the loop stops at 2 and returns 1; time 5 stops at 1, finds 10 > 5 and
		// returns -1.
		int large_pos = Math.max(1, i_startPos);
		for (; large_pos < msgs.length(); ++large_pos) {
			try {
				if (((JSONObject)msgs.get(large_pos)).getInt("ts") > i_ts)
					break;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (large_pos > 0) {
			try {
				if (((JSONObject)msgs.get(large_pos-1)).getInt("ts") <= i_ts)
					return large_pos-1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
}
