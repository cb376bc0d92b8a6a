/*
 * Dagger members-injector for ChatBotActivity: create returns a new injector, and injectMembers
 * has an empty body, so it sets no fields.
 */
package com.bradetro.ebusiness.ui.chatbot;

import dagger.MembersInjector;

public final class ChatBotActivity_MembersInjector implements MembersInjector<ChatBotActivity> {

	public ChatBotActivity_MembersInjector() {}
	
	public static MembersInjector<ChatBotActivity> create() {
		return new ChatBotActivity_MembersInjector();
	}
	
	@Override
	public void injectMembers(ChatBotActivity instance) {
	}
}
