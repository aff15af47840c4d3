/*
 * A single-line text view used as the bubble label: init gives it white 10sp text, a default
 * background drawable, padding and a six-em width with a marquee. setConfig applies text, text
 * color and a background tint from a Config, turning the marquee off for text of six characters or
 * fewer. It is focusable in touch mode because a TextView marquee scrolls only while the view is
 * focused or selected, and AirBubblesConfig requests focus after adding it.
 */
package com.torritor.sy.sdk.core.fun.floatball.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.wx.fx.sdk.R;

public class AirBubblesShowView extends AppCompatTextView {

    public AirBubblesShowView(Context context) {
        super(context);
        init(context);
    }

    int dp(int dp) {
        return (int) SyGlobalUtils.syUtil().dp2px(dp);
    }

    void init(Context context) {
        setTextColor(Color.parseColor("#ffffff"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        setBackgroundResource(R.drawable.sy_float_air_bubbles_default_background);
        setPadding(dp(8), dp(2), dp(8), dp(2));
        setEms(6);
        setSingleLine(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setConfig(Config config) {
        String content = config.getContent();
        setText(content);

        // The six-character cut-off goes with setEms(6): a 4-character text stays still, a
        // 10-character one scrolls.
        if (content.length() <= 6) {
            setEllipsize(null);
            Log.d(TAG, "setConfig: 设置取消跑马灯效果");
        } else {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        setTextColor(config.getTextColor());
        // Mutated first: the resource's drawable state is shared with every other bubble.
        Drawable drawable = getBackground().mutate();
        // The tint recolors the default background with the config's background color.
        DrawableCompat.setTint(drawable, config.getBackgroundColor());
    }

    /**
     * Builder-style holder whose setters return this so they chain; the colors are ARGB ints as
     * returned by Color.parseColor.
     */
    public static class Config {
        private String content;

        private int textColor;

        private int backgroundColor;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public String getContent() {
            return content;
        }

        public int getTextColor() {
            return textColor;
        }

        public Config setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Config setContent(String content) {
            this.content = content;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    public static final String TAG = "sy-air-bubble";
}
