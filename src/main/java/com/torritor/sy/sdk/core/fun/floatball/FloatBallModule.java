/*
 * Each state change (show, dismiss, the page switch, the enable flag, an explicit check) funnels
 * into check on the UI thread. check recomputes visibility from five conditions and creates, moves
 * or removes the single ActionFloatView. The flags are volatile because they are written by
 * whatever thread calls the setters and read in check.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.http.entity.AirBubble;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.lang.ref.WeakReference;

/**
 * 悬浮球：游戏调用 floatPopupShow 后，登录且允许时显示在该 Activity 上。
 */
public class FloatBallModule implements FloatBallEvent {

    public static final String TAG = "sy-float-ball";

    private final UtilFactory utilFactory;
    private final ActiveConfig activeConfig;
    private final ForceRemindConfig forceRemindConfig;
    /**
     * Exposed through getAirBubble as well as pushed to a ball that is already showing.
     */
    private volatile AirBubble airBubble;
    /**
     * Both start true, so at first only popup, the activity and login decide whether the ball
     * shows.
     */
    private volatile boolean showStatus = true;
    private volatile boolean showEnable = true;
    /**
     * Set by floatPopupShow, cleared by floatPopupDismiss and by dragging the ball onto the hide
     * prompt.
     */
    private volatile boolean popup = false;
    /**
     * Weak, so a finished activity can be collected; check then treats it as gone.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private ActionFloatView floatView;

    public FloatBallModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        this.activeConfig = new ActiveConfig(utilFactory);
        this.forceRemindConfig = new ForceRemindConfig(utilFactory);
    }

    @Override
    public void floatPopupShow(Activity activity) {
        activityRef = new WeakReference<>(activity);
        popup = true;
        notifyFloatStatusCheck();
    }

    @Override
    public void floatPopupDismiss() {
        popup = false;
        notifyFloatStatusCheck();
    }

    @Override
    public void notifyFloatStatusCheck() {
        // check touches views, so it always runs on the UI thread, whatever thread calls this.
        SyGlobalUtils.syUtil().uiThread(this::check);
    }

    @Override
    public void setFloatShowStatus(boolean show) {
        showStatus = show;
        notifyFloatStatusCheck();
    }

    @Override
    public void floatShowEnable(boolean enable) {
        showEnable = enable;
        notifyFloatStatusCheck();
    }

    @Override
    public ActiveConfig getActiveFloatConfig() {
        return activeConfig;
    }

    public ForceRemindConfig getForceRemindConfig() {
        return forceRemindConfig;
    }

    public AirBubble getAirBubble() {
        return airBubble;
    }

    @Override
    public void setAirBubblesConfig(AirBubble airBubble) {
        this.airBubble = airBubble;
        SyGlobalUtils.syUtil().uiThread(() -> {
            if (floatView != null) {
                floatView.setAirBubble(airBubble);
            }
        });
    }

    /**
     * 打开悬浮球页面
     */
    public void openFloatPage(Activity activity) {
        String url = utilFactory.config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
        // An empty or missing url logs an error, shows a toast and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "openFloatPage: 未找到悬浮球页面链接");
            Toast.makeText(activity, "暂时无法打开，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        ThirdApplicationContainerActivity.load(activity, new LoadConfig(url));
    }

    /**
     * 用户把悬浮球拖到隐藏区域：隐藏到游戏再次调用 floatPopupShow
     */
    public void hideByUser() {
        // Clearing popup stops later checks from bringing the ball back.
        popup = false;
        removeView();
    }

    private void check() {
        Activity activity = activityRef.get();
        // Example: popup and both flags true and the activity alive, but the player is not logged
        // in, gives false and removes any ball.
        boolean show = popup && showStatus && showEnable
                && activity != null && !activity.isFinishing()
                && utilFactory.config().isLogin();
        if (!show) {
            removeView();
            return;
        }
        // A ball on an older activity is removed so it is rebuilt on the current one.
        if (floatView != null && floatView.getActivity() != activity) {
            removeView();
        }
        if (floatView == null) {
            floatView = new ActionFloatView(activity, this);
            floatView.show();
            // The forced reminder check runs only when a new ball is created, not on every
            // refresh.
            forceRemindConfig.check();
        }
        floatView.refresh();
    }

    /**
     * Nulls the field so the next check builds a fresh view; calling it with no ball does nothing.
     */
    private void removeView() {
        if (floatView != null) {
            floatView.dismiss();
            floatView = null;
        }
    }
}
