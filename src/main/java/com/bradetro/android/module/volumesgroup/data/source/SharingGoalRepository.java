/*
 * Sends both sharing goal operations to one remote source with arguments and callbacks unchanged,
 * so it adds no caching or retry of its own.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.CreateUpdateSharingGoalResponse;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

public class SharingGoalRepository implements SharingGoalDataSource {

  public static SharingGoalRepository INSTANCE;

  public SharingGoalDataSource mRemoteDataSource;

  /**
   * A null source throws NullPointerException; mRemoteDataSource is public and non-final, so it
   * can still be reassigned later.
   */
  public SharingGoalRepository(SharingGoalDataSource remoteDataSource) {
    if (remoteDataSource == null) {
      throw new NullPointerException();
    }
    mRemoteDataSource = remoteDataSource;
  }

  @Override
  public void getSharingGoals(
      ResponseCallback<SharingGoalData> callback) {
    mRemoteDataSource.getSharingGoals(callback);
  }

  @Override
  public void createUpdateSharingGoal(int volumeGoal, int teamGoal, String currentContinentGoals,
      String developmentGoals, String embeddedGoals, String bradetroUid,
      VolumesCallback<CreateUpdateSharingGoalResponse> callback) {
    // Argument order must match the interface: the two ints, then the three goal strings, then
    // bradetroUid.
    mRemoteDataSource
        .createUpdateSharingGoal(volumeGoal, teamGoal, currentContinentGoals, developmentGoals,
            embeddedGoals, bradetroUid, callback);
  }
}
