package com.bradetro.ebusiness.activitystream.filter;

import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.GroupItems;

import java.util.ArrayList;

/**
 * Specifies the contract between the view and the presenter.
 */
public interface ASFilterContract {

  interface View {
    /**
     * The fragment casts each element to ASFilterCategory.
     */
    void populateASFilterListAdapter(GroupItems[] groupList);

    void setPresenter(Presenter presenter);

    void resetFilters();
  }

  interface Presenter {
    void loadCategoriesAS();

    /**
     * Returns event types of unchecked filters, or an empty list when none is checked.
     */
    ArrayList<ASFilterCategory.AsEventType> getFilteredTypes(GroupItems[] groupList);

    void onResetFilterButtonClicked();
  }

}
