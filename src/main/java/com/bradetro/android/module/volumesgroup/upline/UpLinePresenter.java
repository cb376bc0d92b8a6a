/*
 * Loads up-line data for an account from the data source and routes the result to the view. A
 * first load through syncUpLine uses the presenter itself as the callback, so empty and failed
 * results get full handling. refreshUpLine uses an anonymous callback instead: on empty data it
 * only hides the refresh indicator, and on error it reports with the flag set to false. Loaded
 * data from either path goes to the same onItemLoaded.
 */
package com.bradetro.android.module.volumesgroup.upline;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.UpLineDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.UpLine;

public class UpLinePresenter
    implements UpLineContract.Presenter, VolumesCallback<UpLine> {

  public final UpLineDataSource mRepository;

  public final UpLineContract.View mView;

  public UpLinePresenter(UpLineDataSource repository, UpLineContract.View view) {

    // Both arguments are required; a null one throws NullPointerException before its field is set.
    if (repository == null) {
      throw new NullPointerException();
    }

    mRepository = repository;

    if (view == null) {
      throw new NullPointerException();
    }

    mView = view;
  }

  @Override
  public void syncUpLine(String upLineAccount) {
    // Shows the loading view and clears any earlier no-data state before the request; onItemLoaded
    // turns the loading view off again.
    mView.toggleLoadingView(true);
    mView.showNoDataFound(false);
    mRepository.fetchUpLine(upLineAccount, this);
  }

  @Override
  public void onItemLoaded(UpLine upLine) {

    // Results that arrive while the view reports itself inactive are dropped, so nothing is drawn
    // on it.
    if (!mView.isActive()) {
      return;
    }

    mView.hideSwipeRefreshLayout();
    mView.toggleLoadingView(false);

    // Data counts as missing when the object is null or when the field chosen by the root flag is
    // null: a root up-line needs table and a non-root one needs list. Example: root true with
    // table null shows no-data even if list is set.
    boolean isDataMissing =
        upLine == null
            || (upLine.root && upLine.table == null)
            || (!upLine.root && upLine.list == null);

    mView.showNoDataFound(isDataMissing);

    if (!isDataMissing) {
      if (upLine.root) {
        mView.showRootUpLine(upLine.table);
      } else {
        mView.showNotRootUpLine(upLine.list);
      }
    }
  }

  @Override
  public void onError(ErrorType errorType) {
    // The true flag here, against false in refreshUpLine, is the only difference in error handling
    // between a first load and a reload.
    mView.hideSwipeRefreshLayout();
    BaseViewUtils.handleRequestError(mView, errorType, true);
  }

  @Override
  public void onEmptyData() {
    mView.hideSwipeRefreshLayout();
    BaseViewUtils.onEmptyData(mView);
  }

  @Override
  public void refreshUpLine(String upLineAccount) {
    mRepository.fetchUpLine(upLineAccount, new VolumesCallback<UpLine>() {
      @Override
      public void onEmptyData() {
        mView.hideSwipeRefreshLayout();
        //Do not handle error when is reloading data.
      }

      @Override
      public void onError(ErrorType errorType) {
        mView.hideSwipeRefreshLayout();
        BaseViewUtils.handleRequestError(mView, errorType, false);
      }

      @Override
      public void onItemLoaded(UpLine upLine) {
        // The qualified call reaches the presenter's own onItemLoaded rather than recursing into
        // this anonymous method.
        UpLinePresenter.this.onItemLoaded(upLine);
      }
    });
  }
}
