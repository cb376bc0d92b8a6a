/*
 * Renders the navigation drawer as an expandable list of NavDrawerGroup headers and NavDrawerChild
 * rows, drawing the selected group and child in pink. The host stores the selection through
 * setCurrentGroup and setCurrentChild, and each getGroupView and getChildView call compares its
 * own position against those values. Group rows reuse recycled views through a tagged
 * NavGroupHolder, while child rows are inflated fresh on every call.
 */
package com.bradetro.ebusiness.navdrawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.EbizExpandableListAdapter;
import com.bradetro.ebusiness.util.VgTextUtil;

public class NavigationDrawerAdapter extends EbizExpandableListAdapter {

    /**
     * Packed position of the selected child, as built by
     * ExpandableListView.getPackedPositionForChild, and compared with each drawn child's packed
     * value.
     */
    public long mCurrentChild;
    /**
     * Plain group index of the selected group, compared directly with the int group position.
     */
    public long mCurrentGroup;

    public NavigationDrawerAdapter(Context context, NavDrawerGroup[] data) {
        super(context);
        setData(data);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        NavDrawerChild child = (NavDrawerChild) getChild(groupPosition, childPosition);
        // The incoming convertView is ignored and a new row is inflated each time, so child views
        // are never recycled.
        convertView = mInflater.inflate(R.layout.row_navdrawer_child, parent, false);
        NavChildHolder holder = new NavChildHolder(convertView);

        // set the title for the row
        holder.title.setText(VgTextUtil.getString(child.title));
        convertView.setId(NavigationUtils.getMenuId(child.type));

        // set text color
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        // The title and counter share one colour: pink when this row's packed position equals
        // mCurrentChild, and dim gray otherwise.
        ColorStateList titleColor = AppCompatResources.getColorStateList(mContext, packedPosition == mCurrentChild ?
                R.color.side_menu_pink : R.color.dim_gray);
        holder.title.setTextColor(titleColor);
        holder.counter.setTextColor(titleColor);

        // show the counter if needed
        if( child.isCounterVisible ) {
            holder.counter.setVisibility(View.VISIBLE);
            holder.counter.setText(child.counter);
        }
        else {
            holder.counter.setVisibility(View.GONE);
        }

        // separators
        if (isLastChild ) {
            holder.mSeparatorBottom.setVisibility(View.VISIBLE);
        } else {
            holder.mSeparatorBottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NavGroupHolder holder = null;
        final NavDrawerGroup group = (NavDrawerGroup) getGroup(groupPosition);

        // When no view is recycled, a new view is inflated and its holder is stored as the tag.
        // Otherwise the holder is read back from the recycled view's tag below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_navdrawer_group, parent, false);
            holder = new NavGroupHolder(convertView);
            convertView.setTag(holder);
        }

        if (holder == null) {
            holder = (NavGroupHolder) convertView.getTag();
        }

        // if there is no menu item set, hide the container
        if( group.type == null ) {
            holder.container.setVisibility(View.GONE);
            return convertView;
        }

        holder.container.setVisibility(View.VISIBLE);

        // set the title for the group
        holder.groupTitle.setText(VgTextUtil.getString(group.title));
        convertView.setId(NavigationUtils.getMenuId(group.type));

        boolean allCaps = false;

        // Every group title is shown in capitals except the group whose type is legalcorner.
        if (!"legalcorner".equals(group.type)) {
            allCaps = true;
        }

        holder.groupTitle.setAllCaps(allCaps);

        // set the image for the group
        holder.image.setImageResource( NavigationUtils.getSideMenuImage( group.type ));

        // make sure the group is expandable as some groups are single items
        Drawable expandableIcon = null;
        // A group with children gets an up or down chevron that matches its expanded state. A
        // childless group gets no icon and is treated as collapsed for colouring. items must be
        // non-null here.
        if( !group.items.isEmpty() ) {
            int res = isExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down;
            expandableIcon = ContextCompat.getDrawable(mContext, res);
        }
        else {
            isExpanded = false;
        }

        holder.groupTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expandableIcon, null);

        // set the text color based on state
        if (groupPosition == mCurrentGroup) {
            isExpanded = true;
        }

        int titleColor = ContextCompat.getColor(mContext, isExpanded ? R.color.side_menu_pink : R.color.med_gray);
        holder.groupTitle.setTextColor(titleColor);

        if (isExpanded) {
            holder.mSeparatorGray.setVisibility(View.GONE);
            holder.mSeparatorTop.setVisibility(View.VISIBLE);
        } else {
            holder.mSeparatorGray.setVisibility(View.VISIBLE);
            holder.mSeparatorTop.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Expects a packed position. Nothing here redraws the list, so rows keep their old colours
     * until they are drawn again.
     */
    public void setCurrentChild(long currentChild) {
        mCurrentChild = currentChild;
    }

    /**
     * Takes a plain group index, not a packed position, and triggers no redraw by itself.
     */
    public void setCurrentGroup(long currentGroup) {
        mCurrentGroup = currentGroup;
    }

    public static class NavGroupHolder {

        @BindView(R.id.drawer_group_title)
        public TextView groupTitle;

        @BindView(R.id.group_icon)
        public ImageView image;

        @BindView(R.id.group_container)
        public View container;

        @BindView(R.id.drawer_line_main)
        public View mSeparatorGray;

        @BindView(R.id.drawer_line_top)
        public View mSeparatorTop;

        public NavGroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class NavChildHolder {
        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.counter)
        public TextView counter;

        @BindView(R.id.drawer_line_bottom)
        public View mSeparatorBottom;

        public NavChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
