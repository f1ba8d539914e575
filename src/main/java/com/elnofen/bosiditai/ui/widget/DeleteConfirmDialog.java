/*
 * Asks the user to confirm deleting a group, shows the group's name in its title and hands the
 * group to a listener on confirm. ButterKnife fills the title field and wires the two buttons
 * through DeleteConfirmDialog_ViewBinding. Without setGroup, the listener receives null.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.Group;

/**
 * delete confirm dialog
 */

public class DeleteConfirmDialog extends Dialog {

    /**
     * Package-private so the binding class can assign it.
     */
    TextView tvTitle;

    private OnConfirmClickListener onConfirmClickListener;
    private Group group;

    public DeleteConfirmDialog(Context context) {
        super(context, R.style.white_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        if (group != null) {
            tvTitle.setText(String.format(context.getString(R.string.confirm_delete), group.getName()));
        }
    }

    /**
     * The title is the confirm_delete string with the group's name substituted; group must be
     * non-null, since its name is read immediately.
     */
    public void setGroup(Group group) {
        this.group = group;
        if (tvTitle!=null){
            tvTitle.setText(String.format(getContext().getString(R.string.confirm_delete), group.getName()));
        }
    }

    /**
     * Back presses and touches outside also go through cancel, so they close the dialog the same
     * way as the cancel button.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * The listener runs before dismiss, and the dialog closes whether or not a listener is set.
     */
    public void confirm() {
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick(group);
        }

        dismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(Group group);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
