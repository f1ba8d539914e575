/*
 * Lets the user type a new name for a group, prefilled with the group's current name, and checks
 * it before handing it to a listener. Showing the dialog raises the soft keyboard and selects the
 * whole text, and dismissing it clears the field. setGroup() must be called first, because
 * confirm() does nothing without a group.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.utils.SoftInputUtils;
import com.elnofen.bosiditai.utils.Tools;

public class RenameDialog extends Dialog {

    @BindView(R.id.et_name)
    EditText etName;

    private Group group;

    private Context context;

    private OnConfirmClickListener onConfirmClickListener;

    public RenameDialog(Context context) {
        super(context, R.style.white_dialog);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null, false);
        ButterKnife.bind(RenameDialog.this, root);
        setContentView(root);
        if (null != group) {
            etName.setText(group.getName());
        }
        // This runs on every show, once the window exists, so the keyboard appears and any typing
        // replaces the old name at once.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                SoftInputUtils.showSoftInput(context);
                etName.selectAll();
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing the field here means a later show contains only what setGroup() puts in.
        etName.setText("");
        super.dismiss();
    }

    public void cancel() {
        dismiss();
    }

    public void confirm() {
        Tools.hideKeyboard(context, getCurrentFocus().getWindowToken());
        // The name is trimmed first, so "  ab  " counts as 2 characters and an all-blank entry
        // fails the empty check. A name of 17 or more characters gets a toast, and the dialog
        // stays open.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Tools.showToast(context, context.getString(R.string.input_name_tip));
            return;
        }
        if (name.length() > 16) {
            Tools.showToast(context, context.getString(R.string.name_too_long));
            return;
        }
        if (group == null) return;
        // When a listener is set, the dialog stays open and the listener is left to dismiss it.
        // Without a listener, the dialog simply closes.
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick(name, group);
        } else {
            dismiss();
        }
    }

    public void setGroup(Group group) {
        this.group = group;
        if (null != etName) {
            etName.setText(group.getName());
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(String name, Group group);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
