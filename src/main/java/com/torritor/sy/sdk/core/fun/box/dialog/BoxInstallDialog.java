/*
 * Confirmation dialog offering to download and install the box, with the box name colored in its
 * message. createAndShow is the entry point: it sets the name and listener before show(). onCreate
 * closes an instance restored without a listener. The download button runs the listener and then
 * dismisses; cancel only dismisses.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torritor.wx.fx.sdk.R;

public class BoxInstallDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = "box_download_install_dialog";
    private String name;
    private View.OnClickListener installClickListener;

    public void setInstallClickListener(View.OnClickListener installClickListener) {
        this.installClickListener = installClickListener;
    }

    public static void createAndShow(FragmentManager fragmentManager, String name, View.OnClickListener listener){
        BoxInstallDialog boxInstallDialog = new BoxInstallDialog();
        boxInstallDialog.setName(name);
        boxInstallDialog.setInstallClickListener(listener);
        // Kept through a recreated activity, with its name and listener
        boxInstallDialog.setRetainInstance(true);
        boxInstallDialog.show(fragmentManager, FRAGMENT_TAG);
    }

    private void setName(String name) {
        this.name = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the app's process ended: without its name and listener it closes
        if (installClickListener == null) {
            // Turning off showsDialog keeps onCreateDialog from running, and that method needs a
            // non-null name.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.sy_box_download_install_dialog, null);

        TextView tvMessage = view.findViewById(R.id.tvMessage);

        // The formatted tip must contain name so indexOf finds it. E.g. name "Box" found at index
        // 5 colors characters 5 up to 8.
        String text = String.format(getString(R.string.sy_box_download_install_tip_str), name);
        int start = text.indexOf(name);
        int end = start + name.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The span's click does nothing. It is used only to recolor the name and drop the
        // underline a ClickableSpan draws by default.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.sy_height_weight_color));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMessage.setText(spannableStringBuilder);

        view.findViewById(R.id.tvCancel).setOnClickListener(v->{
            dismiss();
        });

        view.findViewById(R.id.tvDownload).setOnClickListener(v->{
            // The listener runs first, with the download button as v, and then the dialog closes.
            installClickListener.onClick(v);
            dismiss();
        });


        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(view);
        dialog.show();
        // Transparent window, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
