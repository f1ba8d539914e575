/*
 * Shows a cancelable dialog asking the user to confirm logging out, reusing the delete-dialog
 * layout with its title text replaced. The companion binding class routes the two button clicks to
 * cancel() and confirm(). confirm() notifies the registered listener, if there is one, and then
 * closes the dialog.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;

public class LogoutConfirmDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private OnConfirmClickListener onConfirmClickListener;

    public LogoutConfirmDialog(Context context) {
        super(context, R.style.white_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null, false);
        // Binding has to run before the title is set below, because it is what fills tvTitle from
        // root.
        ButterKnife.bind(LogoutConfirmDialog.this, root);
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(R.string.confirm_logout);
    }

    public void cancel() {
        dismiss();
    }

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
