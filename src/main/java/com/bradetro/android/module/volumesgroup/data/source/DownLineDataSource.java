/*
 * Contract for down line reports: circle group, executive breakaway and expanded team each have a
 * callback-based getter and a save method taking the model. getProxy looks up a Proxy by id, and
 * refreshReport takes no arguments.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.Proxy;

public interface DownLineDataSource {

    void getCircleGroup(final VolumesCallback<CircleGroup> callback);

    void saveCircleGroup(CircleGroup circleGroup);

    void getExecutiveBreakaway(final VolumesCallback<ExecutiveBreakaway> callback);

    void saveExecutiveBreakaway(ExecutiveBreakaway executiveBreakaway);

    void getExpandedTeam(final VolumesCallback<ExpandedTeam> callback);

    void saveExpandedTeam(ExpandedTeam expandedTeam);

    void getProxy(String id, final VolumesCallback<Proxy> callback);

    void refreshReport();
}
