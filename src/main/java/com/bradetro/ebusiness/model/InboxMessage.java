/*
 * Pairs an Urban Airship message-center Message with a mutable selection flag.
 */
package com.bradetro.ebusiness.model;

import com.urbanairship.messagecenter.Message;

public class InboxMessage {
	public Message message;
	/**
	 * Selection is held only in this wrapper, not in the Message itself.
	 */
	public boolean isSelected;

	public InboxMessage(Message message, boolean isSelected) {
		this.message = message;
		this.isSelected = isSelected;
	}

	public Message getMessage() {
		return message;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
