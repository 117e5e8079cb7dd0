/*
 * Pretty-prints a JSON object or array with four-space indentation and logs it at debug level, one
 * entry per line, after the header. Text that is not JSON, or that fails to parse, is logged as
 * given. The LogBox calls bracket the output for the same tag.
 */
package cn.renrador.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {
    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // The choice is made on the first character only, so leading whitespace skips
            // formatting.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4); //返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogBox.setBoxOpen(tag, true);

        // The header becomes the first line, and each line is prefixed with a vertical bar
        // character.
        String[] lines = (headString + CLog.LINE_SEPARATOR + message).split(CLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogBox.setBoxOpen(tag, false);
    }
}
