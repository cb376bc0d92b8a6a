/*
 * Shows a commission report as a bar chart and reloads it on request. onCreateView hides the plot
 * and popup and shows a spinner, and onAttach reads the locale and language codes from the
 * arguments. refresh() sends the graph request. onResponse then fills, scales, styles and redraws
 * the plot, while onFailure or an error response shows a tap-to-refresh error stub. Bar labels go
 * through StatementsGraphXLabelFormat. GraphBuilder supplies the shared config, formatter,
 * renderer and touch listener, and some of its static fields are set or read here.
 */
package com.bradetro.ebusiness.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.CommissionGraphReport;
import com.bradetro.android.module.volumesgroup.network.VolumesService;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class StatementsGraphFragment extends BaseFragment<CommissionGraphReport> {

	public static final String				TAG							= StatementsGraphFragment.class.getSimpleName();

	public XYPlot							mPlot						= null;
	public RelativeLayout					mMainView					= null;
	public RelativeLayout					mPopup						= null;

	public String							languageCode;
	public String							localeCode;

	// Progress indicator shown while the graph is loading
	public View								mProgressBar;

	// View that displays errors from server while loading the graph
	public ViewStub							errorStub;

	/** Creates a new instance of this fragment with the arguments set **/
	public static StatementsGraphFragment newInstance(String localeCode,
													  String languageCode,
													  String omnitureCountry,
													  String graphReportUrl) {
		// The fifth bundle argument is always empty here, and the remaining values come straight
		// from the caller.
		Bundle bundle = bundleGraphInstance(localeCode, languageCode, omnitureCountry, graphReportUrl, "");

		StatementsGraphFragment fragment = new StatementsGraphFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** Hide the spinner **/
	public void dismissProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The arguments must have been set, as newInstance does, or getArguments returns null and
		// reading the codes fails.
		Bundle arguments = getArguments();
		localeCode = arguments.getString("locale.code");
		languageCode = arguments.getString("language.code");
		arguments.getString("omniture.country");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_commissions_graphing, container, false);
		mMainView = (RelativeLayout) rootView;

		mPlot = mMainView.findViewById(R.id.totalbreakawayvolume_graph);
		mPopup = mMainView.findViewById(R.id.relativeLayout_popup);

		// The plot and popup stay hidden until a successful response makes them visible.
		mPlot.setVisibility(View.GONE);
		mPlot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		mPopup.setVisibility(View.GONE);
		rootView.findViewById(R.id.stub_import).setVisibility(View.VISIBLE);
		// The panel inside the stub just made visible serves as the spinner, and it is shown and
		// brought to front below so it draws above the plot.
		mProgressBar = rootView.findViewById(R.id.panel_import);
		errorStub = mMainView.findViewById(R.id.error_stub_import);
		errorStub.setVisibility(View.GONE);

		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		}

		return mMainView;
	}

	@Override
	public void onFailure(Call<CommissionGraphReport> call, Throwable t) {
		t.getLocalizedMessage();
		dismissProgressBar();
		showErrorMessage();
    }

	@Override
	public void onResponse(Call<CommissionGraphReport> call, Response<CommissionGraphReport> response) {
		// Hide the spinner if still there
		dismissProgressBar();

		// On success the series is rebuilt from scratch, so a refresh replaces any earlier chart
		// instead of adding to it.
		if (response.isSuccessful()) {

			CommissionGraphReport graphReportObject = response.body();

			mPlot.setVisibility(View.VISIBLE);
			mPopup.setVisibility(View.VISIBLE);

			FragmentActivity activity = getActivity();

			RelativeLayout mMainView = this.mMainView;
			XYPlot plot = this.mPlot;
			RelativeLayout mPopupView = this.mPopup;
			String localeCode = this.localeCode;
			String languageCode = this.languageCode;
			Resources resources = getResources();

			GraphBuilder.applyDefaultConfig(plot, activity);
			// GraphBuilder.TAG is static, so the last fragment to get a response sets it for every
			// user of GraphBuilder.
			GraphBuilder.TAG = activity.getClass().getSimpleName();

			Resources r = resources;

			DisplayMetrics outMetrics = r.getDisplayMetrics();

			int tickSmall;
			int tickBig;
			int domainLabelWidth;
			int pixelsinafloat;

			// Double.MIN_VALUE is the smallest positive double, so zero or negative values never
			// replace it, and its floatValue() is 0.0f, which the zero check below relies on.
			Number maxY = Double.MIN_VALUE;
			Number minY = Double.MAX_VALUE;

			float lowerBoundary = 0f;
			// Range labels use whole numbers in the locale built from localeCode, while the popup
			// text below uses the device locale.
			final NumberFormat numberFormat = NumberFormat.getInstance(FileManager.formatStringToLocale(localeCode));
			numberFormat.setMaximumFractionDigits(0);
			numberFormat.setMinimumFractionDigits(0);

			String _TAG = activity.getClass().getSimpleName();

			// Remove any series in the chart
			plot.clear();

			// hide the popup when updating data
			mPopupView.setVisibility(View.INVISIBLE);

			List<CommissionGraphReport.Datum> valueList = new ArrayList<>();
			// With no chart source or data, the list stays empty, giving zero-length arrays and an
			// empty series.
			if (graphReportObject.chartSource != null && graphReportObject.chartSource.data != null) {
				valueList = new ArrayList<>(graphReportObject.chartSource.data);
			}
			Iterator<CommissionGraphReport.Datum> iter = valueList.iterator();
			Number[] series1Numbers = new Number[valueList.size()];
            String[] formattedNumbers = new String[valueList.size()];
			String[] series1Labels = new String[valueList.size()];

			int index = 0;
			while (iter.hasNext()) {
				CommissionGraphReport.Datum element = iter.next();

				try {
					// A null or non-numeric value throws here and is handled by the outer catch,
					// so the three arrays stay aligned by index.
					series1Numbers[index] = Float.parseFloat(element.value);
                    series1Labels[index] = element.label;
                    try {
                        // Gives the popup text with grouping and up to two decimals, for example
                        // "1234.5" becomes "1,234.5" in an English locale.
                        DecimalFormat format =(DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
                        format.applyPattern("#,###,###.##");
                        formattedNumbers[index] = format.format(Double.valueOf(element.value));
                    } catch (NumberFormatException e) {
                        FileManager.logError(e);
                    }
					if (series1Numbers[index].doubleValue() > maxY.doubleValue()) {
						maxY = series1Numbers[index];
					}
					if ((series1Numbers[index]).doubleValue() < minY.doubleValue()) {
						minY = series1Numbers[index];
					}
					String message = "    Adding value: " + series1Numbers[index] + " for value: " + element.value;
				} catch (Exception e1) {
					// A bad value becomes a null point, so that bar is skipped but its label still
					// occupies its slot.
					series1Numbers[index] = null;
					String message = "    Adding error value: " + series1Numbers[index] + " for value: " + element.value;
					series1Labels[index] = element.label;
				}


				index++;
			}

			// With Y_VALS_ONLY each bar's x is its array index, which is what
			// StatementsGraphXLabelFormat maps back to a label.
			plot.addSeries(new SimpleXYSeries(Arrays.asList(series1Numbers), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, ""),
					new GraphBuilder.MyBarFormatter(ContextCompat.getColor(activity, R.color.graph_main_color), ContextCompat.getColor(activity, R.color.graph_main_color)));

			StatementsGraphXLabelFormat gxlf = new StatementsGraphXLabelFormat(series1Labels, languageCode);
			// The widest label is measured in pixels at text size 14 and scaled down, falling back
			// to 6 when no label was measured; the result is then applied as a bottom margin in dp
			// for the slanted labels.
			domainLabelWidth = (int) ((gxlf.maxLength == 0 ? 6 : gxlf.maxLength) / 1.2f);
			plot.getGraphWidget().setMarginBottom(FileManager.convertDipToPixels(domainLabelWidth, outMetrics));

			plot.setDomainValueFormat(gxlf);

			plot.calculateMinMaxVals();
			pixelsinafloat = 1;
			tickBig = 1;

			// Grows the range step until at most six steps cover maxY, and the increment jumps at
			// 5, 100, 1000 and so on. For maxY 40 the step goes 1, 2, 3, 4, 5, then 10, where
			// 40/10 = 4 stops the loop.
			while (maxY.doubleValue() / pixelsinafloat > 6) {
				pixelsinafloat = pixelsinafloat + tickBig;

				switch (pixelsinafloat) {
					case 5:
						tickBig = tickSmall = 5;
						break;
					case 100:
						tickBig = tickSmall = 100;
						break;
					case 1000:
						tickBig = tickSmall = 1000;
						break;
					case 10000:
						tickBig = tickSmall = 10000;
						break;
					case 25000:
						tickBig = tickSmall = 25000;
						break;
					case 100000:
						tickBig = tickSmall = 100000;
						break;
					case 250000:
						tickBig = tickSmall = 250000;
						break;
					case 1000000:
						tickBig = tickSmall = 1000000;
						break;
				}
			}

			// This fires when no value exceeded zero, so an empty, zero or negative chart gets a
			// fixed 0 to 999 range with a step of 250.
			if (maxY.floatValue() == 0.0f) {
				plot.setRangeBoundaries(0, 999, BoundaryMode.FIXED);
				pixelsinafloat = 250; // step of 250 when there is no value above zero


			}

			plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, pixelsinafloat);
			// The upper bound of 5.99 steps keeps about six gridlines, for example 59.9 for a step
			// of 10; the lower bound is pinned to 0 further down.
			plot.setRangeBoundaries(maxY, ((pixelsinafloat) * 5.99), BoundaryMode.FIXED);

			// Fixed domains center a single bar at 0 and pad a pair of bars, and three or more
			// bars let the plot fit the domain itself.
			if (series1Labels.length == 1) {
				plot.setDomainBoundaries(-1, 1, BoundaryMode.FIXED);
			} else if (series1Labels.length == 2) {
				plot.setDomainBoundaries(-2, 3, BoundaryMode.FIXED);
			} else {
				plot.setDomainBoundaries(0, 0, BoundaryMode.AUTO);
			}

			// Adjust left margin based on magnitude of pixelsinafloat
			tickSmall = 25;
			// Wider steps need longer range labels, so the margin grows with the top label, for
			// example a step of 10 gives 30 and a 25dp margin.
			if (pixelsinafloat * 3 < 1000) {
				tickSmall = 25;
			} else if (pixelsinafloat * 3 < 1000000) {
				tickSmall = 45;
			} else {
				tickSmall = 75;
			}

			plot.getGraphWidget().setMarginLeft(FileManager.convertDipToPixels(tickSmall, outMetrics));
			plot.getGraphWidget().refreshLayout();

			//setting bar width in dips
			BarRenderer.BarWidthStyle barWidthStyle = BarRenderer.BarWidthStyle.FIXED_WIDTH;
			GraphBuilder.MyBarRenderer renderer = (GraphBuilder.MyBarRenderer) plot.getRenderer(GraphBuilder.MyBarRenderer.class);
			// Fewer bars get wider bars, from 144dp for one to 24dp for 12 to 20; more than 20 or
			// none get 14dp.
			if (series1Labels.length <= 20 && series1Labels.length >= 12) {
				domainLabelWidth = 24;
			} else if (series1Labels.length < 12 && series1Labels.length > 7) {
				domainLabelWidth = 36;
			} else if (series1Labels.length <= 7 && series1Labels.length > 3) {
				domainLabelWidth = 48;
			} else if (series1Labels.length <= 3 && series1Labels.length > 1) {
				domainLabelWidth = 72;
			} else if (series1Labels.length == 1) {
				domainLabelWidth = 144;
			} else {
				domainLabelWidth = 14;
			}
			renderer.setBarWidthStyle(barWidthStyle, FileManager.convertDipToPixels(domainLabelWidth, outMetrics));

			// The listener receives the formatted strings, which share their indices with the
			// plotted bars.
			plot.setOnTouchListener(new GraphBuilder.TapTouchListener(mMainView, lowerBoundary, mPopupView, plot, resources, formattedNumbers));

			plot.setRangeLowerBoundary(0, BoundaryMode.FIXED);
			plot.setRangeValueFormat(numberFormat);
			plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);


			/*
			 			* --------------------------------------------
						* SET THE REST OF THE GRAPH's FOREGROUND WIDGET ATTRIBUTES
			 * --------------------------------------------
			 */
			Paint p = new Paint();
			p.setColor(0xFFFF0000);


			plot.getLegendWidget().setHeight(0f);
			plot.getGraphWidget().setRangeLabelOrientation(0);
			plot.getGraphWidget().getRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);

			plot.getGraphWidget().setDomainLabelOrientation(-45);


			plot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);

            // Japanese labels, set by either the device or the given language, get a font size
            // from resources.
            if(gxlf.isJapaneseFormat()) {
                plot.getGraphWidget().getDomainLabelPaint().setTextSize(r.getInteger(R.integer.graph_domain_label_font_size));
            }

			plot.setPlotMargins(0f, 0f, 0f, 0f);
			tickSmall = 5;
			plot.setPlotPadding(0f, 0f, FileManager.convertDipToPixels(tickSmall, outMetrics), 0f);
			tickSmall = 17;
			float gridPadding = FileManager.convertDipToPixels(tickSmall, outMetrics);
			plot.setGridPadding(gridPadding, 0f, gridPadding, 0f);
			plot.getGraphWidget().setPadding(0f, 0f, 0f, 0f);


			// mGridBorder is static GraphBuilder state and is hidden only if something has already
			// set it.
			if(GraphBuilder.mGridBorder != null) {
				GraphBuilder.mGridBorder.setVisibility(View.GONE);
			}

			plot.redraw();


		} else {
			// Any unsuccessful response reaches this branch, including one whose body was never
			// read.
			if (response.code() == 401) {
				// Unauthorized: finish the activity with RESULT_OK
				getActivity().setResult(Activity.RESULT_OK, null);
				getActivity().finish();
			} else {
				response.message();
				showErrorMessage();
			}
		}
	}

	/** Reloads the graph from the given URL **/
	public void refresh(String graphReportUrl) {
		// Show the spinner
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		}

		// The stored URL is replaced before the request, so the error stub's refresh action later
		// reuses this latest URL.
		errorStub.setVisibility(View.GONE);
		this.graphReportUrl = graphReportUrl;

		VolumesService service = VolumesServices.createVolumesService(getActivity(), this.graphReportUrl);
		// If no service or call can be created, nothing is sent and the spinner stays visible.
		Call<CommissionGraphReport> call = service != null ? service.getCommissionGraph(this.graphReportUrl) : null;
		if (call != null) {
			call.enqueue(callback);
		}
	}

	/** Displays error message on stub **/
	public void showErrorMessage() {
		// Show the error view stub
		errorStub.setVisibility(View.VISIBLE);

		// Set message
		TextView messageTV = mMainView.findViewById(R.id.connection_message);
		// The views looked up here come from mMainView, so this needs onCreateView to have run
		// first.
		messageTV.setText(LocalizeStringUtils.getString("description_serviceFailError"));

		// Get reference to view and setup tapping listener for refresh action
		final TextView refreshTV = (TextView) mMainView.findViewById(R.id.refresh_message);
		refreshTV.setText(LocalizeStringUtils.getString("action_tapToRefresh"));
		refreshTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Each tap starts a new request through refresh using the stored URL.
		refreshTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(graphReportUrl);
			}
		});
	}
}
