package com.bradetro.ebusiness.ui.chatbot;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

/**
 * Fills a MessagesAdapter.MessageViewHolder's view fields from its item view and clears them on
 * unbind. The photo is looked up as optional, so it stays null in layouts without that id, while
 * the text and space views are required and throw if absent. unbind works once; a second call
 * throws IllegalStateException.
 */
public class MessagesAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  public MessagesAdapter.MessageViewHolder target;

  @UiThread
  public MessagesAdapter$MessageViewHolder_ViewBinding(MessagesAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.photoView = Utils.findOptionalViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.spaceView = Utils.findRequiredViewAsType(source, R.id.space, "field 'spaceView'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.messageTextView = null;
    target.spaceView = null;
  }
}
