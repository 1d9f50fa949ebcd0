package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameapi.GameApiServer;

/**
 * The host's part in a run: one stand-in API server on this machine, the setting that points the
 * SDK at it, and the main looper run until a state is reached.
 */
public class TestHost {
    public static GameApiServer server;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static synchronized GameApiServer server() throws Exception {
        if (server == null) {
            server = new GameApiServer().start();
        }
        System.setProperty("lzgame.api.base", server.base());
        return server;
    }

    /** Runs the main looper until the condition holds; false when the deadline passes first. */
    public static boolean runUntil(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
