/*
 * Defines a view that shows sharing block data for the current block, with a period label, a
 * last-week flag, a title and a money-earned label.
 */
package com.bradetro.android.module.volumesgroup.earnings.sharingblock;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

public interface SharingBlockViewContract {

    void initLabels(String shareMoneyEarnedLabel);

    void setData(QualifyingBlockData.SharingBlocks data, int currentBlock, String periodLabel, boolean isLastWeek);

    void setTitle(String title);
}
