/*
 * Install-finished prompt built on BtQuestionDialog, with cancel and launch buttons. start() shows
 * it through the activity's platform fragment manager, with the caller's action on the launch
 * button.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class BtInstallFinishToSkipDialog extends BtQuestionDialog {

    /**
     * No-op default, used only when the setter is never called.
     */
    private View.OnClickListener onRightBtnClickListener = view -> {

    };

    @Override
    protected String leftBtnName() {
        return "取消";
    }

    @Override
    protected CharSequence title() {
        return "安装完成";
    }

    @Override
    protected String rightBtnName() {
        return "启动";
    }

    @Override
    protected void rightBtnClick() {
        // The launch action receives a null view, then the dialog closes. The left button's
        // dismiss comes from the base class.
        onRightBtnClickListener.onClick(null);
        dismiss();
    }

    public static void start(@NonNull Activity context, View.OnClickListener onClickListener) {
        BtInstallFinishToSkipDialog boxInstallTipDialog = new BtInstallFinishToSkipDialog();
        boxInstallTipDialog.setOnRightBtnClickListener(onClickListener);
        boxInstallTipDialog.show(context.getFragmentManager(), "sy_bt_download_dialog");
    }

    public void setOnRightBtnClickListener(View.OnClickListener onRightBtnClickListener) {
        this.onRightBtnClickListener = onRightBtnClickListener;
    }
}
