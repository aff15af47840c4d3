package com.torritor.sy.sdk.core.fun;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.wx.fx.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the SDK activities while they live; leaving the game (after the player confirms it)
 * finishes them, the game's main activity last, and then exits the app.
 */
public class ExitModule implements ExitEvent {

    public static final String TAG = "sy-exit";

    private final UtilFactory utilFactory;
    private final List<Activity> activities = new ArrayList<>();

    public ExitModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Asks the player over the activity: "close" leaves the game, "continue" goes back to it.
     */
    public void exitApp(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.sy_popup_exit);
        dialog.findViewById(R.id.sy_exit_btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            eventExitApp();
        });
        dialog.findViewById(R.id.sy_exit_btn_continue).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public synchronized void exitEventRecordActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public synchronized void exitEventRemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void eventExitApp() {
        Log.d(TAG, "eventExitApp: 退出游戏");
        List<Activity> list;
        synchronized (this) {
            list = new ArrayList<>(activities);
            activities.clear();
        }
        // Newest first, so each page closes above the one that opened it.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Activity mainActivity = SyGlobalUtils.instance().getInitMainActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.finish();
        }
        Cps.singleInstance().exit();
        SyGlobalUtils.syUtil().exitApp(utilFactory.application());
    }
}
