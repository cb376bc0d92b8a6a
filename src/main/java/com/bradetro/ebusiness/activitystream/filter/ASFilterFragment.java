/*
 * Shows the filter categories in an expandable list and forwards user actions to its presenter.
 * onCreateView sets the action bar title, binds the list, adds a footer with a clear button, then
 * asks the presenter to load categories; the result arrives through populateASFilterListAdapter.
 * setPresenter must run before onCreateView, because both the load call and the clear button use
 * mPresenter. Checkbox state lives in the adapter's groups, which getFilteredTypes and
 * resetFilters both read through listAdapter.getData.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;

public class ASFilterFragment extends Fragment implements ASFilterContract.View {

  @BindView(R.id.expandableListASFilters)
  public ExpandableListView expListView;
  public ASFilterListAdapter listAdapter;
  public ASFilterContract.Presenter mPresenter;

  public ArrayList<ASFilterCategory.AsEventType> getFilteredTypes() {
    // listAdapter is only set once populateASFilterListAdapter has run, so this needs the
    // categories to have loaded first.
    return mPresenter.getFilteredTypes(listAdapter.getData());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getActivity() != null) {
      ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

      if (supportActionBar != null) {
        supportActionBar.setTitle(VgTextUtil.getString("title_activityStreamFilterBy"));
      }
    }
    View view = inflater.inflate(R.layout.fragment_as_filter, container, false);
    ButterKnife.bind(this, view);

    // Inflated against expListView without attaching, so the footer gets list layout params before
    // addFooterView adds it.
    View footerView = inflater.inflate(R.layout.row_footer_as_filter, expListView, false);

    expListView.addFooterView(footerView);

    Button resetFilterView = footerView.findViewById(R.id.reset_filters);
    resetFilterView.setText(VgTextUtil.getString("title_activityStreamClear"));
    resetFilterView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.onResetFilterButtonClicked();
      }
    });

    // Called last, after ButterKnife has bound expListView, because the load callback sets the
    // adapter on that list.
    mPresenter.loadCategoriesAS();
    return view;
  }

  @Override
  public void populateASFilterListAdapter(GroupItems[] groupList) {
    // The adapter builds its own array of categories from groupList; the checkboxes change the
    // adapter's array, and getData returns that.
    listAdapter = new ASFilterListAdapter(getActivity(), groupList);
    expListView.setAdapter(listAdapter);
    ExpandableListView elv = expListView;

    int count = groupList.length;
    for (int position = 0; position < count; position++) {
      ASFilterCategory filterCategory = (ASFilterCategory) groupList[position];
      // A group opens if the presenter marked it expanded, which happens when one of its types was
      // checked, or if its key is "NONE", whose header row the adapter hides, so its items must
      // always show.
      boolean expand = filterCategory.expanded || ASFilterListAdapter.isChildWithoutParent(filterCategory.filterCategoryKey);
      if (expand) {
        elv.expandGroup(position);
      }
    }
  }

  @Override
  public void resetFilters() {
    GroupItems[] groupList = listAdapter.getData();

    for (GroupItems items : groupList) {
      ASFilterCategory category = (ASFilterCategory) items;

      for (ASFilterCategory.ASFilterType filterType : category.getFilterTypes()) {
        filterType.checked = false;
      }
    }

    // Redraws the rows so the checkboxes clear and the header counts drop to no suffix.
    listAdapter.notifyDataSetChanged();
  }

  @Override
  public void setPresenter(ASFilterContract.Presenter presenter) {
    mPresenter = presenter;
  }
}
