/*
 * Static helpers shared by the volume fragments. They map a two-digit month number to a localized
 * month name, and send unauthorized handling to whichever interface the activity implements. They
 * also give a RecyclerView the standard vertical setup with an optional divider and show a long
 * snackbar. All methods are stateless, and each takes what it needs as arguments.
 */
package com.bradetro.ebusiness.fragments;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.decoration.DividerDecoration;

public final class VolumesFragmentUtils {

	/**
	 * Expects zero-padded strings: "03" gives key "title_march", which is then localized. "3" or
	 * "13" falls to the default case, and a null argument throws NullPointerException from the
	 * String switch.
	 */
	public static String getMonthNameByNumber(final String monthNumber) {
		final String monthName;

		switch (monthNumber) {
			case "01":
				monthName = "title_january";
				break;

			case "02":
				monthName = "title_february";
				break;

			case "03":
				monthName = "title_march";
				break;

			case "04":
				monthName = "title_april";
				break;

			case "05":
				monthName = "title_may";
				break;

			case "06":
				monthName = "title_june";
				break;

			case "07":
				monthName = "title_july";
				break;

			case "08":
				monthName = "title_august";
				break;

			case "09":
				monthName = "title_september";
				break;

			case "10":
				monthName = "title_october";
				break;

			case "11":
				monthName = "title_november";
				break;

			case "12":
				monthName = "title_december";
				break;

			default:
				// Unmatched input still goes through the localization lookup, with an empty key.
				monthName = "";
				break;
		}

		return LocalizeStringUtils.getString(monthName);
	}

	public static void handleUnauthorized(final Activity activity) {
		// VolumesManager is checked first, so an activity implementing both interfaces gets only
		// that handler; null or any other activity is ignored.
		if (activity instanceof VolumesManager) {
			((VolumesManager) activity).handleUnauthorized();

		} else if (activity instanceof BaseView) {
			((BaseView) activity).handleUnauthorized();
		}
	}

	public static void setupRecyclerView(final RecyclerView recyclerView, final
	int dividerDrawableResId,
	                                     final Activity activity) {
		// Marks the list size as not driven by item content, letting adapter updates skip a full
		// relayout.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));
		// a resource id of 0 means no divider
		if (dividerDrawableResId != 0) {
			// The drawable is loaded from the given resource id and drawn between rows by
			// DividerDecoration.
			recyclerView.addItemDecoration(new DividerDecoration(
					activity, ContextCompat.getDrawable(activity, dividerDrawableResId)));
		}
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	public static void showSnackBar(final Activity activity,
	                                final String localizedMessage) {
		// Anchors to the activity's content view, so the activity must have its layout set.
		Snackbar.make(activity.findViewById(android.R.id.content),
				localizedMessage, Snackbar.LENGTH_LONG).show();
	}
}
