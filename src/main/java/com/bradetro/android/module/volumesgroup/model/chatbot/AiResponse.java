/*
 * Chatbot reply: id, language, session id and a list of SpeechMessage entries.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import java.util.List;

public class AiResponse {
    public String id;
    public String lang;
    public String sessionId;
    public List<SpeechMessage> speechMessages;
}
