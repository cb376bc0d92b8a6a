/*
 * Captioned table whose head and body rows are arrays of RecognitionRow cells.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class RecognitionTable {
    public String caption;
    public List<RecognitionRow[]> head;
    public List<RecognitionRow[]> body;
}
