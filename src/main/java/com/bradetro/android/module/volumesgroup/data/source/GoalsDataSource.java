/*
 * Goals report access: reads answer through a VolumesCallback, saveGoalsReport stores a report,
 * refreshReport asks for a fresh read, and updateGoals sends a goal list for a wsNumber.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.model.Goals.Goal;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface GoalsDataSource {
    void getGoalsReport(VolumesCallback<Goals> callback);

    void refreshReport();

    void reloadVgData();

    void saveGoalsReport(Goals report);

    void updateGoals(String wsNumber, ArrayList<Goal> goals, VolumesCallback<ResponseBody> callback);

    void reloadPeriodVgData();
}
