/*
 * Supplies a Spinner with commission graph types, showing each one's title in a compact layout for
 * the selected item and a separate layout for the dropdown list. Each inflated view is tagged with
 * a string naming the layout it came from, so a recycled view from the other layout is inflated
 * again instead of reused. Both view methods take their text from getTitle.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.model.CommissionMenu;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class CommissionSpinnerAdapter extends BaseAdapter {

    public final ArrayList<CommissionMenu.GraphType> mCommissionGraphTypes = new ArrayList<>();

    public final LayoutInflater inflater;

    public final Context mContext;

    public CommissionSpinnerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows every entry twice.
     */
    public void addItems(ArrayList<CommissionMenu.GraphType> items) {
        mCommissionGraphTypes.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCommissionGraphTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommissionGraphTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when its tag marks it as the compact layout; otherwise a fresh
        // view is inflated and tagged.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) { // if it's not recycled, initialize some attributes
            convertView = inflater.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(getTitle(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same tag check as getView, with the dropdown marker, so the two layouts never swap
        // views.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) { // if it's not recycled, initialize some attributes
            convertView = LayoutInflater.from(mContext).inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(getTitle(position));
        return convertView;
    }

    public final String getTitle(int position) {
        // Out-of-range positions yield an empty title; with three items, positions -1 and 3 both
        // return "".
        return position >= 0 && position < mCommissionGraphTypes.size() ? mCommissionGraphTypes.get(position).title : "";
    }
}
