/*
 * One named context sent in an AiRequest, with its ChatParameters under "parameters".
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import com.google.gson.annotations.SerializedName;

public class ChatContext {
    @SerializedName("name")
    public String name;
    @SerializedName("parameters")
    public ChatParameters parameters;
}
