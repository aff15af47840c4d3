package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The FX notice (disclaimer): which FX server the game talks to.
 */
public final class UriTipDialog {

    private UriTipDialog() {
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("发行免责声明")
                .setMessage(String.format("当前发行服务地址：%s", FxGlobalUtil.instance().getHost()))
                .setPositiveButton("知道了", null)
                .show();
    }
}
