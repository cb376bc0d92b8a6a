/*
 * Holds a list of recognition tables and an enum of four recognition categories.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class Recognition {
    public List<RecognitionTable> tables;


    public enum RecognitionType {
        TITLES_ACHIEVED, TEAM_ELITE_QUALIFIED, TEAM_ELITE_PLATINUM, EVENTS_ATTENDED
    }
}
