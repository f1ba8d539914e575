/*
 * List adapter that shows Group rows with a name and a checkbox. It keeps a selection set that
 * toggleSel flips for each row, and getView draws every checkbox from that set.
 */
package com.elnofen.bosiditai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.Group;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lone devices to pick for a group; the selection keeps the order in which rows were picked.
 */
public class GroupAddDeviceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Group> groups;
    private Set<Group> selDevices = new LinkedHashSet<>();

    public GroupAddDeviceAdapter(Context context, ArrayList<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * remove returns false when the group was not selected, and the group is then added;
     * membership follows Group's equals and hashCode. notifyDataSetChanged redraws the checkboxes.
     */
    public void toggleSel(int position) {
        Group group = groups.get(position);
        if (!selDevices.remove(group)) {
            selDevices.add(group);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so later toggles show up in it.
     */
    public Set<Group> getSelDevices() {
        return selDevices;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_add, parent, false);
        }
        // The checkbox is set on every call, since a recycled row would otherwise keep another
        // group's state.
        Group group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(group.getName());
        ((CheckBox) convertView.findViewById(R.id.cb_sel)).setChecked(selDevices.contains(group));
        return convertView;
    }
}
