/*
 * Full-width overlay at the bottom of the screen that shows a drop target while the float ball is
 * dragged, highlighting it and vibrating when the dragged point enters it. Single holds one
 * instance through a weak reference, built from the Activity given on the first call. Call
 * setToken first, since addWindow attaches with that token. Each changeXY then calls show, which
 * attaches the view once and hides it near the side edges, and hit-tests the point against a
 * padded box around the inner layout.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.wx.fx.sdk.R;

import java.lang.ref.WeakReference;

/**
 * 移动隐藏悬浮球的提示
 */
public class FloatMoveHidePrompt extends FrameLayout {

    public static final String TAG = "sy-float-prompt";
    private ImageView iv;
    private LinearLayout ll;
    private boolean selectDismiss = false;
    private TextView tv;
    /**
     * Used when attaching in addWindow; null until setToken is called.
     */
    private IBinder windowToken;
    private Vibrator vibrator;


    public enum Single {
        INSTANCE;

        private WeakReference<FloatMoveHidePrompt> floatMoveHidePrompt;

        /**
         * Builds new params on each call; not focusable and not touchable, so touches go to the
         * windows beneath.
         */
        public static WindowManager.LayoutParams getLayoutParams() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.RGBA_8888);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            return params;
        }

        /**
         * The activity is used only when Utils.isEmpty reports the stored reference empty;
         * otherwise the earlier instance is returned.
         */
        public FloatMoveHidePrompt getPrompt(Activity activity) {
            if (Utils.isEmpty(floatMoveHidePrompt)) {
                floatMoveHidePrompt = new WeakReference<>(new FloatMoveHidePrompt(activity));
            }
            return floatMoveHidePrompt.get();
        }


        public WeakReference<FloatMoveHidePrompt> getPromptWr(Activity activity) {
            if (Utils.isEmpty(floatMoveHidePrompt)) {
                floatMoveHidePrompt = new WeakReference<>(new FloatMoveHidePrompt(activity));
            }
            return floatMoveHidePrompt;
        }

    }

    public FloatMoveHidePrompt(Context context) {
        super(context);
        init(context);
    }

    public FloatMoveHidePrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatMoveHidePrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FloatMoveHidePrompt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void changeStatus(boolean dismiss) {
        // The early return on an unchanged state means the 60 ms vibration fires once each time
        // the point enters the box, not on every move.
        if (dismiss == selectDismiss) return;
        this.selectDismiss = dismiss;
        iv.setEnabled(dismiss);
        tv.setTextColor(dismiss ? getResources().getColor(R.color.sy_float_select_color) : Color.WHITE);
        if (selectDismiss) {
            vibrator.vibrate(60L);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sy_float_hide_prompt, this, true);
        ll = findViewById(R.id.sy_float_prompt_ll);
        iv = findViewById(R.id.sy_float_prompt_iv);
        tv = findViewById(R.id.sy_float_prompt_tv_tip);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Set to the opposite value first so that changeStatus(false) gets past its early return
        // and applies the white text and disabled icon.
        selectDismiss = true;
        changeStatus(false);
    }

    public static FloatMoveHidePrompt instance(Activity activity) {
        return Single.INSTANCE.getPrompt(activity);
    }

    public static WeakReference<FloatMoveHidePrompt> instanceWr(Activity activity) {
        return Single.INSTANCE.getPromptWr(activity);
    }

    /**
     * 显示
     */
    public void addWindow() {
        // A parent means the view is already attached; show calls this on every move, so the view
        // is added only once.
        if (getParent() != null) return;
        try {
            WindowManager manager = getWindowManager();
            WindowManager.LayoutParams params = Single.getLayoutParams();
            params.token = windowToken;
            params.type |= WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA;
            // Any exception, such as a rejected token, is printed and swallowed, leaving the view
            // detached until the next call.
            manager.addView(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeXY(float pxPathLen, float x, float y) {
        show(x, y);
        WindowManager manager = getWindowManager();
        Rect rect = new Rect();
        manager.getDefaultDisplay().getRectSize(rect);
        // x and y are offsets from the screen centre; adding half the display size makes them
        // absolute, e.g. x 0 on a 1080 px wide display gives 540.
        float xSquareMid = x + rect.right / 2f;
        float ySquareMid = y + rect.bottom / 2f;
        // The box is the inner layout widened by pxPathLen and made taller by half of it. Example:
        // a 200×100 layout at x 440, y 0, with pxPathLen 40 on a display 2340 high, gives x
        // 420..660 and y 2210..2330.
        int w = (int) (ll.getWidth() + pxPathLen);
        int h = (int) (ll.getHeight() + pxPathLen / 2f);
        float xSquareStart = ll.getX() - pxPathLen / 2f;
        // rect.bottom − h puts the box at the bottom of the display, matching the window's bottom
        // gravity.
        float ySquareStart = ll.getY() + (rect.bottom - h) - pxPathLen / 4f;
        boolean selectCancel = xSquareMid >= xSquareStart && xSquareMid <= xSquareStart + w &&
                ySquareMid >= ySquareStart && ySquareMid <= ySquareStart + h;
        changeStatus(selectCancel);
    }


    public void dismiss() {
        // Skips removal when the view is not attached; selectDismiss keeps its last value after
        // removal.
        if (getParent() == null) return;
        getWindowManager().removeViewImmediate(this);
    }


    public WindowManager getWindowManager() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                getContext().getSystemService(WindowManager.class) :
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isSelectDismiss() {
        return selectDismiss;
    }

    public FloatMoveHidePrompt setSelectDismiss(boolean selectDismiss) {
        changeStatus(selectDismiss);
        return this;
    }

    public void setToken(IBinder windowToken) {
        this.windowToken = windowToken;
    }

    /**
     * 展示View，判断当前中点坐标是否在屏幕中间区域，否则不进行显示
     */
    public void show(float sx, float sy) {
        addWindow();
        WindowManager manager = getWindowManager();
        Rect rect = new Rect();
        manager.getDefaultDisplay().getRectSize(rect);
        float squareMid = sx + rect.right / 2f;
        float squareEndMid = rect.bottom;
        // 52 dp in pixels, e.g. 156 at density 3; on a 1080 px display the view is visible only
        // while the absolute x is above 156 and below 924.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,52, getResources().getDisplayMetrics());
        boolean show = squareMid > width && squareMid < rect.right - width;
        setVisibility(show ? VISIBLE : GONE);
    }


}
