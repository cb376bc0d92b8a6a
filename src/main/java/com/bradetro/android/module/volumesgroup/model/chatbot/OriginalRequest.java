/*
 * Single-field object giving an AiRequest its "source" value.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import com.google.gson.annotations.SerializedName;

public class OriginalRequest {
    @SerializedName("source")
    public String source;
}
