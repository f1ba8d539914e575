/*
 * Adapter for a list of Device rows, each a SwipeMenuLayout that shows the device name. getView
 * wires each row's menu and touch callbacks to one shared OnItemControlListener and passes the
 * row's position, so the owner handles delete taps and double taps.
 */
package com.elnofen.bosiditai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;

import java.util.ArrayList;

/**
 * The devices of one group. Rows use the XML SwipeMenuLayout, whose menu is fixed (inner settings,
 * delete); the first is hidden and delete (index 1) reported.
 */
public class DeviceListAdapter extends ArrayAdapter<Device> {
    private Context context;
    private OnItemControlListener onItemControlListener;

    public DeviceListAdapter(Context context, ArrayList<Device> devices) {
        super(context, 0, devices);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The first menu item is hidden only when a row is inflated; recycled rows come from this
        // same layout and keep it hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false);
            // A device has no inner settings here: only the delete item is shown.
            ((SwipeMenuLayout) convertView).getMenuView().getChildAt(0).setVisibility(View.GONE);
        }
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) convertView;
        // Listeners are replaced on every call because a recycled row may now stand for a
        // different position; the captured final position is the one reported.
        swipeMenuLayout.setOnMenuClickListener(new SwipeMenuLayout.OnMenuClickListener() {
            @Override
            public void onMenuClick(boolean isSwipe, int index) {
                // Index 0 is the hidden item, so only index 1 is forwarded. With no listener set,
                // the tap is dropped.
                if (index == 1 && onItemControlListener != null) {
                    onItemControlListener.onDeleteClick(position);
                }
            }
        });
        // Only onMacDoubleClick is forwarded; the other three callbacks do nothing here.
        swipeMenuLayout.setOnLayoutTouchListener(new SwipeMenuLayout.OnLayoutTouchListener() {
            @Override
            public void onSwipeOver() {
            }

            @Override
            public void onMacClick() {
            }

            @Override
            public void onMacDoubleClick() {
                if (onItemControlListener != null) {
                    onItemControlListener.onMacDoubleClick(position);
                }
            }

            @Override
            public void onPowLongPress() {
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }

    public void setOnItemControlListener(OnItemControlListener onItemControlListener) {
        this.onItemControlListener = onItemControlListener;
    }

    public interface OnItemControlListener {
        void onMacDoubleClick(int position);

        void onDeleteClick(int position);
    }
}
