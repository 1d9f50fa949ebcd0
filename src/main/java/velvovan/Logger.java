/*
 * Static gate for debug logging. With the default level Log.ERROR (6), the check Log.DEBUG (3) >=
 * 6 fails and debug() prints nothing.
 */
package velvovan;

import android.util.Log;

public class Logger {
    public static int level = Log.ERROR;

    public static void debug(String TAG, String message) {
        if (Log.DEBUG >= level) {
            Log.d(TAG, message);
        }
    }

}
