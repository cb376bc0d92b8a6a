/*
 * Draws the monthly history as an androidplot bar chart. The presenter calls showGraph with bar
 * values, popup labels, axis labels and the maximum. The fragment keeps those arrays so
 * onSaveInstanceState can store them and onActivityCreated can redraw without a new request. The
 * loading, no-data and error states swap the plot against view stubs, and the error stub's retry
 * text asks the presenter to sync again.
 */
package com.bradetro.ebusiness.earnings.history.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.bradetro.android.library.utilities.util.AxisLabelsDateFormat;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.earnings.history.MonthHistoryGraphContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.GraphBuilder;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;

import java.text.NumberFormat;
import java.util.Arrays;

public class MonthHistoryGraphFragment extends Fragment implements MonthHistoryGraphContract.View {

	/**
	 * Both are read from the fragment arguments in onAttach. languageCode drives the axis label
	 * format and localeCode the range number format.
	 */
	public String languageCode, localeCode;
	public Number values[], maxValue;
	public String displayedValues[], xValues[];

	public XYPlot mPlot = null;
	public RelativeLayout mainView, mPopup = null;
	public TextView popupText;
	public MonthHistoryGraphContract.Presenter presenter;
	public ViewStub stubCircle, errorStub;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle b = getArguments();
		if (b != null) {
			languageCode = b.getString("language_code");
			localeCode = b.getString("locale_code");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The values key is written only when all four arrays exist, so its presence means the
		// whole graph can be redrawn without calling the presenter.
		if (savedInstanceState != null && savedInstanceState.containsKey("values")) {
			values = (Number[]) savedInstanceState.getSerializable("values");
			maxValue = (Number) savedInstanceState.getSerializable("max_value");
			displayedValues = savedInstanceState.getStringArray("displayed_values");
			xValues = savedInstanceState.getStringArray("x_values");
			showGraph(values, displayedValues, xValues, maxValue);
		} else if (presenter != null){
			presenter.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = (RelativeLayout) inflater.inflate(R.layout.fragment_gps_graphing, container, false);
		mPopup = mainView.findViewById(R.id.relativeLayout_popup);
		popupText = mainView.findViewById(R.id.textView_popup);
		mPlot = mainView.findViewById(R.id.gps_graph);
		// The plot, popup and error stub start hidden; showGraph or the error path reveals them.
		mPlot.setVisibility(View.GONE);
		mPlot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		mPopup.setVisibility(View.INVISIBLE);
		stubCircle = mainView.findViewById(R.id.stub_import);
		errorStub = mainView.findViewById(R.id.error_stub_import);
		errorStub.setVisibility(View.GONE);
		return mainView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (values != null && maxValue != null && displayedValues != null && xValues != null) {
			savedInstanceState.putSerializable("values", values);
			savedInstanceState.putSerializable("max_value", maxValue);
			savedInstanceState.putStringArray("x_values", xValues);
			savedInstanceState.putStringArray("displayed_values", displayedValues);
		}
	}

	@Override
	public void showNoDataFound(boolean show) {
		if (show) {
			showErrorSnackBar("title_noDataFound");
		} else {
			errorStub.setVisibility(View.GONE);
		}
	}

	@Override
	public void showGraph(Number[] values, String[] displayedValues, String[] xValues, Number maxValue) {
		Resources resources = getResources();
		if (resources == null) {
			return;
		}
		DisplayMetrics metrics = resources.getDisplayMetrics();
		this.values = values;
		this.displayedValues = displayedValues;
		this.xValues = xValues;
		this.maxValue = maxValue;
		mPlot.setVisibility(View.VISIBLE);
		mPlot.clear();

		GraphBuilder.applyDefaultConfig(mPlot, getActivity());
		// Range labels use the localeCode locale with no fraction digits, so 1234.6 prints as
		// 1,235 in an English locale.
		NumberFormat formatter = NumberFormat.getInstance(FileManager.formatStringToLocale(localeCode));
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);
		// With Y values only, each bar's x is its index (0, 1, 2), which matches the positions in
		// the axis label array.
		SimpleXYSeries series = new SimpleXYSeries(Arrays.asList(values), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
		GraphBuilder.MyBarFormatter barFormat3 = new GraphBuilder.MyBarFormatter(
				ContextCompat.getColor(getActivity(), R.color.graph_main_color),
				ContextCompat.getColor(getActivity(), R.color.graph_main_color));
		mPlot.addSeries(series, barFormat3);

		AxisLabelsDateFormat axisLabelsDateFormat = new AxisLabelsDateFormat(xValues, languageCode);
		mPlot.setDomainValueFormat(axisLabelsDateFormat);
		// One bar at x 0 gets a fixed domain of -1..1, and two bars at x 0 and 1 get -2..3. Three
		// or more bars use automatic bounds.
		if (xValues.length == 1) {
			mPlot.setDomainBoundaries(-1, 1, BoundaryMode.FIXED);
		} else if (xValues.length == 2) {
			mPlot.setDomainBoundaries(-2, 3, BoundaryMode.FIXED);
		} else {
			mPlot.setDomainBoundaries(0, 0, BoundaryMode.AUTO);
		}
		((GraphBuilder.MyBarRenderer) mPlot.getRenderer(GraphBuilder.MyBarRenderer.class))
				.setBarWidthStyle(BarRenderer.BarWidthStyle.FIXED_WIDTH, FileManager.convertDipToPixels(14, metrics));

		// Consumes every touch. When the finger lifts, the point, popup views and displayedValues
		// go to GraphBuilder.onPlotClicked.
		mPlot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					PointF point = new PointF(event.getX(), event.getY());
					GraphBuilder.onPlotClicked(point, 0.f, mPopup, popupText, mPlot, getResources(), 11,
							displayedValues);
				}
				return true;
			}
		});

		mPlot.setRangeValueFormat(formatter);
		mPlot.getGraphWidget().setDomainLabelOrientation(-45.f);
		mPlot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);
		// The bottom margin grows with the longest axis label, counting 6 characters if none is
		// reported: a length of 7 gives 7*3+8 = 29 dp.
		int max = axisLabelsDateFormat.maxLength;
		max = max == 0 ? 6 : max;
		final int aditionalHeight = max * 3 + 8;
		mPlot.getGraphWidget().setMarginBottom(FileManager.convertDipToPixels(aditionalHeight, metrics));
		//Legend
		mPlot.getLegendWidget().setVisible(false);
		if (axisLabelsDateFormat.mLanguageCode.equals("ja")) {
			mPlot.getGraphWidget().getDomainLabelPaint().setTextSize(getResources().getInteger(R.integer.graph_domain_label_font_size));
		}

		Activity activity = getActivity();
		DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
		mPlot.calculateMinMaxVals();
		// Grow the range step until six steps cover the max value; the increment jumps at fixed step values
		int step = 1;
		int increment = 1;
		// With a max of 40, the step runs 1, 2, 3, 4, then 5, where the increment becomes 5; the
		// next step, 10, stops the loop because 40/10 = 4, so the axis runs 0..60. With a max of
		// 23, the loop stops at 4 (5.75), giving 0..24.
		while (maxValue.doubleValue() / step > 6) {
			step += increment;
			if (step == 5 || step == 100 || step == 1000 || step == 10000 || step == 25000
					|| step == 100000 || step == 250000 || step == 1000000) {
				increment = step;
			}
		}
		// A zero max skips the loop and falls back to a step of 250, so the boundaries set below
		// end at 1500.
		if (maxValue.floatValue() == 0.f) {
			mPlot.setRangeBoundaries(0, 999, BoundaryMode.FIXED);
			step = 250;
		}
		mPlot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, step);
		// The top is always six steps. The lower bound passed here is replaced with 0 a few calls
		// later.
		mPlot.setRangeBoundaries(maxValue, step * 6, BoundaryMode.FIXED);
		int halfRange = step * 3;
		// The margin is chosen by half the range: a step of 250 gives 750 and 15 dp, a step of
		// 1000 gives 3000 and 30 dp, and a half range of a million or more gives 60 dp.
		int leftMargin = halfRange < 1000 ? 15 : halfRange < 1000000 ? 30 : 60;
		mPlot.getGraphWidget().setMarginLeft(FileManager.convertDipToPixels(leftMargin, activityMetrics));
		mPlot.setRangeLowerBoundary(0, BoundaryMode.FIXED);
		mPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1.0);
		mPlot.getGraphWidget().setRangeLabelOrientation(0.f);
		mPlot.getGraphWidget().getRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);
		mPlot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);
		mPlot.setPlotMargins(0.f, 0.f, 0.f, 0.f);
		mPlot.setPlotPadding(0.f, 0.f, FileManager.convertDipToPixels(5, activityMetrics), 0.f);
		float gridPadding = FileManager.convertDipToPixels(17, activityMetrics);
		mPlot.setGridPadding(gridPadding, 0.f, gridPadding, 0.f);
		mPlot.getGraphWidget().setPadding(0.f, FileManager.convertDipToPixels(10, activityMetrics), 0.f,
				FileManager.convertDipToPixels(10, activityMetrics));
		mPlot.redraw();
	}

	@Override
	public void toggleLoadingView(boolean show) {
		// Either state hides the error stub, so a retry replaces the error message with the
		// loading view.
		stubCircle.setVisibility(show ? View.VISIBLE : View.GONE);
		errorStub.setVisibility(View.GONE);
	}

	@Override
	public void setPresenter(MonthHistoryGraphContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean isActive() {
		// The presenter checks this before drawing; it is true only while the fragment is added.
		return isAdded();
	}

	@Override
	public void handleUnauthorized() {
		VolumesFragmentUtils.handleUnauthorized(getActivity());
	}

	@Override
	public void showErrorSnackBar(String message) {
		// showNoDataFound reuses this method with a no-data key. Both texts are localized keys,
		// and the retry link calls syncMonthHistory, whose loading toggle hides this error again.
		mPlot.setVisibility(View.INVISIBLE);
		errorStub.setVisibility(View.VISIBLE);
		TextView connectionMessage = mainView.findViewById(R.id.connection_message);
		TextView tryMessage = mainView.findViewById(R.id.refresh_message);
		tryMessage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		tryMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.syncMonthHistory();
			}
		});
		connectionMessage.setText(LocalizeStringUtils.getString(message));
		tryMessage.setText(LocalizeStringUtils.getString("action_tapToRefresh"));
	}
}
