// Stand-in for the Cocos engine (com.cocos.lib): not the engine's code; only what this project calls.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's Java-to-JavaScript bridge. No script engine runs here: each script is logged and
 * recorded, in order, for whoever plays the game's part.
 */
public class CocosJavascriptJavaBridge {

    private static final List<String> SCRIPTS = new ArrayList<>();

    public static synchronized void evalString(String script) {
        Log.d("cocos-engine", "evalString: " + script);
        SCRIPTS.add(script);
    }

    /**
     * The scripts evaluated so far, oldest first.
     */
    public static synchronized List<String> getScripts() {
        return new ArrayList<>(SCRIPTS);
    }
}
