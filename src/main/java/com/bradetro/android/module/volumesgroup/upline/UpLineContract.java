/*
 * Groups the three interfaces for the up-line screen: the view shows either a root table or a
 * non-root list and ends the swipe refresh, the presenter loads or reloads an account, and adapter
 * rows report clicks.
 */
package com.bradetro.android.module.volumesgroup.upline;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.model.NSTable;
import com.bradetro.android.module.volumesgroup.model.UpLine;

import java.util.List;

public interface UpLineContract {

  interface View extends BaseView<Presenter> {

    void showNotRootUpLine(List<UpLine.NotRootItem> upLine);

    void showRootUpLine(NSTable table);

    void hideSwipeRefreshLayout();
  }

  interface Presenter {

    void syncUpLine(String upLineAccount);

    void refreshUpLine(String upLineAccount);
  }

  interface AdapterListener {

    void onActionClick(String accountNumber, String displayString);
  }
}
