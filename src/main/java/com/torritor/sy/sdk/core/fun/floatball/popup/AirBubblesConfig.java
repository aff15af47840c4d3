/*
 * Decides when a text bubble is shown beside the float ball and adds or removes it from the
 * window. The show count, last show time, last click time, the day they belong to and an MD5 sign
 * of the current AirBubble config live in one SharedPreferences file, which checkDate wipes when
 * the day changes and setConfig wipes when the config sign changes. showAirBubbles passes several
 * guards (side docking, not already shown, count limit, timing window) before posting addView to
 * the UI thread. Clicking the bubble records a click time that ends the current show window early.
 */
package com.torritor.sy.sdk.core.fun.floatball.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.http.entity.AirBubble;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.util.Locale;

public class AirBubblesConfig {

    private final AirBubblesShowView airBubblesShowView;

    private final ActionFloatView floatView;

    public static final String TAG = "sy-float-air-bubbles";

    private AirBubble airBubble;

    /**
     * Set on the UI thread after addView and cleared after removal; isShow() also treats an
     * attached view as shown.
     */
    private volatile boolean isShow = false;

    private TimeCheckListener timeCheckListener;

    public AirBubblesConfig(Context context, ActionFloatView floatView) {
        airBubblesShowView = new AirBubblesShowView(context);
        this.floatView = floatView;
        this.sp = SyGlobalUtils.syUtil().activity().sp(AIR_BUBBLES_SP_NAME);
    }

    private final SharedPreferences sp;

    private static final String AIR_BUBBLES_SP_NAME = "sy-float-air-bubbles";

    private static final String AIR_BUBBLES_SP_SHOW_COUNT_TIMES = "show_count_times";

    private static final String AIR_BUBBLES_SP_SHOW_TIME = "show_last_times";

    private static final String AIR_BUBBLES_SP_CLICK_TIME = "click_last_times";

    private static final String AIR_BUBBLES_SP_DATE = "save_show_date";

    private static final String AIR_BUBBLES_SP_CONFIG_SIGN = "config_sign";

    /**
     * In-memory copy of the last show time, written only by setShowTimeMillis; it is 0 for a new
     * instance even when the preference holds a time, which onLoginCheck uses to tell a fresh
     * instance apart.
     */
    private long showTime = 0L;

    /**
     * 检查已保存的生效日期是否和当前日期相同
     */
    private void checkDate() {
        String local = sp.getString(AIR_BUBBLES_SP_DATE, "");
        String today = Utils.date().formatDay();
        if (!today.equals(local)) {
            // Clearing the whole file resets count, times and the config sign, so after a day
            // change setConfig finds the sign as no_sign and stores the current config's sign
            // again.
            sp.edit().clear().apply();
            sp.edit().putString(AIR_BUBBLES_SP_DATE, today).apply();
            Log.d(TAG, "checkDate: 写入当前生效日期 " + today);
        }
    }

    void countAdd() {
        int count = getCount();
        count++;
        setCount(count);
    }

    public void checkAirBubbleStatus() {
        checkDate();
        boolean maxCount = isShowMaxCount();
        // Shown only while the timing window is open and the count has not passed showCount;
        // otherwise the float view dismisses it.
        if (isShowTimeDistance() && !maxCount) {
            floatView.showAirBubbles();
        } else {
            floatView.dismissAirBubble();
        }
    }

    public void clickFloat() {
        setClickTimeMillis(System.currentTimeMillis());
        // A click also counts as one use, so clicks and shows share the daily showCount limit.
        countAdd();
    }

    void countDel() {
        int count = getCount();
        count--;
        setCount(count);
    }

    public void dismiss(WindowManager windowManager) {
        if (airBubblesShowView.getParent() != null && windowManager != null) {
            SyHandler.getUi().post(() -> {
                // Removal runs on the UI thread; unlike innerDismiss, the count is left as it is.
                windowManager.removeView(airBubblesShowView);
                isShow = false;
            });
        }
    }

    long getClickTimeMillis() {
        return sp.getLong(AIR_BUBBLES_SP_CLICK_TIME, 0L);
    }

    String getConfigSign() {
        return sp.getString(AIR_BUBBLES_SP_CONFIG_SIGN, "no_sign");
    }

    int getCount() {
        return sp.getInt(AIR_BUBBLES_SP_SHOW_COUNT_TIMES, 0);
    }

    public WindowManager.LayoutParams getParams() {
        int width = (int) SyGlobalUtils.syUtil().dp2px(76);

        int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;

        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCH_MODAL with FLAG_NOT_FOCUSABLE lets touches outside the 76dp-wide bubble
        // reach the windows behind it.
        return new WindowManager.LayoutParams(width, height, windowType, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
    }

    public WindowManager.LayoutParams getParams(int x, int y) {
        final WindowManager.LayoutParams params = getParams();

        // 负数 左边，正数 右边
        int s = 1;
        // x >= 0 shifts the bubble left toward the ball. Example with ballSize 40px, x = 300, y =
        // 200: params.x = 300 - 30 = 270 and params.y = 200 - 10 = 190.
        if (x >= 0) {
            s = -1;
        }

        int ballSize = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);

        // 向球体方向偏移 3/4 球图大小
        params.x = x + (int) (s * ballSize * 0.75);
        // 然后再减少1/4距离球球体的间距（增加间距用负数，减少间距用正数）
        params.y = y - ballSize / 4;
        return params;
    }

    long getShowTimeMillis() {
        return sp.getLong(AIR_BUBBLES_SP_SHOW_TIME, 0L);
    }

    public void innerDismiss(WindowManager windowManager) {
        if (airBubblesShowView.getParent() != null && windowManager != null) {
            SyHandler.getUi().post(() -> {
                windowManager.removeViewImmediate(airBubblesShowView);
                isShow = false;
                // Undoes the countAdd made when this bubble was shown, so the interrupted show is
                // not charged against showCount.
                countDel();
            });
        }
    }

    public boolean isShow() {
        ViewParent parent = airBubblesShowView.getParent();
        return isShow || parent != null;
    }

    boolean isShowMaxCount() {
        if (airBubble == null || airBubble.getShowCount() == null) {
            // No config or no showCount counts as limit reached. The comparison is strict and
            // showAirBubbles increments before its own recheck, so showCount 3 allows three
            // increments a day.
            return true;
        }
        int count = getCount();
        return count > airBubble.getShowCount();
    }

    boolean isShowTimeDistance() {
        // False when there is no config or its showEnd has passed.
        if (isShowTimeFinish()) {
            return false;
        }

        long intervalMillis = 0;
        if (airBubble.getIntervalTime() != null) {
            intervalMillis = airBubble.getIntervalTime() * 1000L;
        }

        // 单次弹窗时长，秒转毫秒
        long singleShowTime = 0L;
        if (airBubble.getSingleShowTime() != null) {
            singleShowTime = airBubble.getSingleShowTime() * 1000L;
        }

        // A missing or zero single show time keeps the bubble hidden.
        if (singleShowTime == 0L) {
            return false;
        }

        // 展示时间
        long showTimes = getShowTimeMillis();

        if (showTimes == 0L) {
            // No recorded show today or since the config changed means show now.
            return true;
        }

        // 循环区间时长
        long loopSection = airBubble.getLoopSection();

        // 循环结束时间
        long loopEndTime = showTimes + loopSection;
        // 记录当前时间
        long now = System.currentTimeMillis();
        // 距离上一次显示过去的时长
        long distances = now - showTimes;

        // 如果当前已经超出循环区间时长 也就是说此时需要显示
        if (distances > loopSection) {
            // loopSection is added to millisecond timestamps as is. Example with singleShowTime 10
            // s and loopSection 60 s, shown at T: visible at T+5 s, hidden at T+15 s, visible
            // again after T+60 s.
            return true;
        }

        // 点击时间落在 (显示时间 ~ 显示时间 + 区间时长) 内时，只显示到点击时刻为止
        long clickTime = getClickTimeMillis();
        boolean check = clickTime > showTimes && clickTime < loopEndTime;

        if (check) {
            // Example: shown at T, clicked at T+4 s, checked at T+5 s: 5 s is not below 4 s, so
            // hidden until the loop section ends.
            return distances < clickTime - showTimes;
        }

        // 距离 <= 单次时长 则代表允许显示
        return distances <= singleShowTime;
    }

    boolean isShowTimeFinish() {
        if (airBubble == null || airBubble.getShowEnd() == null) {
            return true;
        }
        return Utils.date().after(airBubble.getShowEnd());
    }

    public void onLoginCheck() {
        // With a count already stored, the click time is set to now; if a show time lies within
        // the current loop section, isShowTimeDistance then hides the bubble until that section
        // ends.
        if (0 == showTime && getCount() >= 1) {
            // 如果展示时间为0 并且 已展示次数 不少于一次,需要重设当前时间为点击时间
            setClickTimeMillis(System.currentTimeMillis());
            Log.d(TAG, String.format("检测到不是第一次显示(%d, %d)，所以设置当前时间为上次悬浮球点击时间", showTime, getCount()));
        }
    }

    void printShow() {
        // Builds debug text only when a listener is set, returning early on the same zero cases as
        // isShowTimeDistance and once the count is over showCount.
        if (timeCheckListener != null) {

            long intervalMillis = 0L;
            if (airBubble.getIntervalTime() != null) {
                intervalMillis = airBubble.getIntervalTime() * 1000L;
            }

            // 单次弹窗时长，秒转毫秒
            long singleShowTime = 0L;
            if (airBubble.getSingleShowTime() != null) {
                singleShowTime = airBubble.getSingleShowTime() * 1000L;
            }

            if (singleShowTime == 0L) {
                return;
            }

            // 展示时间
            long showTimes = getShowTimeMillis();

            if (showTimes == 0L) {
                return;
            }

            // 循环区间时长
            long loopSection = airBubble.getLoopSection();

            // 记录当前时间
            long now = System.currentTimeMillis();
            // 距离上一次显示过去的时长
            long distances = now - showTimes;

            if (getCount() > airBubble.getShowCount()) return;

            String msg = String.format(Locale.CHINA, "当前%s，已显示次数 %d， 显示倒计时：%d s 下次显示需等待 %d 秒\n" +
                            "当前时间：%s\n" +
                            "上次点击时间：%s\n" +
                            "区间开始时间：%s\n" +
                            "区间结束时间：%s\nconfig:%s"
                    , isShowTimeDistance() ? "显示" : "隐藏",
                    getCount(),
                    (singleShowTime - distances) / 1000,
                    (loopSection - distances) / 1000,
                    Utils.date().format(),
                    Utils.date(getClickTimeMillis()).format(),
                    Utils.date(showTimes).format(),
                    Utils.date(showTimes + loopSection).format(),
                    airBubble.toString()
            );

            timeCheckListener.log(msg);
        }
    }

    void setClickTimeMillis(long millis) {
        Log.d(TAG, "setClickTimeMillis: 设置点击时间 " + millis);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(AIR_BUBBLES_SP_CLICK_TIME, millis);
        editor.apply();
    }

    public void setConfig(AirBubble airBubble, WindowManager manager) {
        this.airBubble = airBubble;
        if (airBubble == null) {
            Log.d(TAG, "air bubbles setConfig: 没有气泡配置");
            return;
        }
        Log.d(TAG, "air bubbles setConfig: " + Utils.toJson(airBubble));
        checkDate();
        String md5 = airBubble.toMD5();
        String saveSign = getConfigSign();
        Log.d(TAG, String.format("config: %s\nsaveSign: %s", md5, saveSign));
        // A changed config wipes counts and times; checkDate rewrites today's date and the new
        // sign is saved, so the same config arriving again keeps its counters.
        if (!saveSign.equals(md5)) {
            sp.edit().clear().apply();
            checkDate();
            setConfigSign(md5);
            Log.d(TAG, "setConfig: 气泡配置发生了变化，重置显示次数为0");
        }

        boolean finish = isShowTimeFinish();
        // Offered only when the float view is attached and showEnd has not passed; otherwise any
        // attached bubble is removed.
        if (floatView.getParent() != null && !finish) {
            floatView.showAirBubbles();
        } else {
            dismiss(manager);
        }
    }

    void setConfigSign(String md5) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(AIR_BUBBLES_SP_CONFIG_SIGN, md5);
        editor.apply();
    }

    void setCount(int count) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(AIR_BUBBLES_SP_SHOW_COUNT_TIMES, count);
        editor.apply();
    }

    public void setOnclickListener(View.OnClickListener clickListener) {
        airBubblesShowView.setOnClickListener(v -> {
            clickFloat();
            floatView.dismissAirBubble();

            // Records the click and hides the bubble before the caller's listener runs.
            clickListener.onClick(v);
        });
    }

    void setShowTimeMillis(long millis) {
        showTime = millis;
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(AIR_BUBBLES_SP_SHOW_TIME, millis);
        editor.apply();
    }

    public AirBubblesConfig setTimeCheckListener(TimeCheckListener timeCheckListener) {
        this.timeCheckListener = timeCheckListener;
        return this;
    }

    public void showAirBubbles(WindowManager windowManager, int x, int y) {
        // Each guard returns before anything is counted.
        if (!floatView.isSide) {
            return;
        }

        if (isShow()) {
            return;
        }

        if (isShowMaxCount()) {
            return;
        }

        if (!isShowTimeDistance()) {
            return;
        }

        // A color string that Color.parseColor cannot read throws before setConfig runs, so the
        // view keeps its previous text and colors and is still shown.
        try {
            if (airBubble != null) {
                airBubblesShowView.setConfig(new AirBubblesShowView.Config()
                        .setContent(airBubble.getText())
                        .setTextColor(Color.parseColor(airBubble.getTextColor()))
                        .setBackgroundColor(Color.parseColor(airBubble.getBackgroundColor())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SyHandler.getUi().post(() -> {
            // The count rises before addView, and this recheck stops the add once the raised count
            // exceeds showCount.
            countAdd();
            int count = getCount();
            if (count > airBubble.getShowCount()) {
                return;
            }
            windowManager.addView(airBubblesShowView, getParams(x, y));
            try {
                airBubblesShowView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShow = true;
            // The stored show time starts the single-show and loop timers read by
            // isShowTimeDistance.
            setShowTimeMillis(System.currentTimeMillis());
            Log.d(TAG, "显示次数(showAirBubbles) ：" + count);
        });
    }

    public void updateLocation(Activity activity, int x, int y) {
        final ViewParent parent = airBubblesShowView.getParent();
        if (parent != null) {
            final WindowManager windowManager = activity.getWindowManager();
            // Repositions only an attached bubble, through the given activity's window manager.
            windowManager.updateViewLayout(airBubblesShowView, getParams(x, y));
        }
    }

    /**
     * Receives the debug text built by printShow.
     */
    public interface TimeCheckListener {
        void log(String log);
    }

}
