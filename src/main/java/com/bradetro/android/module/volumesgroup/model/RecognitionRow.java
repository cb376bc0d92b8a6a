/*
 * One table cell: its text and a colspan, the colspan kept as a string.
 */
package com.bradetro.android.module.volumesgroup.model;

public class RecognitionRow {
    public String text;
    public String colspan;

    public RecognitionRow(String text, String colspan) {
        this.text = text;
        this.colspan = colspan;
    }
}
