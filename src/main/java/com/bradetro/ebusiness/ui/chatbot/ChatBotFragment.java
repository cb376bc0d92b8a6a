/*
 * Chat view driven by the presenter through the ChatBotContract.View callbacks. It reads an
 * animations flag from its arguments, binds views and a MessagesAdapter in onCreateView, and
 * starts the presenter once the activity is created. The send button is enabled only while the
 * typed text is non-blank, and sending hands the trimmed text to the presenter and clears the
 * field. Messages from the presenter and locally built assistant messages both go through
 * addMessage, which appends to the adapter and scrolls to the end. Error and loading callbacks map
 * to a snackbar and the progress layout.
 */
package com.bradetro.ebusiness.ui.chatbot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.chatbot.ChatBotContract;
import com.bradetro.android.module.volumesgroup.model.chatbot.Message;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.Date;

public class ChatBotFragment extends Fragment implements ChatBotContract.View {

	public static final String ARGUMENT_ENABLE_ANIMATIONS = "enableAnimations";
	@BindView(R.id.typing_label)
	public TextView mTypingLabelView;
	@BindView(R.id.messageRecyclerView)
	public RecyclerView mRecyclerView;

	/**
	 * Runs on every text change, so whitespace-only input such as "   " trims to length 0 and
	 * keeps send disabled.
	 */
	@OnTextChanged(value = R.id.messageEditText)
	public void composeMessageChanged() {
		if (mMessageEditText.getText().toString().trim().length() > 0) {
			mSendButton.setEnabled(true);
		} else {
			mSendButton.setEnabled(false);
		}
	}

	@BindView(R.id.messageEditText)
  public EditText mMessageEditText;
	@BindView(R.id.sendButton)
  public Button mSendButton;
	@BindView(R.id.progress_layout)
  public LinearLayout mProgressLayout;
	@BindView(R.id.loading_indicator)
  public LoadingDots mLoadingDots;

	/**
	 * Null until setPresenter is called, which ChatBotActivity does before adding the fragment.
	 */
	public ChatBotContract.Presenter mPresenter;

	public MessagesAdapter mAdapter;
	/**
	 * Stays false when the fragment has no arguments bundle.
	 */
	public boolean mEnableAnimations;

	// Public default constructor required to re-instantiate fragments
	public ChatBotFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			mEnableAnimations = arguments.getBoolean(ARGUMENT_ENABLE_ANIMATIONS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_bot, container, false);
		ButterKnife.bind(this, view);

		mAdapter = new MessagesAdapter();
		mRecyclerView.setAdapter(mAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mMessageEditText.setHint(VgTextUtil.getString("title_chatbotHintMessage"));

		mTypingLabelView.setText(VgTextUtil.getString("title_chatbotIsTypingMessage"));
		mSendButton.setText(VgTextUtil.getString("action_send"));

		return view;
	}

	@Override
	public void addDefaultMessage() {
		addLocalMessage(VgTextUtil.getString("description_chatbotDefaultMessage"));
	}

	@Override
	public void addMessage(Message message) {
		mAdapter.addMessage(message);
		mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
	}

	@Override
	public void addWelcomeMessage() {
		addLocalMessage(VgTextUtil.getString("description_chatbotWelcomeMessage"));
	}

	@Override
	public void handleUnauthorized() {
		VolumesFragmentUtils.handleUnauthorized(getActivity());
	}

	@Override
	public boolean isActive() {
		// True only while the fragment is attached to an activity.
		return isAdded();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loading dots are shown only when the animations flag is set.
		mLoadingDots.setVisibility(mEnableAnimations ? View.VISIBLE : View.GONE);
		// If no presenter was set, start is skipped and no messages load.
		if (mPresenter != null) {
			mPresenter.start();
		}
	}

	@OnClick(value = {R.id.sendButton})
	public void sendMessage() {
		// Text is trimmed before sending, so "  hi " is sent as "hi"; clearing the field also
		// triggers composeMessageChanged, which sees empty text.
		mPresenter.sendMessage(mMessageEditText.getText().toString().trim());
		mMessageEditText.getText().clear();
		mSendButton.setEnabled(false);
	}

	@Override
	public void showErrorSnackBar(String message) {
		// A non-null message is treated as a string key resolved through VgTextUtil; null falls
		// back to the generic service-failure text.
		if (message != null) {
			Snackbar.make(getActivity().findViewById(android.R.id.content),
										VgTextUtil.getString(message),
										Snackbar.LENGTH_LONG).show();
		} else {
			Snackbar.make(getActivity().findViewById(android.R.id.content),
										VgTextUtil.getString("description_serviceFailError"),
										Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void showNoDataFound(boolean show) {

	}

	@Override
	public void toggleLoadingView(boolean loading) {
		mProgressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/* Local methods */
	public final void addLocalMessage(String message) {
		Message localMessage = new Message();
		localMessage.message = message;
		localMessage.date = new Date();
		localMessage.sender = "Mia"; // Virtual assistant
		localMessage.isOrigin = false;
		addMessage(localMessage);
	}

	@Override
	public void setPresenter(ChatBotContract.Presenter presenter) {
		mPresenter = presenter;
	}
}
