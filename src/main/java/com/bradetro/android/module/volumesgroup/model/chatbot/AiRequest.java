/*
 * Gson request body for a chatbot query: language, query text, session id, named contexts and the
 * request source, each under its own field name.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AiRequest {
    @SerializedName("lang")
    public String lang;
    @SerializedName("query")
    public String query;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("contexts")
    public List<ChatContext> contexts;
    @SerializedName("originalRequest")
    public OriginalRequest originalRequest;
}
