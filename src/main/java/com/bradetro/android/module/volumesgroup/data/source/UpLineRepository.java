/*
 * Passes each upline request to a single remote source, required at construction, with id and
 * callback unchanged, so results and errors come straight from that source.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.UpLine;

public class UpLineRepository implements UpLineDataSource {

  public static volatile UpLineRepository INSTANCE = null;

  public final UpLineDataSource mRemoteDataSource;

  public UpLineRepository(UpLineDataSource remoteDataSource) {
    if (remoteDataSource == null) {
      throw new NullPointerException();
    }
    mRemoteDataSource = remoteDataSource;
  }

  @Override
  public void fetchUpLine(String uplineId, VolumesCallback<UpLine> callback) {
    mRemoteDataSource.fetchUpLine(uplineId, callback);
  }
}
