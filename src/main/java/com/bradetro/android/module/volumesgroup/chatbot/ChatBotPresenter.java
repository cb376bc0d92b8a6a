/*
 * sendMessage shows the user's text in the view as an outgoing message, turns on loading, and asks
 * the repository for answers. A reply with no message list, or with an empty one, becomes the
 * view's default message. Otherwise each reply line is trimmed and added as an incoming message.
 * start only posts the welcome message.
 */
package com.bradetro.android.module.volumesgroup.chatbot;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.chatbot.ChatbotDataSource;
import com.bradetro.android.module.volumesgroup.data.chatbot.ChatbotResponse;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.chatbot.Message;

import java.util.Date;
import java.util.List;

public class ChatBotPresenter implements ChatBotContract.Presenter {
    public final ChatBotContract.View mChatView;
    public final String mUserName;
    public ChatbotDataSource mRepository;

    public ChatBotPresenter(ChatbotDataSource repository,
                            ChatBotContract.View chatView, String userName) {
        if (repository == null){
            throw new NullPointerException();
        }
        this.mRepository = repository;

        if (chatView == null){
            throw new NullPointerException();
        }
        this.mChatView = chatView;
        this.mUserName = userName;

        mChatView.setPresenter(this);
    }

    @Override
    public void start() {
        mChatView.addWelcomeMessage();
    }

    @Override
    public void sendMessage(String message) {
        Message chatMsg = new Message();
        chatMsg.message = message;
        chatMsg.date = new Date();
        chatMsg.sender = mUserName;
        // isOrigin true marks the message as the user's own; replies set it to false.
        chatMsg.isOrigin = true;

        mChatView.addMessage(chatMsg);
        mChatView.toggleLoadingView(true);

        mRepository.makeQuestion(message, new ResponseCallback<ChatbotResponse>() {
            @Override
            public void onError(ErrorType errorType) {
                // This path does not switch loading off itself and adds no default message; both
                // are left to BaseViewUtils.
                BaseViewUtils.handleRequestError(mChatView, errorType, true);
            }

            @Override
            public void onSuccess(ChatbotResponse item) {

                mChatView.toggleLoadingView(false);
                // A null response and a missing list fall back to the default message here; an
                // empty list is caught in showResponse.
                if (item == null || item.getMessages() == null) {
                    mChatView.addDefaultMessage();
                } else {
                    showResponse(item.getMessages());
                }
            }
        });

    }

    public final void showResponse(List<String> listResponse) {
        if (SafeParcelWriter.isEmpty(listResponse)) {
            mChatView.addDefaultMessage();
            return;
        }

        for (String s : listResponse) {
            // Trimming changes only the local copy: for " Hi " the view receives "Hi" while the
            // list keeps the spaces.
            s = s.trim();

            Message msgb = new Message();
            msgb.message = s;
            // Replies carry a fixed sender name, not mUserName.
            msgb.sender = "Mia";
            msgb.date = new Date();
            msgb.isOrigin = false;

            mChatView.addMessage(msgb);
        }
    }
}
