/*
 * Connects the filter fragment to the activity stream data source. The constructor registers
 * itself with the view through setPresenter. loadCategoriesAS fetches the groups through a
 * callback and hands them to the view; the empty and error callbacks do nothing, so the list then
 * stays unfilled. getFilteredTypes collects the event types of the unchecked filters, marks
 * categories with checked filters as expanded, and saves the groups to the repository. The
 * returned list is the presenter's own field, so every call and every reset clears what an earlier
 * caller received.
 */
package com.bradetro.ebusiness.activitystream.filter;

import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.GroupItems;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link ASFilterFragment}), retrieves the data and updates
 * the UI as required.
 */
public class ASFilterPresenter implements ASFilterContract.Presenter {

  public final ActivityStreamDataSource mRepository;

  public final ASFilterContract.View mView;

  /**
   * Rebuilt on each call; it is also cleared on reset or when nothing is checked.
   */
  public final ArrayList<ASFilterCategory.AsEventType> filteredTypes = new ArrayList<>();

  public ASFilterPresenter(ActivityStreamDataSource repository, ASFilterContract.View view) {
    mRepository = repository;
    mView = view;

    mView.setPresenter(this);
  }

  @Override
  public ArrayList<ASFilterCategory.AsEventType> getFilteredTypes(GroupItems[] groupList) {
    boolean someChecked = false;
    filteredTypes.clear();
    for (GroupItems items : groupList) {
      ASFilterCategory category = (ASFilterCategory) items;

      for (ASFilterCategory.ASFilterType filterType : category.getFilterTypes()) {
        if (filterType.checked) {
          someChecked = true;
          // Never reset to false here, so a category stays expanded once marked, and the mark is
          // saved with the groups below.
          category.expanded = true;
        }
        else {
          filteredTypes.addAll(filterType.getEventTypes());
        }
      }
    }
    // Saved whether or not anything is checked, so the expanded flags set above are stored too.
    mRepository.saveASGroupItemCategories(groupList);

    if (!someChecked) {
      filteredTypes.clear();
    }
    return filteredTypes;
  }

  @Override
  public void loadCategoriesAS() {

    mRepository.getASGroupItemCategories(new EbusinessCallback<GroupItems[]>() {
      @Override
      public void onDataLoaded(GroupItems[] asCategories) {
        // Pass data back to the view
        mView.populateASFilterListAdapter(asCategories);

      }

      @Override
      public void onEmptyData() {
      }

      @Override
      public void onError(ErrorType error) {
      }
    });

  }

  @Override
  public void onResetFilterButtonClicked() {
    // Clears the last result before the view unchecks every box.
    filteredTypes.clear();
    mView.resetFilters();
  }
}
