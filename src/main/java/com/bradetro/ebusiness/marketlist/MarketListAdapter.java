/*
 * Feeds an expandable list with markets as groups and each market's languages as children. One
 * group position and one child position are held as the current selection. The view binders use
 * them to colour the selected group, pick its arrow images and tick the selected language. Row
 * views are recycled through holders stored in the view tags.
 */
package com.bradetro.ebusiness.marketlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.marketlist.id.MarketsIdHelper;
import com.bradetro.ebusiness.model.MarketList;

public class MarketListAdapter extends BaseExpandableListAdapter {

    public final LayoutInflater inflater;
    public final MarketList.Market[] markets;
    public final Context context;
    /**
     * -1 means nothing is selected; both positions start there, so at first no group is
     * highlighted and no child is ticked.
     */
    public int groupSelectedPos = -1;
    public int childSelectedPos = -1;
    public MarketsIdHelper helper;

    public MarketListAdapter(Context context, MarketList.Market ... markets) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.markets = markets;
        helper = new MarketsIdHelper();
    }

    /**
     * Only stores the positions; rows show the change the next time the list binds them.
     */
    public void setSelection(int groupPosition, int childPosition) {
        this.groupSelectedPos = groupPosition;
        this.childSelectedPos = childPosition;
    }

    @Override
    public int getGroupCount() {
        return markets.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A market with a null language array has no children, so it expands to nothing.
        return markets[groupPosition].getLanguages() != null? markets[groupPosition].getLanguages().length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return markets[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return markets[groupPosition].getLanguages()[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are the positions themselves, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder countryHolder = null;
        // A holder is made only for a freshly inflated row; a recycled row already carries one in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_markets_list_group, parent, false);
            TextView tvCountry = convertView.findViewById(R.id.country_name);
            countryHolder = new GroupHolder();
            countryHolder.countryName = tvCountry;
            convertView.setTag(countryHolder);
        }
        if (countryHolder == null) {
            countryHolder = (GroupHolder) convertView.getTag();
        }
        countryHolder.countryName.setText(markets[groupPosition].countryTitle);
        // The row id comes from the helper's mapping of the market's country code.
        convertView.setId(helper.getAccessibilityId(markets[groupPosition].countryCode));
        boolean isSelectedGroup = groupPosition == groupSelectedPos;
        int collapseImage = isSelectedGroup ? R.drawable.ic_arrow_blue_down : R.drawable.ic_expand_more_grey_24dp;
        int expandImage = isSelectedGroup ? R.drawable.ic_arrow_blue_up : R.drawable.ic_expand_less_grey_24dp;
        int textColor = ContextCompat.getColor(context, isSelectedGroup ? R.color.market_list_light_blue : R.color.dark_gray);
        countryHolder.countryName.setTextColor(textColor);
        // Example: the selected group, expanded, gets ic_arrow_blue_up; an unselected collapsed
        // group gets ic_expand_more_grey_24dp.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), !isExpanded? collapseImage : expandImage, null);
        countryHolder.countryName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupHolder childHolder = null;
        final MarketList.Language language = markets[groupPosition].getLanguages()[childPosition];
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_markets_list_child, parent, false);
            TextView tvChild = convertView.findViewById(R.id.marketLanguage);
            // Child rows reuse GroupHolder, whose countryName field holds the language text view
            // here.
            childHolder = new GroupHolder();
            childHolder.countryName = tvChild;
            convertView.setTag(childHolder);
        }
        if (childHolder == null) {
            childHolder = (GroupHolder) convertView.getTag();
        }
        
        // The tick needs both positions to match, since the same child index exists in every
        // group; the else branch clears a tick that a recycled row may still show.
        if (childPosition == childSelectedPos && groupPosition == groupSelectedPos) {
            childHolder.countryName.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tick_blue, null), null);
        } else {
            childHolder.countryName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        childHolder.countryName.setText(language.languageTitle);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupHolder {
        public TextView countryName;
    }
}
