/*
 * Defines a chat view that adds welcome, fallback and single messages, and a presenter whose own
 * action sends the user's text.
 */
package com.bradetro.android.module.volumesgroup.chatbot;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.model.chatbot.Message;

public interface ChatBotContract {

    public interface Presenter extends BasePresenter {
        void sendMessage(String message);
    }

    public interface View extends BaseView<Presenter>{
        void addWelcomeMessage();

        void addDefaultMessage();

        void addMessage(Message chatMsg);
    }
}
