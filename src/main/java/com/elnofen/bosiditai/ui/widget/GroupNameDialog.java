/*
 * Collects a group name. Confirm hides the keyboard, trims the text and rejects an empty name or
 * one longer than 16 characters with a toast; otherwise it passes the name to the listener. When a
 * listener is set, the dialog stays open after a valid confirm, so the listener decides when to
 * dismiss it. Every dismiss clears the field for the next showing.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.Tools;

/**
 * enter name dialog
 */

public class GroupNameDialog extends Dialog {

    /**
     * Package-private so the binding class can assign it.
     */
    EditText etName;

    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Kept for toasts, string lookups and hiding the keyboard.
     */
    private Context context;

    public GroupNameDialog(Context context) {
        super(context, R.style.white_dialog);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_group_name, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Clearing the field here means cancel, back press and the listener's own dismiss all
        // leave an empty field for the next show.
        etName.setText("");
        super.dismiss();
    }

    @Override
    public void cancel() {
        dismiss();
    }

    public void confirm() {
        // The keyboard is hidden through the focused view's window token before validation, so it
        // closes even when the name is rejected.
        Tools.hideKeyboard(context, getCurrentFocus().getWindowToken());

        String name = etName.getText().toString().trim();

        // Whitespace-only input is empty after trimming: "   " shows the input_name_tip toast and
        // keeps the dialog open.
        if (TextUtils.isEmpty(name)) {
            Tools.showToast(context, context.getString(R.string.input_name_tip));
            return;
        }

        // Length is counted after trimming: "  Living room  " becomes 11 characters and passes,
        // while a 17-character name is refused.
        if (name.length() > 16) {
            Tools.showToast(context, context.getString(R.string.name_too_long));
            return;
        }

        // With a listener set, the dialog is left open; without one, confirm simply closes it.
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick(name);
        } else {
            dismiss();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(String name);
    }
}
