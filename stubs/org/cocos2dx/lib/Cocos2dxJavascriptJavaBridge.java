/*
 * Stand-in for the game engine's script bridge (the engine is not rebuilt here): it receives the
 * script that the host hands to the game and logs it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
