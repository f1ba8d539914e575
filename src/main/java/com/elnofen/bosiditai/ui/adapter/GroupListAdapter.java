/*
 * Shows one row per group in a list, based on the groups held by DataContainer. getView inflates
 * or reuses a row and reads the group at that position. It shows the group's name, and its on/off
 * state and mode icon come from the group's head child device. Touches on the row's swipe menu and
 * switch are passed to an optional OnItemControlListener as the row position. A swipe-over on a
 * group with more than one member instead opens GroupEditActivity for that group's gid.
 */
package com.elnofen.bosiditai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.ui.GroupEditActivity;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;

public class GroupListAdapter extends ArrayAdapter {
    private Context context;
    private OnItemControlListener onItemControlListener;

    public GroupListAdapter(Context context) {
        // Resource id 0 is passed because getView inflates item_group_list itself. The adapter's
        // item count comes from the groups list handed in here.
        super(context, 0, DataContainer.getInstance().getGroups());
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse, and its ViewHolder is stored
        // as the tag. A reused row gets its holder back from that tag, so the lookups run once per
        // row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // This cast assumes the group's head child is a D90A80J. A ClassCastException is not
            // caught below.
            Group group = DataContainer.getInstance().getGroups().get(position);
            D90A80J headChildDevice = (D90A80J) group.getHeadChild();
            // Listeners are set again on every bind because a reused row may now show a different
            // position. Each closure captures this call's position and group.
            viewHolder.swipeMenuLayout.setOnMenuClickListener(new SwipeMenuLayout.OnMenuClickListener() {
                @Override
                public void onMenuClick(boolean isLeft, int index) {
                    // Menu index 0 means inner settings and any other index means delete,
                    // whichever side the menu is on.
                    if (index == 0) {
                        if (onItemControlListener != null) {
                            onItemControlListener.onInnerSettingClick(position);
                        }
                    } else {
                        if (onItemControlListener != null) {
                            onItemControlListener.onDeleteClick(position);
                        }
                    }
                }
            });
            viewHolder.swipeMenuLayout.setOnLayoutTouchListener(new SwipeMenuLayout.OnLayoutTouchListener() {
                @Override
                public void onMacClick() {
                    if (onItemControlListener != null) {
                        onItemControlListener.onMacClick(position);
                    }
                }

                @Override
                public void onSwipeOver() {
                    // A lone device has gid 0, which names no one group.
                    if (group.getChildSize() > 1) {
                        Intent intent = new Intent(context, GroupEditActivity.class);
                        // The head child's gid is used to identify the whole group.
                        intent.putExtra("gid", group.getHeadChild().getGid());
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onPowLongPress() {

                }

                @Override
                public void onMacDoubleClick() {
                    if (onItemControlListener != null) {
                        onItemControlListener.onMacDoubleClick(position);
                    }
                }
            });
            viewHolder.tvName.setText(group.getName());
            viewHolder.ivOnOff.setSelected(headChildDevice.onOff);
            viewHolder.ivOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemControlListener != null) {
                        onItemControlListener.onOnOffClick(position);
                    }
                }
            });
            // The mode is cast to int to pick an icon. Codes 1 to 3 are written as literals and
            // the rest use D90A80J constants. For example, mode 2 shows the moon icon.
            switch ((int) headChildDevice.mode) {
                case 1:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_sun_list);
                    break;
                case 2:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_moon_list);
                    break;
                case 3:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_snow_list);
                    break;
                case D90A80J.MODE_TIME:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_time_list);
                    break;
                case D90A80J.MODE_WAVE:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_wave_list);
                    break;
                case D90A80J.MODE_WIRE:
                    viewHolder.ivMode.setImageResource(R.drawable.sel_home_list);
                    break;
                default:
                    // An unknown mode sets resource 0, which clears any icon left over from the
                    // row's previous use.
                    viewHolder.ivMode.setImageResource(0);
                    break;
            }
            // Both icons use the selected state to show the head device's on/off.
            viewHolder.ivMode.setSelected(headChildDevice.onOff);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setOnItemControlListener(OnItemControlListener onItemControlListener) {
        this.onItemControlListener = onItemControlListener;
    }

    /**
     * Every callback receives the adapter position of the row that was touched.
     */
    public interface OnItemControlListener {
        void onOnOffClick(int position);

        void onInnerSettingClick(int position);

        void onDeleteClick(int position);

        void onMacClick(int position);

        void onMacDoubleClick(int position);
    }

    static class ViewHolder {
        /**
         * These fields are filled by GroupListAdapter$ViewHolder_ViewBinding when ButterKnife.bind
         * runs in the constructor.
         */
        SwipeMenuLayout swipeMenuLayout;
        TextView tvName;
        ImageView ivOnOff;
        ImageView ivMode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
