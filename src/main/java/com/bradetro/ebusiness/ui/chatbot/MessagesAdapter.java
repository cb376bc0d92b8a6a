package com.bradetro.ebusiness.ui.chatbot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.model.chatbot.Message;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter that holds chat messages in the order they were added. Each message's
 * isOrigin picks its layout: origin messages get view type 0 and item_right_message, and all
 * others get type 1 and item_left_message. Binding sets the text and shows the photo and trailing
 * space only on the last message of a run from the same side, so consecutive messages from one
 * side group together.
 */
public class MessagesAdapter extends RecyclerView.Adapter {

	public ArrayList<Message> mMessages;

	/**
	 * Initialize the dataset of the Adapter.
	 */
	public MessagesAdapter() {
		mMessages = new ArrayList<>();
	}

	public void addMessage(Message message) {
		if (mMessages == null) {
			mMessages = new ArrayList<>();
		}
		mMessages.add(message);
		// The previous last item is refreshed because it may no longer end its run and must hide
		// its photo. For example, after adding a third message this notifies a change at 1 and an
		// insert at 2; for the first message the change index is -1.
		notifyItemChanged(getItemCount() - 2);
		notifyItemInserted(getItemCount() - 1);
	}

	/**
	 * 0. Represents out message style
	 * 1. Represents in message style
	 */
	@Override
	public int getItemViewType(int position) {
		Message message = mMessages.get(position);
		if (message != null) {
			// A null entry falls back to type 0, the right-hand layout.
			return message.isOrigin ? 0 : 1;
		} else {
			return 0;
		}
	}

	/**
	 * Return the size of your dataset (invoked by the layout manager)
	 */
	@Override
	public int getItemCount() {
		return mMessages.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;
		if (viewType == 0) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_right_message, viewGroup, false);
		} else {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_left_message, viewGroup, false);
		}
		return new MessageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		Message message = mMessages.get(position);
		// Contents
		MessageViewHolder holder = (MessageViewHolder) viewHolder;
		holder.messageTextView.setText(message.message);
		// Styles
		if ((getItemCount() - 1) == position) {
			if (holder.photoView != null) {
				holder.photoView.setVisibility(View.VISIBLE);
			}
			holder.spaceView.setVisibility(View.VISIBLE);
		} else {
			int viewType = getItemViewType(position);
			// The photo is hidden when the next message has the same type. For example, if
			// positions 0 and 1 are both type 1, position 0 hides its photo and space, and
			// position 1 shows them.
			boolean hidePhoto = viewType == ((position + 1 < getItemCount()) ? getItemViewType(position + 1) : -1);

			if (holder.photoView != null) {
				// INVISIBLE keeps the photo's room in the layout, so grouped messages stay
				// aligned, while the space is removed with GONE.
				holder.photoView.setVisibility(hidePhoto ? View.INVISIBLE : View.VISIBLE);
			}
			holder.spaceView.setVisibility(hidePhoto ? View.GONE : View.VISIBLE);
		}
	}

	public class MessageViewHolder extends RecyclerView.ViewHolder {

		@Nullable
		@BindView(R.id.photo)
		public ImageView photoView;
		@BindView(R.id.messageTextView)
		public TextView messageTextView;
		@BindView(R.id.space)
		public Space spaceView;

		public MessageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
