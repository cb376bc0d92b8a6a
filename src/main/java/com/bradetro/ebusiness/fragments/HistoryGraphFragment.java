/*
 * Draws one monthly history series as a line graph with AndroidPlot and keeps the plot hidden
 * until data arrives. The arguments are read in steps: onCreate takes the language and locale
 * codes from the map, and onViewCreated takes the report and the selected index. onActivityCreated
 * runs after both and, if setPresenter was already called, asks the presenter to refresh with
 * them. The presenter answers through showGraph, which builds the series, axis labels, range step,
 * margins and a touch listener with popup text for each point. It also answers through
 * toggleLoadingView, which drives the loading stub.
 */
package com.bradetro.ebusiness.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.history.HistoryGraphContract;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;
import com.bradetro.ebusiness.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class HistoryGraphFragment extends Fragment implements HistoryGraphContract.View {

    public XYPlot mPlot = null;

    public RelativeLayout mMainView = null;

    public RelativeLayout mPopup = null;

    public HistoryGraphContract.Presenter mPresenter = null;

    /**
     * languageCode picks the domain label style, since "ko" gets its own labels and a tilted axis;
     * localeCode chooses the number format of the range labels.
     */
    public String languageCode, localeCode;

    /**
     * Report and index that are shown; they are filled from the arguments and replaced by each
     * showGraph call.
     */
    public HistoryGraphReport graphReports;

    public int selectedGraph;

    public ViewStub stubCircle;

    /**
     * Packs the locale map, report and index into the arguments so they come back when the
     * fragment is re-created; the map needs language.code and locale.code entries for onCreate to
     * read.
     */
    public static HistoryGraphFragment newInstance(HashMap map, HistoryGraphReport reports, int selectedGraph) {
        HistoryGraphFragment fragment = new HistoryGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("map.market", map);
        bundle.putParcelable("graph_reports", reports);
        bundle.putInt("selected_graph", selectedGraph);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // If no presenter is set yet, no refresh is requested and the plot stays hidden.
        if (mPresenter != null)
            refreshGraphReport(graphReports, selectedGraph);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The arguments must contain the map.market entry, because map is dereferenced with no
            // null check.
            final HashMap<String, String> map = (HashMap<String, String>) getArguments().getSerializable("map.market");
            languageCode = map.get("language.code");
            localeCode = map.get("locale.code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volumes_history_graphing, container, false);
        mMainView = (RelativeLayout) view;
        mPlot = mMainView.findViewById(R.id.history_graph);
        mPopup = mMainView.findViewById(R.id.relativeLayout_popup);

        //added to hide plot initially
        mPlot.setVisibility(View.GONE);
        // Makes the vertical domain grid lines invisible and leaves the range grid lines as
        // styled.
        mPlot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        //added to hide popup initially
        mPopup.setVisibility(View.GONE);

        //Added to show PR Loading Screen
        stubCircle = view.findViewById(R.id.stub_import);

        return mMainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These are read here rather than in onCreate; onActivityCreated runs later, so the fields
        // are filled before the first refresh.
        if (getArguments() != null) {
            graphReports = getArguments().getParcelable("graph_reports");
            selectedGraph = getArguments().getInt("selected_graph");
        }
    }

    /**
     * Delegates to the presenter, so setPresenter must have been called first.
     */
    public void refreshGraphReport(HistoryGraphReport graphReport, int selectedGraph) {
        mPresenter.refreshGraph(graphReport, selectedGraph);
    }

    @Override
    public void setPresenter(HistoryGraphContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * selectedGraph must be a valid index into graphReports.reports, and months needs an entry for
     * every value, since both lists are read by position.
     */
    @Override
    public void showGraph(HistoryGraphReport graphReport, int selectedGraph) {
        mPlot.setVisibility(View.VISIBLE);
        mPopup.setVisibility(View.VISIBLE);

        graphReports = graphReport;
        this.selectedGraph = selectedGraph;

        FragmentActivity activity = getActivity();
        Resources resources = getResources();
        GraphBuilder.applyDefaultConfig(mPlot, activity);
        GraphBuilder.TAG = activity.getClass().getSimpleName();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Range labels use the locale from localeCode and show whole numbers only, e.g. 2500.0 is
        // shown as 2,500 in an English locale.
        NumberFormat rangeFormat = NumberFormat.getInstance(FileManager.formatStringToLocale(localeCode));
        Integer zero = 0;
        rangeFormat.setMaximumFractionDigits(0);
        rangeFormat.setMinimumFractionDigits(0);
        mPlot.clear();
        // The popup was made visible above and is set invisible here; INVISIBLE keeps its layout
        // space but does not draw it.
        mPopup.setVisibility(View.INVISIBLE);

        HistoryGraphReport.GraphValues values = graphReports.reports.get(selectedGraph);
        Number[] yValues = new Number[values.values.size()];
        String[] popupLabels = new String[values.values.size()];
        String[] domainLabels = new String[values.values.size()];
        // These seeds let the first value replace the minimum; the maximum seed is the smallest
        // positive double, so any positive value replaces it.
        Number maxValue = Double.MIN_VALUE;
        Number minValue = Double.MAX_VALUE;
        ((DecimalFormat) NumberFormat.getInstance(Locale.getDefault())).applyPattern("#,###,###.##");

        for (int i = 0; i < values.values.size(); i++) {
            Double value = values.values.get(i);
            // Popup amounts always show two decimals, e.g. 1234.5 becomes 1,234.50 with English
            // default symbols.
            DecimalFormat format = new DecimalFormat("#,###,##0.00");
            String formattedValue = format.format(values.values.get(i));
            try {
                yValues[i] = value;
                // Korean labels keep the full month text but drop the last five characters when
                // the label is longer than four and the last four are digits. For example, a nine-character label loses its last
                // five. Other languages keep only the first character.
                if ("ko".equals(languageCode)) {
                    String month = graphReports.months.get(i);
                    // Korean month labels may end with a year that is cut off
                    if (month.length() > 4 && TextUtils.isDigitsOnly(month.substring(month.length() - 4))) {
                        domainLabels[i] = month.substring(0, month.length() - 5);
                    } else {
                        domainLabels[i] = month;
                    }
                } else {
                    domainLabels[i] = graphReports.months.get(i).substring(0, 1);
                }
                try {
                    // The popup text pairs the full month with the two-decimal amount, e.g. "March
                    // 1,234.50"; index i matches the x position of the point.
                    popupLabels[i] = graphReports.months.get(i) + " " + formattedValue;
                } catch (NumberFormatException e) {
                    FileManager.logError(e);
                }
                maxValue = yValues[i].doubleValue() > maxValue.doubleValue() ? yValues[i] : maxValue;
                if (yValues[i].doubleValue() < minValue.doubleValue()) {
                    minValue = yValues[i];
                }
                String logMessage = "    Adding value: " + formattedValue + " for value: " + yValues[i];
            } catch (Exception e) {
                // Any failure in this entry leaves
                // a null y-value. The fallback label still calls substring(0, 1), so an empty
                // month string throws out of showGraph.
                yValues[i] = null;
                String logMessage = "    Adding error value: " + format + " for value: " + yValues[i];
                domainLabels[i] = graphReports.months.get(i).substring(0, 1);
            }
        }

        // With Y_VALS_ONLY each value's x equals its array index, so point i lines up with
        // domainLabels[i] and popupLabels[i].
        mPlot.addSeries(new SimpleXYSeries(Arrays.asList(yValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, ""),
                new LineAndPointFormatter(ContextCompat.getColor(activity, R.color.graph_main_color),
                        ContextCompat.getColor(activity, R.color.graph_main_color), zero, null));

        StatementsGraphXLabelFormat labelFormat = new StatementsGraphXLabelFormat(domainLabels, languageCode);
        float maxLength = labelFormat.maxLength;
        // The bottom margin in dip is the longest label length divided by 1.2, using 6 when
        // maxLength is zero: a length of 12 gives 10 dip, and 0 gives 5 dip.
        int labelLength = (int) ((maxLength == 0.0F ? 6.0F : maxLength) / 1.2F);
        mPlot.getGraphWidget().setMarginBottom(FileManager.convertDipToPixels(labelLength, displayMetrics));
        String logMessage = "    Setting StatementsGraphXLabelFormat with length: " + labelFormat.values.length;
        mPlot.setDomainValueFormat(labelFormat);
        mPlot.calculateMinMaxVals();

        // Grow the range step until the maximum fits in about six steps
        int rangeStep = 1;
        int increment = 1;
        // Worked case: a maxValue of 40 steps through 1, 2, 3, 4 and 5; at 5 the increment becomes
        // 5, giving 10, and 40/10 = 4 ends the loop with rangeStep 10. Larger maxima jump further
        // once the step reaches 100, 1000 and the later marks.
        while (maxValue.doubleValue() / rangeStep > 6.0) {
            rangeStep += increment;
            if (rangeStep == 5 || rangeStep == 100 || rangeStep == 1000 || rangeStep == 10000
                    || rangeStep == 25000 || rangeStep == 100000 || rangeStep == 250000 || rangeStep == 1000000) {
                increment = rangeStep;
            }
        }
        // An all-zero series never enters the loop and leaves the step at 1, so the step is forced
        // to 250 instead.
        if (maxValue.floatValue() == 0.0F) {
            mPlot.setRangeBoundaries(zero, 999, BoundaryMode.FIXED);
            rangeStep = 250;
        }
        double step = rangeStep;
        mPlot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, step);
        mPlot.setRangeBoundaries(maxValue, step * 5.99, BoundaryMode.FIXED);

        // Short series get a fixed domain: one point at x 0 sits centred in -1..1, and two points
        // at 0 and 1 sit inside -2..3. Three or more points let AndroidPlot fit the domain.
        if (domainLabels.length == 1) {
            mPlot.setDomainBoundaries(-1, 1, BoundaryMode.FIXED);
        } else if (domainLabels.length == 2) {
            mPlot.setDomainBoundaries(-2, 3, BoundaryMode.FIXED);
        } else {
            mPlot.setDomainBoundaries(zero, zero, BoundaryMode.AUTO);
        }

        // Widen the left margin for longer range labels
        int rangeSpan = rangeStep * 3;
        // The left margin grows with three steps of range: step 10 gives 30 and 25 dip, step 500
        // gives 1500 and 45 dip, and a span of 1,000,000 or more gives 75 dip.
        int leftMargin = rangeSpan < 1000 ? 25 : rangeSpan < 1000000 ? 45 : 75;
        mPlot.getGraphWidget().setMarginLeft(FileManager.convertDipToPixels(leftMargin, displayMetrics));
        mPlot.getGraphWidget().refreshLayout();
        // The listener gets popupLabels, whose order matches the x positions of the points.
        mPlot.setOnTouchListener(new PlotTouchListener(mMainView, 0.0F, mPopup, mPlot, resources, popupLabels));
        mPlot.setRangeLowerBoundary(zero, BoundaryMode.FIXED);
        mPlot.setRangeValueFormat(rangeFormat);
        mPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1.0);
        new Paint().setColor(Color.RED);
        mPlot.getLegendWidget().setHeight(0.0F);
        mPlot.getGraphWidget().setRangeLabelOrientation(0.0F);
        mPlot.getGraphWidget().getRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);
        // Korean labels keep more text, so they are tilted 45 degrees to fit.
        if ("ko".equals(languageCode)) {
            mPlot.getGraphWidget().setDomainLabelOrientation(-45.0F);
        }
        mPlot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);
        // Japanese-format labels take their font size from the graph_domain_label_font_size
        // resource.
        if (labelFormat.isJapaneseFormat()) {
            mPlot.getGraphWidget().getDomainLabelPaint()
                    .setTextSize(resources.getInteger(R.integer.graph_domain_label_font_size));
        }
        mPlot.setPlotMargins(0.0F, 0.0F, 0.0F, 0.0F);
        mPlot.setPlotPadding(0.0F, 0.0F, FileManager.convertDipToPixels(5, displayMetrics), 0.0F);
        float gridPadding = FileManager.convertDipToPixels(17, displayMetrics);
        mPlot.setGridPadding(gridPadding, 0.0F, gridPadding, 0.0F);
        mPlot.getGraphWidget().setPadding(0.0F, 0.0F, 0.0F, 0.0F);
        // mGridBorder is a static view held by GraphBuilder; it is hidden when it exists.
        View gridBorder = GraphBuilder.mGridBorder;
        if (gridBorder != null) {
            gridBorder.setVisibility(View.GONE);
        }
        mPlot.redraw();
    }

    /**
     * onCreateView must have run so that stubCircle is set; making the ViewStub visible inflates
     * its layout the first time.
     */
    @Override
    public void toggleLoadingView(boolean isShow) {
        stubCircle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
