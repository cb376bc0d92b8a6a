/*
 * Shows one contact's details as a sectioned list. showContactDetail flattens the model's sections
 * into a single item list for VgContactDetailsAdapter and a header list for the header adapter
 * that wraps it. The id is read from the "dist_id" argument each time the presenter loads
 * (onActivityCreated) or refreshes (pull-to-refresh), so requireArguments() requires the fragment
 * to be created with arguments. Item taps come back through onActionClick to place a call, compose
 * an email or open the map screen. Social icon taps go to the presenter, and the launch methods
 * open external apps by URI or package.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.contact_details.VgContactDetailContract;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailItem;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailSection;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailSocialItem;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VGMapActivity;
import com.bradetro.ebusiness.adapters.VgContactDetailsAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.Permissions;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.util.ArrayList;
import java.util.List;

public class VgContactDetailsFragment extends Fragment implements
		VgContactDetailContract.View, VgContactDetailsAdapter.ContactListener {

	public VgContactDetailContract.Presenter mPresenter;

	public RecyclerView mRecyclerView;
	public TextView noDataView;
	public SwipeRefreshLayout refreshView;

	/**
	 * Holds the flat item list; it is assigned only in onCreateView despite the NonNull mark.
	 */
	@NonNull
	public VgContactDetailsAdapter adapter;

	/**
	 * Wraps adapter and inserts header_vg rows at section starts; this is the adapter set on the
	 * RecyclerView.
	 */
	@NonNull
	public VgContactDetailsAdapter.VgContactDetailsHeaderAdapter headerAdapter;

	public VgContactDetailsFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_vg_contact_details, container, false);

		mRecyclerView = view.findViewById(R.id.contact_details_list);
		VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, requireActivity());
		final ViewStub stub = view.findViewById(R.id.stub_loading);
		noDataView = view.findViewById(R.id.no_data_message);

		adapter = new VgContactDetailsAdapter(this);
		headerAdapter = new VgContactDetailsAdapter.VgContactDetailsHeaderAdapter(getActivity(),
				R.layout.header_vg, adapter);
		mRecyclerView.setAdapter(headerAdapter);

		refreshView = view.findViewById(R.id.refresh);
		refreshView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
		// The id is re-read from the arguments on every refresh instead of being cached in a
		// field.
		refreshView.setOnRefreshListener(() -> mPresenter.refreshContact(requireArguments().getString("dist_id")));

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no presenter set by this point, no initial load happens.
		if (mPresenter != null) {
			mPresenter.loadContact(requireArguments().getString("dist_id"));
		}
	}

	@Override
	public void setPresenter(VgContactDetailContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void showErrorSnackBar(String messageKey) {
		// Skipped when detached, since the snackbar needs the activity's content view.
		if (getActivity() != null) {
			final String localizedMessage = LocalizeStringUtils.getString(messageKey);
			Snackbar.make(getActivity().findViewById(android.R.id.content),
					localizedMessage, Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void showContactDetail(VgContactDetail contactDetail) {
		mRecyclerView.setVisibility(View.VISIBLE);
		List<VgContactDetailsAdapter.VgContactDetailsHeaderAdapter.Header> headers = new ArrayList<>();
		ArrayList<VgContactDetailItem> items = new ArrayList<>();

		// flatten non-empty sections; each header points at the first item position of its section
		for (VgContactDetailSection section : contactDetail.sections) {
			if (section.data == null || section.data.isEmpty()) {
				continue;
			}

			if (!TextUtils.isEmpty(section.header)) {
				headers.add(new VgContactDetailsAdapter.VgContactDetailsHeaderAdapter.Header(items.size(), section.header));
			}
			items.addAll(section.data);
		}

		// Sized to the header count so toArray fills this array instead of allocating one.
		final BaseSectionedRecyclerViewAdapter.Section[] sectionArray = new BaseSectionedRecyclerViewAdapter.Section[headers.size()];
		adapter.addData(items);
		headerAdapter.setSections((BaseSectionedRecyclerViewAdapter.Section[]) headers.toArray(sectionArray));
	}

	@Override
	public void showNoDataFound(boolean show) {
		noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
		noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showForbiddenMessage() {
		// The no-data view doubles as the message area, showing legal-hold text instead of the
		// empty message.
		noDataView.setVisibility(View.VISIBLE);
		noDataView.setText(LocalizeStringUtils.getString("description_legalHold"));
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void handleUnauthorized() {
		if (getActivity() != null) VolumesFragmentUtils.handleUnauthorized(getActivity());
	}

	@Override
	public void toggleLoadingView(boolean show) {
		if (getActivity() instanceof ContactPageActivity) {
			((ContactPageActivity) getActivity()).toggleLoadingView(show);
		}
	}

	@Override
	public void hideRefreshView() {
		if (refreshView != null) {
			refreshView.setRefreshing(false);
		}
	}

	@Override
	public void onActionClick(@NonNull String actionType, @NonNull String data) {
		if (getActivity() != null) {
			Intent intent = null;
			// The switch matches exactly and is case-sensitive: "mobilePhone", "email" and
			// "address"; other types start nothing.
			switch (actionType) {
				case "mobilePhone":
					final String message = LocalizeStringUtils.getString("description_permissionPhoneCall");
					final String btCaption = LocalizeStringUtils.getString("action_ok");
					// The call intent is built only if the permission check returns true; request
					// code 1 identifies this request.
					if (Permissions.checkSinglePermission(getActivity(), message, btCaption,
							Manifest.permission.CALL_PHONE, 1)) {
						intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + data));
					}
					break;
				case "email":
					final String[] emails = new String[1];
					emails[0] = data;
					// The address goes in a one-element EXTRA_EMAIL array on a send intent, shown
					// through a chooser with an empty title.
					intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_EMAIL, emails).setType("plain/text"), "");
					break;
				case "address":
					// The address text is passed to the map screen under the "address" extra key,
					// the action type itself.
					intent = new Intent(getActivity(), VGMapActivity.class).putExtra(actionType, data);
					break;
			}

			if (intent != null) {
				getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void onSocialIconClick(VgContactDetailSocialItem socialItem) {
		mPresenter.onSocialIconClicked(socialItem);
	}

	@Override
	public void launchAppIntent(String url) {
		// Any exception from parsing or starting the activity, such as no handler for the URI,
		// becomes a localized error snackbar.
		try {
			Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			showErrorSnackBar("description_serviceFailError");
		}

	}

	@Override
	public void launchWhatsAppIntent(String mobileNumber) {
		try {
			// Targets a messaging app's conversation component directly; the chat id is the mobile
			// number as given plus a fixed domain suffix.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			intent.putExtra("jid", mobileNumber + "@s.whatsapp.net");
			intent.setPackage("com.whatsapp");
			startActivity(intent);
		} catch (Exception e) {
			// app not installed: open its store page
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
		}
	}

	@Override
	public void launchSnapchatAppIntent(String snapchatProfile) {
		try {
			// Restricting the view intent to one package makes it fail when that app is missing,
			// which falls through to its store page.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(snapchatProfile));
			intent.setPackage("com.snapchat.android");
			startActivity(intent);
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.snapchat.android")));
		}
	}
}
