package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.bradetro.ebusiness.model.GroupItems;

/**
 * Abstract base adapter over an array of GroupItems. Counts, lookups and ids come straight from
 * array positions, and subclasses supply the group and child views. A null array reads as zero
 * groups. setData only swaps the array and does not call notifyDataSetChanged.
 */
public abstract class EbizExpandableListAdapter extends BaseExpandableListAdapter {
    public final LayoutInflater mInflater;
    public final Context mContext;

    public GroupItems[] groupList;

    public EbizExpandableListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Copies the group's item collection to an array on each call and indexes it by
        // childPosition.
        return groupList[groupPosition].getItems().toArray()[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item collection is null counts as having no children.
        return (groupList[groupPosition].getItems() != null) ? groupList[groupPosition].getItems().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return (groupList == null) ? 0 : groupList.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, reported as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(GroupItems[] groups) {
        groupList = groups;
    }


}
