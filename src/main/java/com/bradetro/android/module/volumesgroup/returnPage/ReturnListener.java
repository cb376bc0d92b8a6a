/*
 * Callback through which the list presenter hands a tapped return onward.
 */
package com.bradetro.android.module.volumesgroup.returnPage;

import com.bradetro.android.module.volumesgroup.data.Return;

public interface ReturnListener {

    void onReturnClick(Return returnItem);
}
