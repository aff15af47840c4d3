// Stand-in for the Cocos engine (com.cocos.lib): not the engine's code; only what this project calls.
package com.cocos.lib;

/**
 * The engine's thread helpers. There is no game thread here: a task runs at once on the caller's
 * thread.
 */
public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
