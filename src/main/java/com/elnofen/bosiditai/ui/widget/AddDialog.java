/*
 * A bottom-anchored dialog that offers to add a device or a group, or to cancel. ButterKnife
 * routes taps on those three views to click. The add choices notify an optional listener and then
 * close the dialog.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;

public class AddDialog extends Dialog {


    private OnItemClickListener onItemClickListener;

    public AddDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add);
        ButterKnife.bind(this);
        // This runs after setContentView and bind, because the window needs its content before it
        // can be placed at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * The choice is made from the tapped view's id. With no listener set, an add choice only
     * closes the dialog.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_device:
                if (onItemClickListener != null) {
                    onItemClickListener.onAddDeviceClick();
                }
                dismiss();
                break;
            case R.id.tv_add_group:
                if (onItemClickListener != null) {
                    onItemClickListener.onAddGroupClick();
                }
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }


    public interface OnItemClickListener {
        void onAddDeviceClick();

        void onAddGroupClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
