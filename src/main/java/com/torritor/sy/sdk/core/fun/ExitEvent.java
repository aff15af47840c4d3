package com.torritor.sy.sdk.core.fun;

import android.app.Activity;

/**
 * Keeps the SDK's own activities so that leaving the game can close them all.
 */
public interface ExitEvent extends SyEventCallback {

    void exitEventRecordActivity(Activity activity);

    void exitEventRemoveActivity(Activity activity);

    /**
     * 退出游戏
     */
    void eventExitApp();
}
