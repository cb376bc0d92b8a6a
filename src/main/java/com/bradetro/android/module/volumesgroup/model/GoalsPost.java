/*
 * Groups the goals sent for one distributor id; each Goal's format code picks how GoalPostAdapter
 * writes goal and goal2.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class GoalsPost {
    public String distId;
    public List<Goal> goals;

    public static class Goal {
        public int id;
        public String format;
        public String goal;
        public String goal2;
    }
}
