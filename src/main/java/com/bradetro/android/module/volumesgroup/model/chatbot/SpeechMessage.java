/*
 * One speech entry of an AiResponse: an integer type and its text.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import com.google.gson.annotations.SerializedName;

public class SpeechMessage {
    @SerializedName("type")
    public int type;

    @SerializedName("speech")
    public String speech;
}
