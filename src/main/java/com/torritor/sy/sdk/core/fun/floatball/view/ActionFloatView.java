/*
 * Floating ball added as an application window over an Activity through its WindowManager;
 * params.x and params.y are offsets from the screen centre. show() places it on the left edge, and
 * dismiss() stops the bubble check and removes the bubbles, the hide prompt and the window. A
 * press that moves past the touch slop becomes a drag. The drag hides the bubbles and shows the
 * hide prompt, and on release the ball is either hidden through the module or snapped to the
 * nearer side. A tap or a bubble click goes through open(), which records the click, opens the
 * float page and calls refresh() to choose the icon again. While attached, a runnable checks
 * bubble status every second unless a drag is in progress.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallModule;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesConfig;
import com.torritor.sy.sdk.core.http.entity.AirBubble;
import com.torritor.wx.fx.sdk.R;

/**
 * 悬浮球：作为应用窗口加在 Activity 上，x/y 为相对屏幕中心的偏移。
 * 可拖动，松手后贴到较近的一侧；拖到底部隐藏提示上松手则隐藏悬浮球；点击打开悬浮球页面。
 */
@SuppressLint("ViewConstructor")
public class ActionFloatView extends FrameLayout {

    public static final String TAG = "sy-float-view";
    /**
     * 气泡状态检查间隔（毫秒）
     */
    private static final long BUBBLE_CHECK_MILLIS = 1000L;

    /**
     * 是否贴在屏幕左右边缘，只有贴边时才显示气泡
     */
    public boolean isSide = false;

    private final Activity activity;
    private final FloatBallModule module;
    private final WindowManager windowManager;
    /**
     * Shared window layout; show, the drag steps and stickToSide change x and y in place and then
     * pass it to the WindowManager.
     */
    private final WindowManager.LayoutParams params;
    private final AirBubblesConfig airBubblesConfig;
    private final ImageView iconIv;
    private final View redPoint;
    /**
     * Width and height of the ball in pixels; the edge offsets subtract it so that the whole ball
     * stays on screen.
     */
    private final int size;
    private final int touchSlop;
    /**
     * Created on the first drag, so it stays null until then; dismiss() checks for that.
     */
    private FloatMoveHidePrompt prompt;
    private float downRawX;
    private float downRawY;
    /**
     * Window offsets at ACTION_DOWN; each move sets the position to these plus the total finger
     * delta, so rounding does not add up across events.
     */
    private int downX;
    private int downY;
    /**
     * Set once the slop is passed; it stops the release from counting as a click and pauses the
     * bubble check.
     */
    private boolean dragging = false;
    /**
     * URL last applied to the icon, null for the default icon; refresh() uses it to skip reloading
     * the same image.
     */
    private String iconUrl;

    private final Runnable bubbleCheck = new Runnable() {
        @Override
        public void run() {
            // Mid-drag the bubbles are hidden, so the check is skipped, but the task still
            // reschedules itself.
            if (!dragging) {
                airBubblesConfig.checkAirBubbleStatus();
            }
            postDelayed(this, BUBBLE_CHECK_MILLIS);
        }
    };

    public ActionFloatView(Activity activity, FloatBallModule module) {
        super(activity);
        this.activity = activity;
        this.module = module;
        LayoutInflater.from(activity).inflate(R.layout.sy_float_ball_view, this, true);
        iconIv = findViewById(R.id.sy_float_fall_iv);
        redPoint = findViewById(R.id.sy_float_red_point);
        windowManager = activity.getWindowManager();
        size = getResources().getDimensionPixelSize(R.dimen.ActionFloatSize);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // FLAG_NOT_FOCUSABLE leaves input focus with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the ball reach the windows behind it.
        params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        // With CENTER gravity, x=0 and y=0 put the ball in the middle, which is why the edge
        // positions are half the free width.
        params.gravity = Gravity.CENTER;
        airBubblesConfig = new AirBubblesConfig(activity, this);
        airBubblesConfig.setOnclickListener(v -> open());
        // Both a bubble click and a ball click end in open(); a ball click first tells the bubble
        // config and hides the bubble.
        setOnClickListener(v -> {
            airBubblesConfig.clickFloat();
            dismissAirBubble();
            open();
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 显示在屏幕左侧偏上
     */
    public void show() {
        // Already added to the window manager; adding the same view again would fail.
        if (getParent() != null) {
            return;
        }
        Rect screen = screen();
        // Example: with a 1080x1920 screen and size 150, x = -465, which puts the ball against the
        // left edge, and y = -480, a quarter of the height above the centre.
        params.x = -(screen.width() - size) / 2;
        params.y = -screen.height() / 4;
        isSide = true;
        windowManager.addView(this, params);
        airBubblesConfig.onLoginCheck();
        airBubblesConfig.setConfig(module.getAirBubble(), windowManager);
    }

    public void dismiss() {
        // Also removed on detach; it is removed here too so no check is left queued when the ball
        // is taken down.
        removeCallbacks(bubbleCheck);
        airBubblesConfig.dismiss(windowManager);
        if (prompt != null) {
            prompt.dismiss();
        }
        if (getParent() != null) {
            windowManager.removeViewImmediate(this);
        }
    }

    public void setAirBubble(AirBubble airBubble) {
        airBubblesConfig.setConfig(airBubble, windowManager);
    }

    /**
     * 刷新图标：强提醒图标优先，其次活动图标，否则默认图标；弱提醒显示红点
     */
    public void refresh() {
        ForceRemindConfig force = module.getForceRemindConfig();
        ActiveConfig active = module.getActiveFloatConfig();
        redPoint.setVisibility(force.isWeakRemind() ? VISIBLE : GONE);
        String url = null;
        // Forced remind wins over the activity icon, and if neither sets a URL, url stays null and
        // the default icon is used.
        if (force.isForceRemind()) {
            url = force.getIconUrl();
        } else if (active.isChangeIcon()) {
            url = active.getIconUrl();
        }
        // TextUtils.equals treats two nulls as equal; the drawable check forces a load when the
        // ImageView is still empty.
        if (TextUtils.equals(url, iconUrl) && iconIv.getDrawable() != null) {
            return;
        }
        iconUrl = url;
        if (TextUtils.isEmpty(url)) {
            iconIv.setImageResource(R.drawable.sy_float_fall_icon);
        } else {
            SyIMG.get().with(iconIv).load(url).placeholder(R.drawable.sy_float_fall_icon).into(iconIv);
        }
    }

    public void showAirBubbles() {
        // Bubble placement needs the ball's window position, so nothing is shown while the ball is
        // not added.
        if (getParent() == null) {
            return;
        }
        airBubblesConfig.showAirBubbles(windowManager, params.x, params.y);
    }

    public void dismissAirBubble() {
        airBubblesConfig.dismiss(windowManager);
    }

    /**
     * 点击悬浮球或气泡：记录提醒/活动图标已点击，弱提醒的消息记为已读，打开悬浮球页面
     */
    private void open() {
        ForceRemindConfig force = module.getForceRemindConfig();
        ActiveConfig active = module.getActiveFloatConfig();
        // The same priority as in refresh(), so the click is recorded against whichever source
        // supplies the visible icon.
        if (force.isForceRemind()) {
            force.click();
        } else if (active.isChangeIcon()) {
            active.setOnclick();
        }
        if (force.isWeakRemind()) {
            for (Integer id : force.getMessageArticleList()) {
                force.notifyRemindReadArticleId(String.valueOf(id));
            }
        }
        module.openFloatPage(activity);
        // The click may change the remind or activity state, so the icon and red point are chosen
        // again.
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(bubbleCheck, BUBBLE_CHECK_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(bubbleCheck);
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                // Returning true keeps the MOVE and UP events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging) {
                    // Example: with touchSlop 24, a move of (10, 15) gives about 18, which is
                    // still a tap; a move of (20, 20) gives about 28, which starts a drag.
                    if (Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    isSide = false;
                    airBubblesConfig.innerDismiss(windowManager);
                    prompt = FloatMoveHidePrompt.instance(activity);
                    // The prompt is shown against the activity's own window token.
                    prompt.setToken(activity.getWindow().getDecorView().getWindowToken());
                }
                // Example: the ball starts at x = -465 and the finger moves 100 px right, so x
                // becomes -365.
                params.x = downX + (int) dx;
                params.y = downY + (int) dy;
                windowManager.updateViewLayout(this, params);
                prompt.changeXY(size, params.x, params.y);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a drag, UP counts as a click and CANCEL does nothing.
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    return true;
                }
                dragging = false;
                // The selection is read before it is reset, so the next drag starts unselected.
                boolean hide = prompt.isSelectDismiss();
                prompt.setSelectDismiss(false);
                prompt.dismiss();
                if (hide) {
                    module.hideByUser();
                } else {
                    stickToSide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 贴到较近的一侧，并限制在屏幕内
     */
    private void stickToSide() {
        Rect screen = screen();
        // Example: on a 1080x1920 screen with size 150, halfX is 465 and halfY is 885; x = -100
        // goes to -465, x = 0 goes to 465, and y = 1000 is clamped to 885.
        int halfX = (screen.width() - size) / 2;
        int halfY = (screen.height() - size) / 2;
        params.x = params.x < 0 ? -halfX : halfX;
        params.y = Math.max(-halfY, Math.min(halfY, params.y));
        windowManager.updateViewLayout(this, params);
        // Must be set before showAirBubbles, because bubbles appear only when the ball sits on an
        // edge.
        isSide = true;
        showAirBubbles();
    }

    private Rect screen() {
        Rect rect = new Rect();
        windowManager.getDefaultDisplay().getRectSize(rect);
        return rect;
    }
}
