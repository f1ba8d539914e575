/*
 * Asks the user to confirm removing a device, showing the device name in the title through the
 * confirm_remove format string. setDevice() must be called before the dialog is shown, so that the
 * title is filled and confirm() has a device to pass to the listener. confirm() closes the dialog
 * whether or not a listener is set.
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
import com.elnofen.bosiditai.data.device.Device;

public class RemoveConfirmDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private OnConfirmClickListener onConfirmClickListener;

    /**
     * The device is passed back unchanged in onConfirmClick and stays null until setDevice() is
     * called.
     */
    private Device device;

    public RemoveConfirmDialog(Context context) {
        super(context, R.style.white_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null, false);
        ButterKnife.bind(RemoveConfirmDialog.this, root);
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (device != null) {
            tvTitle.setText(String.format(context.getString(R.string.confirm_remove), device.getName()));
        }
    }

    public void setDevice(Device device){
        this.device = device;
        if(tvTitle != null){
            // Replacing the text on each call means a reused dialog always shows the most recently
            // set device's name.
            tvTitle.setText(String.format(getContext().getString(R.string.confirm_remove), device.getName()));
        }
    }

    public void cancel() {
        dismiss();
    }

    public void confirm() {
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick(device);
        }
        dismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(Device device);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
