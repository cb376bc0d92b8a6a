/*
 * Callback that the ADR presenter calls when a non-null list item is opened.
 */
package com.bradetro.android.module.volumesgroup.adr;

import com.bradetro.android.module.volumesgroup.data.AdrContractModel;

public interface AdrItemListener {

    void onAdrItemClick(AdrContractModel item);

}
