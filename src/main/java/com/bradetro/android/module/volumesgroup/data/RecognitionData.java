/*
 * One recognition entry: its Recognition.RecognitionType section plus title and detail text.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.bradetro.android.module.volumesgroup.model.Recognition;

public class RecognitionData {
    public Recognition.RecognitionType section;
    public String title;
    public String detail;
}
