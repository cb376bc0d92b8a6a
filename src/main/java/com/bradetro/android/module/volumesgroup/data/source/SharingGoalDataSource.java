/*
 * Contract for reading sharing goals via ResponseCallback and for creating or updating them from
 * two int goals, three goal strings and a bradetroUid, answered via VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.CreateUpdateSharingGoalResponse;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

public interface SharingGoalDataSource {

  void getSharingGoals(
      ResponseCallback<SharingGoalData> callback);

  void createUpdateSharingGoal(int volumeGoal, int teamGoal, String currentContinentGoals,
      String developmentGoals, String embeddedGoals, String bradetroUid,
      VolumesCallback<CreateUpdateSharingGoalResponse> callback);
}
