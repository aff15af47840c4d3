package com.torritor.sy.sdk.core.web.third;

/**
 * What ThirdApplicationContainerActivity shows: the page URL, the container size and what the back
 * key does.
 */
public class LoadConfig {

    /**
     * FULL keeps the container as the layout makes it; SMALL and MEDIUM_SMALL shrink it
     * (ContainerActivity.smallContainer(SizeType)).
     */
    public enum SizeType {
        FULL, SMALL, MEDIUM_SMALL
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    private final String url;
    private SizeType sizeType = SizeType.FULL;
    private boolean canBackToFinishActivity = true;
    private OnBackPressedListener onBackPressedListener;

    public LoadConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public LoadConfig setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    /** Whether the back key closes the page (default true). */
    public boolean isCanBackToFinishActivity() {
        return canBackToFinishActivity;
    }

    public LoadConfig setCanBackToFinishActivity(boolean canBackToFinishActivity) {
        this.canBackToFinishActivity = canBackToFinishActivity;
        return this;
    }

    public OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    /** Runs on the back key, before the page closes (if it may). */
    public LoadConfig setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
        return this;
    }
}
