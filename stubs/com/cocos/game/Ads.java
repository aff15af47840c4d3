// Stand-in for the game's own ad helper (com.cocos.game.Ads, part of the Cocos game, not of this SDK): a plain ad stand-in.
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

/**
 * Sets up no ad network: it only notes that the game asked for ads.
 */
public class Ads {

    public static void init(Activity activity) {
        Log.d("cocos-ads", "init: " + activity.getClass().getName());
    }
}
