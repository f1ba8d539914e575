// Stand-in for the Android-PickerView library: one wheel (the platform NumberPicker) in a dialog with cancel and submit.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final NumberPicker picker;
    private final AlertDialog dialog;
    private final boolean cyclic;

    private OptionsPickerView(final Builder b) {
        cyclic = b.cyclic;
        picker = new NumberPicker(b.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dialog = new AlertDialog.Builder(b.context)
                .setView(picker)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // options2 and options3 are always 0, unlike the library, which passes the
                        // second and third wheels' indexes.
                        b.listener.onOptionsSelect(picker.getValue(), 0, 0, dialog.getButton(which));
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
    }

    public void setPicker(List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        picker.setValue(option1);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private boolean cyclic;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /**
         * Only cyclic1 is kept, for the single wheel. The library keeps one flag for each of its
         * up to three wheels.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        // Styling and options the single wheel has no use for are taken and ignored.
        public Builder setSubCalSize(int size) { return this; }

        public Builder setTitleSize(int size) { return this; }

        public Builder setTitleColor(int color) { return this; }

        public Builder setSubmitColor(int color) { return this; }

        public Builder setCancelColor(int color) { return this; }

        public Builder setTitleBgColor(int color) { return this; }

        public Builder setBgColor(int color) { return this; }

        public Builder setContentTextSize(int size) { return this; }

        public Builder isCenterLabel(boolean center) { return this; }

        /**
         * The preselection is dropped here, unlike the library's builder, which starts the wheels
         * on these options.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) { return this; }

        public Builder isDialog(boolean isDialog) { return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
