package com.torritor.fx.sdk.core.plugin;

import android.content.Context;

/**
 * A platform that shows its own notice (disclaimer) when the game asks for it.
 */
public interface ShowTipCallback {
    void showTip(Context context);
}
