/*
 * Template for two-button question dialogs on the platform DialogFragment. Subclasses give the
 * title, the button texts and the right-button action; the base inflates one shared layout and
 * wires the buttons. The left button always dismisses, but the right one only calls rightBtnClick,
 * so a subclass must dismiss itself. Two empty hooks let subclasses adjust the builder before
 * create() and the dialog after it.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.torritor.wx.fx.sdk.R;

public abstract class BtQuestionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        @LayoutRes int dialogLayout = R.layout.sy_box_install_box_yes_dialog;
        View view = LayoutInflater.from(getActivity()).inflate(dialogLayout, null);
        TextView dialogTitle = view.findViewById(R.id.sdk_dialog_title);
        TextView dialogCancel = view.findViewById(R.id.sdk_cancel);
        TextView dialogStart = view.findViewById(R.id.sdk_start);
        dialogTitle.setText(title());
        dialogCancel.setText(leftBtnName());
        dialogStart.setText(rightBtnName());
        dialogCancel.setOnClickListener(v -> {
            dismiss();
        });

        dialogStart.setOnClickListener(v -> {
            rightBtnClick();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The hook runs before setView and create, so changes made to the builder are carried into
        // the created dialog.
        alertDialogBuilder(builder);

        AlertDialog alertDialog = builder.setView(view).create();
        alertDialog(alertDialog);
        // Transparent window, so only the layout's own background shows; this is set after the
        // alertDialog hook has run.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return alertDialog;
    }

    protected void alertDialogBuilder(AlertDialog.Builder builder) {

    }

    protected void alertDialog(AlertDialog alertDialog) {

    }

    protected abstract String leftBtnName();

    protected abstract CharSequence title();

    protected abstract String rightBtnName();

    protected abstract void rightBtnClick();
}
