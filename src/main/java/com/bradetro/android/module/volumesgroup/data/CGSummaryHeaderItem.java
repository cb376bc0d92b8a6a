/*
 * Adds no fields to TableSummaryItem; it only carries the StickyHeader type.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.bradetro.android.module.volumesgroup.ui.headers.StickyHeaderContract;

public class CGSummaryHeaderItem extends TableSummaryItem implements StickyHeaderContract.StickyHeader {
}
