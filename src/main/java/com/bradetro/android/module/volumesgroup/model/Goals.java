/*
 * Models a goals screen: labelled info entries plus goals, each carrying a format code, display
 * text, options and the entered goal values. getGoalPost copies only the fields that
 * GoalPostAdapter needs into a GoalsPost.Goal for sending back.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class Goals {
    public Collection<Info> info;
    public Collection<Goal> goals;

    public static class Info {
        public int id;
        public String label;
        public String value;
    }

    public static class Goal {
        public String format;
        public String label;
        public Integer id;
        public int color;
        public String display;
        public String value;
        public String prompt;
        public String goal;
        public String goal2;
        public ArrayList<Map<String, String>> options;
        public boolean progress;

        /**
         * id is an Integer but GoalsPost.Goal.id is an int, so a null id throws
         * NullPointerException on unboxing here.
         */
        public GoalsPost.Goal getGoalPost() {
            GoalsPost.Goal goalPost = new GoalsPost.Goal();
            goalPost.id = this.id;
            goalPost.format = this.format;
            goalPost.goal = this.goal;
            goalPost.goal2 = this.goal2;
            return goalPost;
        }
    }
}
