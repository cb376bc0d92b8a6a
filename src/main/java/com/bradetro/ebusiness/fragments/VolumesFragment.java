/*
 * Base for volume screens, holding shared market settings and UI helpers. On attach, a host
 * implementing VolumesManager supplies the menu JSON and the market value map, and the language
 * code is read from that map. The helpers set the action bar subtitle from a period, show
 * localized snackbars, toggle the no-data and loading views, and pass unauthorized handling to
 * VolumesFragmentUtils. This class never assigns noDataView or mLoadingView, so their toggles do
 * nothing until they are set.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.HashMap;

public class VolumesFragment extends Fragment {

	public ViewStub mLoadingView;
	public TextView noDataView;

	/**
	 * Stays null when the host does not implement VolumesManager.
	 */
	public MenuJson mMenuJson;

	public HashMap<String, String> marketValues;

	public String languageCode;

	@Override
	public void onAttach(@NonNull Context context) {
		if (context instanceof VolumesManager) {
			VolumesManager volumesManager = (VolumesManager) context;
			mMenuJson = volumesManager.getMenuJson();
			// The cast throws ClassCastException if the manager returns a Map that is not a
			// HashMap.
			marketValues = (HashMap<String, String>) volumesManager.getMarketValues();

			// Null when the market map has no "language.code" entry.
			languageCode = marketValues.get("language.code");

			String localeCode = marketValues.get("locale.code");

			String omnitureCountryCode = marketValues.get("omniture.country.code");
		}

		super.onAttach(context);
	}

	public void setActivitySubtitle(String period) {
		if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
			final AppCompatActivity activity = (AppCompatActivity) getActivity();
			final ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				// AccountUtils turns the raw period into the subtitle text; without a support
				// action bar nothing changes.
				final String subtitle = AccountUtils.getBusinessBuilderPeriod(period, getActivity());
				actionBar.setSubtitle(subtitle);
			}
		}
	}

	public void showErrorSnackBar(final String messageKey) {
		final String localizedMessage = LocalizeStringUtils.getString(messageKey);
		// Requires an attached activity, since the snackbar anchors to its content view.
		Snackbar.make(getActivity().findViewById(android.R.id.content),
				localizedMessage, Snackbar.LENGTH_LONG).show();
	}

	public void showNoDataFound(final boolean show) {
		if (noDataView != null) {
			noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isActive() {
		return isAdded();
	}

	public void handleUnauthorized() {
		VolumesFragmentUtils.handleUnauthorized(getActivity());
	}

	public void toggleLoadingView(final boolean show) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
