/*
 * Hosts BaseFragments in a single frame container and runs add, remove and replace transactions
 * only while the activity is alive. It also makes the content, panel and status bar transparent
 * and applies the keyboard-resize workaround. The smallContainer overloads shrink the container to
 * a fraction of the screen depending on orientation, with a fixed aspect ratio.
 */
package com.torritor.sy.sdk.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.AndroidBug5497Workaround;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.wx.fx.sdk.R;

public abstract class ContainerActivity extends BaseActivity implements FragmentActivityEvent {

    /**
     * True from onCreate until onDestroy; fragment transactions requested outside that window are
     * dropped instead of being committed on an activity that is not alive.
     */
    private boolean alive = false;

    /**
     * Portrait height is width × 0.75, and landscape width is height ÷ 0.75.
     */
    public static final double ASPECT_RATIO = 0.75;

    public static final double PORTRAIT_RATIO = 0.9;
    public static final double LANDSCAPE_RATIO = 0.85;

    @Override
    public void add(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(getContainerId(), fragment)
                .commit();
    }

    /**
     * 子类可重写此布局
     * return 设置的布局 @LayoutRes
     */
    protected int contentViewRes() {
        // An overriding layout must still contain sy_fl_web_container and sy_fl_panel, because
        // getContainer and setPanelColor look those ids up.
        return R.layout.sy_activity_web_container;
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected FrameLayout getContainer() {
        return findViewById(getContainerId());
    }

    protected int getContainerId() {
        return R.id.sy_fl_web_container;
    }

    protected boolean isLandscape() {
        return SyGlobalUtils.syUtil().isLandscape(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        // The layout must be set before setPanelColor, since findViewById returns nothing for the
        // panel until the content view exists.
        setContentView(contentViewRes());
        findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
        setPanelColor(Color.TRANSPARENT);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    @Override
    public void remove(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }

    @Override
    public void replace(BaseFragment fragment) {
        if (!alive) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment)
                .commit();
    }

    protected void setPanelColor(@ColorInt int color) {
        findViewById(R.id.sy_fl_panel).setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    protected void smallContainer() {
        double sizeRatio = isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO;
        smallContainer(sizeRatio, ASPECT_RATIO);
    }

    /**
     * Portrait example: 1080 px wide at 0.9 gives width 972 and height 729 (972 × 0.75); landscape
     * example: 1080 px high at 0.85 gives height 918 and width 1224 (918 ÷ 0.75).
     */
    protected void smallContainer(double sizeRatio, double aspectRatio) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width;
        int height;
        if (!isLandscape()) {
            width = (int) (displayMetrics.widthPixels * sizeRatio);
            height = (int) (width * aspectRatio);
        } else {
            height = (int) (displayMetrics.heightPixels * sizeRatio);
            width = (int) (height / aspectRatio);
        }
        ViewGroup.LayoutParams layoutParams = getContainer().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        getContainer().setLayoutParams(layoutParams);
    }

    protected void smallContainer(LoadConfig.SizeType sizeType) {
        // MEDIUM_SMALL in landscape uses the full height: 1080 px gives width 1542 (1080 ÷ 0.7,
        // truncated); any other size type leaves the container unchanged.
        switch (sizeType) {
            case SMALL:
                smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, ASPECT_RATIO);
                break;
            case MEDIUM_SMALL:
                smallContainer(isLandscape() ? 1.0d : PORTRAIT_RATIO, 0.7);
                break;
        }
    }
}
