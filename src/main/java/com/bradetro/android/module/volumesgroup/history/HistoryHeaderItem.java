package com.bradetro.android.module.volumesgroup.history;

import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.ui.headers.StickyHeaderContract;

/**
 * Sticky header item for the History list.
 */

public class HistoryHeaderItem extends TableSummaryItem implements StickyHeaderContract.StickyHeader {

}
