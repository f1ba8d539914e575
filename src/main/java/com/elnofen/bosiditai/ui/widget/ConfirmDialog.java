/*
 * A cancelable confirmation dialog with a title, a cancel button and a confirm button. The title
 * can be set with setMsg at any time. Confirm calls an optional listener and then closes the
 * dialog. Cancel, a back press or a tap outside the dialog only closes it.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;

public class ConfirmDialog extends Dialog {
    TextView tvTitle;

    private String msg;
    private OnConfirmClickListener onConfirmClickListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.white_dialog);
        // The layout is inflated and bound before setContentView, so tvTitle is ready before the
        // dialog is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(msg)) {
            tvTitle.setText(msg);
        }
    }

    /**
     * The message is stored and also written to the title straight away if the view is already
     * bound.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (tvTitle != null) {
            tvTitle.setText(msg);
        }
    }

    /**
     * Dialog routes back press and outside touch through cancel, so those paths now close the
     * dialog just like the cancel button.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing.
     */
    public void confirm() {
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick();
        }
        dismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
