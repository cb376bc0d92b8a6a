/*
 * Feeds filter categories as groups, and their filter types as checkbox children, to an expandable
 * list. It keeps its own array of the groups, and the rest of the screen reads checkbox state back
 * through getData. A group whose key is "NONE" (any case) gets a hidden header, and its children
 * get a separator and larger text, so they look like top-level rows. Checking a box writes the
 * filter type's checked flag and calls notifyDataSetChanged, which redraws the header counts.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.ui.EbizExpandableListAdapter;

public class ASFilterListAdapter extends EbizExpandableListAdapter {

  public ASFilterListAdapter(Context appContext, GroupItems[] gList) {
    super(appContext);

    // The new array has the same length and indices; a null entry stays null in it.
    GroupItems[] newList = new GroupItems[gList.length];
    for (int i = newList.length - 1; i >= 0; i--) {
      ASFilterCategory cat = (ASFilterCategory) gList[i];
      if (cat == null) continue;
      newList[i] = new ASFilterCategory(cat);
    }
    setData(newList);
  }

  public static boolean isChildWithoutParent(String filterCategoryKey) {
    // equalsIgnoreCase returns false for null, so a category with no key is treated as an ordinary
    // group.
    return "NONE".equalsIgnoreCase(filterCategoryKey);
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    final ASFilterCategory.ASFilterType filterType = (ASFilterCategory.ASFilterType) getChild(groupPosition, childPosition);
    CategoryItemHolder holder = null;

    // A fresh row is inflated and its holder stored as the tag; a recycled row reuses the holder
    // from its tag.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.row_as_filter_item, parent, false);
      holder = new CategoryItemHolder(convertView);
      convertView.setTag(holder);
    }
    if (holder == null) {
      holder = (CategoryItemHolder) convertView.getTag();
    }

    ASFilterCategory header = (ASFilterCategory) getGroup(groupPosition);
    boolean isRoot = ASFilterListAdapter.isChildWithoutParent(header.filterCategoryKey);

    // Children of a "NONE" group show the separator and use 16sp text; children of other groups
    // hide it and use 14sp.
    if (isRoot) {
      holder.viewLine.setVisibility(View.VISIBLE);
      holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
    else {
      holder.viewLine.setVisibility(View.GONE);
      holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    holder.textView.setText(filterType.filterLabel);
    final CategoryItemHolder itemHolder = holder;
    // Posted so the checkbox has been laid out before getHitRect. Its hit rect is then widened by
    // 500 pixels on every side and given to the label as a touch delegate, so taps around the
    // label reach the checkbox.
    holder.textView.post(new Runnable() {
      @Override
      public void run() {
        // Post in the parent's message queue to make sure the parent
        // lays out its children before we call getHitRect()
        final View parent = itemHolder.textView;
        final View child = itemHolder.checkBox;
        final Rect r = new Rect();
        child.getHitRect(r);
        r.top -= 500;
        r.left -= 500;
        r.right += 500;
        r.bottom += 500;
        parent.setTouchDelegate(new TouchDelegate(r, child));
      }
    });
    // The listener must be replaced before setChecked below. On a recycled row the old listener
    // still points at the previous filter type, and setChecked would write this row's state into
    // it.
    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean checked) {
        filterType.checked = checked;
        notifyDataSetChanged();
      }
    });

    // If this changes the box, the listener above fires and writes the same value back before
    // calling notifyDataSetChanged.
    holder.checkBox.setChecked(filterType.checked);

    return convertView;
  }

  public GroupItems[] getData() {
    // Returns the adapter's own array, not a copy, so callers see and change the same checked
    // flags the rows show.
    return groupList;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    ASFilterCategory category = (ASFilterCategory) getGroup(groupPosition);

    CategoryHolder holder = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.row_as_filter_group, parent, false);
      holder = new CategoryHolder(convertView);
      convertView.setTag(holder);
    }
    if (holder == null) {
      holder = (CategoryHolder) convertView.getTag();
    }

    // Looked up on every call because CategoryHolder does not hold this layout.
    RelativeLayout groupRowLayout = convertView.findViewById(R.id.group_row_layout);

    boolean isRoot = isChildWithoutParent(category.filterCategoryKey);

    // A "NONE" group shows no header row; its children stand alone.
    if (isRoot) {
      holder.textView.setVisibility(View.GONE);
      groupRowLayout.setVisibility(View.GONE);
    }
    else {
      groupRowLayout.setVisibility(View.VISIBLE);
      holder.textView.setVisibility(View.VISIBLE);
      TextView textView = holder.textView;

      // Counts checked types for the header suffix; for example, 2 checked out of 5 gives "Label
      // (2)", and 0 checked gives just "Label".
      int count = 0;
      for (ASFilterCategory.ASFilterType ft : category.getFilterTypes()) {
        if (ft.checked) {
          count++;
        }
      }

      String label = count > 0 ? " (" + count + ")" : "";
      textView.setText(category.filterCategoryLabel + label);

      // Get the correct ic_expand/collapse drawable
      Drawable d = isExpanded
              ? ContextCompat.getDrawable(mContext, R.drawable.ic_expand_less_grey_24dp)
              : ContextCompat.getDrawable(mContext, R.drawable.ic_expand_more_grey_24dp);
      // Set drawable to right/end of text view
      holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    return convertView;
  }

  /**
   * Caches the header TextView of a group row, stored as the row's tag.
   */
  public class CategoryHolder {
    @BindView(R.id.lblListHeader)
    public TextView textView;

    public CategoryHolder(View table) {
      ButterKnife.bind(this, table);
    }
  }

  /**
   * Caches the label, checkbox and separator of a child row, stored as the row's tag.
   */
  public class CategoryItemHolder {
    @BindView(R.id.lblListItem)
    public TextView textView;

    @BindView(R.id.filter_option_checkbox)
    public CheckBox checkBox;

    @BindView(R.id.item_category_separator)
    public View viewLine;

    public CategoryItemHolder(View table) {
      ButterKnife.bind(this, table);
    }
  }
}
