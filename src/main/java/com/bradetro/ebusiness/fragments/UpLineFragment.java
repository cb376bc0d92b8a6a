/*
 * Shows a distributor's upline two ways: a vertical chain of indented name rows for non-root
 * entries, and a table in a RecyclerView for root data. The distributor id comes from the "distId"
 * argument in onCreate. The presenter must be set through setPresenter before onActivityCreated,
 * or no first sync runs; pull-to-refresh asks the same presenter to refresh with the same id. The
 * contract's view methods fill or hide the rows, table, spinner and empty message. Adapter row
 * actions arrive at onActionClick, which opens an email chooser or starts a phone call.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.model.NSTable;
import com.bradetro.android.module.volumesgroup.model.UpLine;
import com.bradetro.android.module.volumesgroup.upline.UpLineContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.UpLineAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.Permissions;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.util.ArrayList;
import java.util.List;

public class UpLineFragment extends Fragment implements UpLineContract.View,
		UpLineContract.AdapterListener {

	/**
	 * Read from the "distId" argument and stays null when the fragment has no arguments; it is
	 * passed unchanged to both syncUpLine and refreshUpLine.
	 */
	public String distId;

	/**
	 * Assigned only through setPresenter; the refresh listener calls it without a null check, so
	 * it has to be set before the user can pull to refresh.
	 */
	public UpLineContract.Presenter mPresenter;

	/**
	 * Holds one TextView per non-root upline level, rebuilt from scratch on each non-empty
	 * showNotRootUpLine call.
	 */
	public LinearLayout mNotRootContainer;

	public RecyclerView mRecyclerView;
	public SwipeRefreshLayout mSwipeRefreshLayout;
	public UpLineAdapter mAdapter;

	public TextView noDataView;

	public UpLineFragment() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle bundle = getArguments();
		if (bundle != null) {
			// Reading the id in onCreate makes it available before onCreateView registers the
			// refresh listener that uses it.
			distId = bundle.getString("distId");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_upline, container, false);

		if (view != null) {
			mNotRootContainer = view.findViewById(R.id.up_line_not_root);
			mRecyclerView = view.findViewById(R.id.rv_up_line);
			VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());

			final ViewStub stub = view.findViewById(R.id.up_line_stub_loading);
			noDataView = view.findViewById(R.id.no_data_message);

			mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_up_line);

			// The adapter starts with an empty list; showRootUpLine later supplies both its labels
			// and its rows.
			mAdapter = new UpLineAdapter(new ArrayList<>(), this);
			mRecyclerView.setAdapter(mAdapter);

			mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					mPresenter.refreshUpLine(distId);
				}
			});

		}

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The empty-data text is set here rather than in showNoDataFound, after onCreateView has
		// bound noDataView.
		noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

		setHasOptionsMenu(true);

		if (mPresenter != null) {
			// This is the only initial load; if no presenter was set by now, the screen stays
			// empty until a refresh.
			mPresenter.syncUpLine(distId);
		}
	}

	public void setPresenter(final UpLineContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void showNotRootUpLine(final List<UpLine.NotRootItem> notRootItems) {
		final int indexMax = notRootItems.size();
		// An empty list returns at once without clearing the container, so rows from an earlier
		// call remain visible.
		if (indexMax > 0) {
			mNotRootContainer.removeAllViews();
			mNotRootContainer.setVisibility(View.VISIBLE);

			// dp to px conversions
			final float scale = getResources().getDisplayMetrics().density;
			// Rounded dp-to-px conversion: at density 2.0, 20 dp gives (int) 40.5 = 40 px, 50 dp
			// gives 100 px and 10 dp gives 20 px.
			final int paddingStartPx = (int) (20 * scale + 0.5f);
			final int drawableTextSize = (int) (50 * scale + 0.5f);
			final int drawablePaddingPx = (int) (10 * scale + 0.5f);

			final ViewGroup.LayoutParams textViewLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			final ViewGroup.LayoutParams drawableTextLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					drawableTextSize
			);

			final int colorBlack = ContextCompat.getColor(getActivity(), R.color.black);
			final int colorGray = ContextCompat.getColor(getActivity(), R.color.gray);

			// each level is indented further; the last item is highlighted
			int up = 1;
			for (UpLine.NotRootItem item : notRootItems) {
				final TextView textView = new TextView(getActivity());
				textView.setText(item.name);

				textView.setGravity(Gravity.BOTTOM);

				int drawableResTop, compoundDrawablePadding, textColor;

				// The first level gets wrap-content height, centred text, a fixed start padding
				// and the first-level graph drawable with a gap.
				if (up == 1) {
					textView.setLayoutParams(textViewLayoutParams);
					textView.setGravity(Gravity.CENTER);
					textView.setPadding(paddingStartPx, 0, 0, 0);
					compoundDrawablePadding = drawablePaddingPx;
					textColor = colorGray;
					drawableResTop = R.drawable.ic_upline_graph_first;
				} else {
					textView.setLayoutParams(drawableTextLayoutParams);
					// Deeper levels indent by level number: at density 2.0, level 3 gets 40 × 3 −
					// 20 = 100 px start padding and 20 px bottom padding.
					textView.setPadding(paddingStartPx * up - drawablePaddingPx, 0, 0, drawablePaddingPx);
					// Only the last row (up equal to the list size) is black; with three items,
					// rows 1 and 2 are gray. A one-item list takes the first-level branch and
					// stays gray.
					textColor = (up == indexMax) ? colorBlack : colorGray;
					drawableResTop = R.drawable.ic_upline_graph;
					compoundDrawablePadding = 0;
				}

				textView.setTextColor(textColor);
				textView.setCompoundDrawablesWithIntrinsicBounds(
						drawableResTop, 0, 0, 0
				);
				textView.setCompoundDrawablePadding(compoundDrawablePadding);
				// Long names are cut to one line with a trailing ellipsis so row heights stay
				// fixed.
				textView.setMaxLines(1);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				mNotRootContainer.addView(textView);
				up++;
			}
		}
	}

	@Override
	public void showRootUpLine(final NSTable upLine) {
		// Only the first head row is used, as column labels, so an empty or missing head skips the
		// whole update and leaves the table as it was.
		final boolean headIsValid = (upLine.head != null && upLine.head.size() > 0);
		final boolean bodyIsValid = (upLine.body != null && upLine.body.size() >= 0);

		if (!headIsValid || !bodyIsValid) return;
		mRecyclerView.setVisibility(View.VISIBLE);
		mAdapter.updateLabels(upLine.head.get(0));
		mAdapter.updateData(upLine.body);
	}

	@Override
	public void showErrorSnackBar(final String messageKey) {
		final String localizedMessage = LocalizeStringUtils.getString(messageKey);
		Snackbar.make(getActivity().findViewById(android.R.id.content),
				localizedMessage, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void hideSwipeRefreshLayout() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showNoDataFound(final boolean show) {
		// Passing true hides both upline views; false only hides the message, leaving the views
		// for the show methods to reveal.
		if (show){
			mNotRootContainer.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
		}
		noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isActive() {
		// True only while the fragment is attached to its activity.
		return isAdded();
	}

	@Override
	public void handleUnauthorized() {
		VolumesFragmentUtils.handleUnauthorized(getActivity());
	}

	@Override
	public void onActionClick(@NonNull final String actionType, @NonNull final String data) {
		final String chooserTitle;
		Intent intent = null;

		// Action types are matched case-insensitively; any other type leaves intent null and
		// nothing is started.
		if ("email".equalsIgnoreCase(actionType)) {
			chooserTitle = LocalizeStringUtils.getString("title_upLineEmail");
			// The address becomes the scheme-specific part of a mailto URI, and the send intent is
			// wrapped in a chooser with a localized title.
			Uri uri = Uri.fromParts("mailto", data, null);
			intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), chooserTitle);
		} else if ("phone".equalsIgnoreCase(actionType)) {
			final String message = LocalizeStringUtils.getString("description_permissionPhoneCall");
			final String btCaption = LocalizeStringUtils.getString("action_ok");
			// A call intent is built only when checkSinglePermission reports true; request code 10
			// identifies this request.
			if (Permissions.checkSinglePermission(getActivity(), message, btCaption,
					Manifest.permission.CALL_PHONE,
					10)) {
				intent = new Intent(Intent.ACTION_CALL)
						.setData(Uri.parse("tel:" + data));
			}
		}

		if (intent != null && getActivity() != null) {
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void toggleLoadingView(boolean show) {
		// The loading indicator belongs to the host activity, so in any other host this does
		// nothing.
		if (getActivity() instanceof ContactPageActivity) {
			((ContactPageActivity) getActivity()).toggleLoadingView(show);
		}
	}
}
