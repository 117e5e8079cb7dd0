/*
 * Sends log calls either to FileLog or to Android's Log, a choice made once by init. Until init
 * turns file logging on, calls go to Log.
 */
package info.emm.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class EmmLog {
    public static boolean _filelog = false;
    public static void init(boolean isFileLog, Context context, Handler handler){
        _filelog = isFileLog;
        if(_filelog){
            FileLog.setApplicationContext(context);
            FileLog.setApplicationHandler(handler);
        }
    }
    public static void i(String tag, String msg){
        // Info messages go to FileLog at debug level.
        if(_filelog){
            FileLog.d(tag,msg);
        }else{
            Log.i(tag,msg);
        }
    }
    public static void d(String tag, String msg){
        if(_filelog){
            FileLog.d(tag,msg);
        }else{
            Log.d(tag,msg);
        }
    }
    /**
     * v writes only while file logging is on, and even then goes to Android's Log.
     */
    public static void v(String tag, String msg){
        if(_filelog){
            Log.v(tag,msg);
        }
    }
}
