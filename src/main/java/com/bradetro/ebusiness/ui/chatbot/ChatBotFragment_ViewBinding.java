/*
 * Binds ChatBotFragment's annotated view fields and listeners against its inflated view. Each view
 * is looked up by id and cast, the message field gets a TextWatcher that calls
 * composeMessageChanged on every change, and the send button gets a click listener that calls
 * sendMessage. The watcher and the views that hold listeners are kept in fields so that unbind can
 * detach them. unbind nulls the fragment's view fields and removes both listeners; it can run
 * once, and a second call throws IllegalStateException.
 */
package com.bradetro.ebusiness.ui.chatbot;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eyalbira.loadingdots.LoadingDots;
import com.bradetro.ebusiness.R;

public class ChatBotFragment_ViewBinding implements Unbinder {
  public ChatBotFragment target;

  public View messageEditTextView;

  public TextWatcher messageEditTextWatcher;

  public View sendButtonView;

  @UiThread
  public ChatBotFragment_ViewBinding(final ChatBotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text is used in that error message.
    target.mTypingLabelView = Utils.findRequiredViewAsType(source, R.id.typing_label, "field 'mTypingLabelView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.messageEditText, "field 'mMessageEditText' and method 'composeMessageChanged'");
    target.mMessageEditText = Utils.castView(view, R.id.messageEditText, "field 'mMessageEditText'", EditText.class);
    messageEditTextView = view;
    messageEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.composeMessageChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(messageEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'sendMessage'");
    target.mSendButton = Utils.castView(view, R.id.sendButton, "field 'mSendButton'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a burst of taps
    // calls sendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mLoadingDots = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'mLoadingDots'", LoadingDots.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the guard above.
    this.target = null;

    target.mTypingLabelView = null;
    target.mRecyclerView = null;
    target.mMessageEditText = null;
    target.mSendButton = null;
    target.mProgressLayout = null;
    target.mLoadingDots = null;

    ((TextView) messageEditTextView).removeTextChangedListener(messageEditTextWatcher);
    messageEditTextWatcher = null;
    messageEditTextView = null;

    // Removing the click listener stops the button from holding a reference back to the fragment.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
