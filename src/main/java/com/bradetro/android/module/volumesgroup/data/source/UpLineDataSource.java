/*
 * Contract for fetching one upline by id, reported through a VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.UpLine;

public interface UpLineDataSource {

  void fetchUpLine(String uplineId, VolumesCallback<UpLine> callback);
}
