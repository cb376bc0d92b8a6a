/*
 * Message center view of InboxContract. The presenter is handed in through setPresenter and must
 * be set before onActivityCreated, which asks it to load the inbox; onDestroyView tells it to
 * stop. Data comes in through showMessages, showNoDataFound and the loading calls. Row taps and
 * swipes go back out through openMessage and refreshInbox. View methods check for null views or a
 * missing activity, because presenter callbacks can arrive late, and isActive lets the presenter
 * skip updates.
 */
package com.bradetro.ebusiness.richpush.inbox;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.urbanairship.messagecenter.Message;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Message center: lists the rich push inbox, unread messages in bold. Tapping a message marks it
 * read and opens its body in a web view. The presenter registers itself through setPresenter.
 */
public class InboxFragment extends Fragment implements InboxContract.View {

    /**
     * Stays null if no presenter registers; the screen then loads nothing, and a swipe just stops
     * its spinner.
     */
    public InboxContract.Presenter mPresenter;

    /**
     * These three are assigned in onCreateView and are null before it, which is why each view
     * method checks them.
     */
    public SwipeRefreshLayout refreshView;
    public TextView noDataView;
    public InboxAdapter mAdapter;

    public InboxFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_inbox_messages, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rv_inbox_messages);
        VolumesFragmentUtils.setupRecyclerView(recyclerView, R.drawable.line_divider_one, requireActivity());
        // A new adapter is made for each view and starts empty; it fills only when the presenter
        // calls showMessages.
        mAdapter = new InboxAdapter(message -> {
            // Row taps made before a presenter is set are dropped.
            if (mPresenter != null) {
                mPresenter.openMessage(message);
            }
        });
        recyclerView.setAdapter(mAdapter);

        noDataView = root.findViewById(R.id.inbox_no_data);
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        refreshView = root.findViewById(R.id.inbox_refresh);
        refreshView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        // A swipe turns the spinner on, and only setRefreshing(false) turns it off, so without a
        // presenter it is stopped at once.
        refreshView.setOnRefreshListener(() -> {
            if (mPresenter != null) {
                mPresenter.refreshInbox();
            } else {
                hideRefreshView();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing loads without a presenter.
        if (mPresenter != null) {
            // Loading starts after onCreateView, so the presenter's first showMessages finds
            // mAdapter set.
            mPresenter.loadInbox();
        }
    }

    @Override
    public void onDestroyView() {
        // stop runs before super.onDestroyView, which detaches the presenter's inbox listener
        // before the views are torn down.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(InboxContract.Presenter presenter) {
        // Only stores the presenter; loading waits for onActivityCreated.
        mPresenter = presenter;
    }

    @Override
    public void showMessages(List<Message> messages) {
        // Calls made before onCreateView are dropped because no adapter exists yet.
        if (mAdapter != null) {
            mAdapter.setMessages(messages);
        }
    }

    @Override
    public void showMessageDetail(Message message) {
        // The presenter can call this after the fragment is detached; with no activity there is
        // nothing to start the web view from.
        if (getActivity() == null) {
            return;
        }
        // Medium date and short time in the default locale, the same style the rows use.
        String sentDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(message.getSentDate());
        startActivity(WebViewActivity.makeIntent(getActivity(), message.getTitle(), sentDate,
                message.getMessageBodyUrl(), false, false));
    }

    @Override
    public void hideRefreshView() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void showErrorSnackBar(String errorMessage) {
        // Anchored to the activity's content view. errorMessage is a localization key that is
        // translated here, for example description_serviceFailError from the presenter.
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    LocalizeStringUtils.getString(errorMessage), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The swipe indicator doubles as the loading view.
     */
    @Override
    public void toggleLoadingView(boolean showLoading) {
        // Shares the spinner with the swipe gesture, so hiding the loading view also ends a swipe
        // in progress.
        if (refreshView != null) {
            refreshView.setRefreshing(showLoading);
        }
    }

    @Override
    public void handleUnauthorized() {
        if (getActivity() != null) {
            // Skipped when detached, since the handling needs an activity.
            VolumesFragmentUtils.handleUnauthorized(getActivity());
        }
    }

    @Override
    public void showNoDataFound(boolean noDataFound) {
        if (noDataView != null) {
            // GONE when messages exist, so the empty text takes no space.
            noDataView.setVisibility(noDataFound ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // False once the fragment is removed or its view destroyed; the presenter checks this
        // before it redraws the list or handles a fetch result.
        return isAdded() && getView() != null;
    }

    /**
     * Lets the adapter pass taps out without a reference to the fragment or presenter.
     */
    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    /**
     * One row per message: title, bold while unread, and sent date.
     */
    public static class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MessageViewHolder> {

        /**
         * The adapter's own list; setMessages copies into it, so later changes to the caller's
         * list don't reach the adapter until the next setMessages call.
         */
        public final List<Message> mMessages = new ArrayList<>();
        public final OnMessageClickListener mListener;
        /**
         * One formatter per adapter, reused for every row instead of being made on each bind.
         */
        public final DateFormat mDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

        public InboxAdapter(OnMessageClickListener listener) {
            mListener = listener;
        }

        /**
         * A null list clears all rows. notifyDataSetChanged redraws every row, so a message just
         * marked read loses its bold title.
         */
        public void setMessages(List<Message> messages) {
            mMessages.clear();
            if (messages != null) {
                mMessages.addAll(messages);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inbox_message, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            final Message message = mMessages.get(position);
            holder.title.setText(message.getTitle());
            // The typeface is set both ways on every bind, because a reused holder may still carry
            // the bold style of an unread row.
            holder.title.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            holder.date.setText(mDateFormat.format(message.getSentDate()));
            // The listener is set again on each bind so it captures this position's message.
            holder.itemView.setOnClickListener(v -> mListener.onMessageClick(message));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        public static class MessageViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView date;

            public MessageViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.inbox_message_title);
                date = itemView.findViewById(R.id.inbox_message_date);
            }
        }
    }
}
