/*
 * Downloads a graph report and draws it as a bar chart with androidplot, switching between a
 * loading panel, an error panel with a tap-to-refresh link, and the plot. onAttach reads the
 * locale code, language code and a report URL template from the arguments. refresh fills the
 * $TYPE$ placeholder, shows the progress bar and enqueues the request with the inherited callback.
 * In onResponse and onFailure the progress bar is hidden; then either the result is stored and
 * createGraph redraws, or the error panel appears. In portrait, onCreateView requests landscape
 * and three seconds later hands orientation back to the sensor if isAllowLandscapeMode permits.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.bradetro.android.library.utilities.util.AxisLabelsDateFormat;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.GpsGraphReport;
import com.bradetro.android.module.volumesgroup.network.DetachableCallback;
import com.bradetro.android.module.volumesgroup.network.VolumesService;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class GpsGraphFragment extends BaseFragment<GpsGraphReport.GpsGraphReportResult> {

    public static final String TAG = GpsGraphFragment.class.getSimpleName();

    public RelativeLayout mMainView = null;

    //popup to show the whole info
    public RelativeLayout mPopup = null;

    //graph plot area
    public XYPlot mPlot = null;

    /**
     * Null until a successful response. createGraph, which also runs from onActivityCreated, then
     * draws an empty series.
     */
    public GpsGraphReport.GpsGraphReportResult mGraphReport = null;

    public ViewStub errorStub;

    /**
     * Set up in onCreateView with a comma as grouping separator and up to two fraction digits.
     */
    public final DecimalFormat mNumberFormatter = new DecimalFormat();

    public View mProgressBar;

    /**
     * The last type passed to refresh; the error panel's tap-to-refresh link reuses it.
     */
    public String type;

    public String localeCode;

    public String languageCode;

    /**
     * onAttach later reads the locale, language, distributor id and graph URL back from these
     * arguments.
     */
    public static GpsGraphFragment newInstance(String locale, String language, String country, String distributorId, String url) {
        // Passing arguments
        Bundle args = bundleGraphInstance(locale, language, country, distributorId, url);

        // Apply to fragment
        GpsGraphFragment fragment = new GpsGraphFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs the views from onCreateView and an attached activity, because the plot, popup and
     * getActivity() are used without null checks.
     */
    public final void createGraph() {

        FragmentActivity activity = getActivity();
        RelativeLayout mainView = mMainView;
        XYPlot plot = mPlot;
        RelativeLayout popup = mPopup;
        GpsGraphReport.GpsGraphReportResult graphReport = mGraphReport;
        String localeCode = this.localeCode;
        String languageCode = this.languageCode;
        Resources resources = getResources();

        // Create components for graph
        // Apply default configuration
        GraphBuilder.applyDefaultConfig(plot, activity);

        String tag = activity.getClass().getSimpleName();
        // GraphBuilder.TAG is static, so the last fragment to draw sets it for every user of
        // GraphBuilder.
        GraphBuilder.TAG = tag;

        // Whole units
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Range labels use the locale's grouping with no fraction digits; in a US English locale
        // 12345.6 is shown as 12,346.
        NumberFormat numberFormat = NumberFormat.getInstance(FileManager.formatStringToLocale(localeCode));
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        tag = activity.getClass().getSimpleName();

        // Clear plot content
        plot.clear();
        popup.setVisibility(View.INVISIBLE);

        List<GpsGraphReport> graphValues = new ArrayList<>();
        if (graphReport != null && graphReport.getItem() != null) {
            // Copies the items so the loop works on its own list; with no report the list stays
            // empty and every array below has length 0.
            graphValues = new ArrayList<GpsGraphReport>(graphReport.getItem());
        }

        Iterator itr = graphValues.iterator();

        // These arrays run in parallel: entry i of each holds the value, label and display name of
        // the i-th bar.
        Number[] series1Numbers = new Number[graphValues.size()];
        String[] names = new String[graphValues.size()];

        int i = 0;
        // Double.MIN_VALUE is the smallest positive double, so if every value is 0 then max keeps
        // that value, whose floatValue() is 0, and the fixed 0 to 999 range below applies.
        Number max = Double.MIN_VALUE;
        Number min = Double.MAX_VALUE;

        // Variable to hold the periods for X-Axis labels
        String[] periods = new String[graphValues.size()];
        // Built over the periods array that the loop below fills in.
        AxisLabelsDateFormat dateFormat = new AxisLabelsDateFormat(periods, languageCode);

        while (itr.hasNext()) {
            GpsGraphReport graphAux = (GpsGraphReport) itr.next();

            try {
                // Parse double
                series1Numbers[i] = Float.parseFloat(graphAux.value);
                periods[i] = graphAux.period;
                names[i] = graphAux.display;

                // Finding max and min for plotting purposes
                if (series1Numbers[i].doubleValue() > max.doubleValue()) {
                    max = series1Numbers[i];
                }

                if (series1Numbers[i].doubleValue() < min.doubleValue()) {
                    min = series1Numbers[i];
                }

            } catch (Exception e) {
                // Parsing error, then leave the value empty
                series1Numbers[i] = null;
                periods[i] = graphAux.period;
            }

            i++;
        }

        List<Number> myIntegerList = Arrays.asList(series1Numbers);
        // Y_VALS_ONLY makes each bar's x value its index in the list, which matches the indexes of
        // periods and names.
        SimpleXYSeries series1 = new SimpleXYSeries(myIntegerList, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
        GraphBuilder.MyBarFormatter series1Format = new GraphBuilder.MyBarFormatter(ContextCompat.getColor(activity, R.color.graph_main_color), ContextCompat.getColor(activity, R.color.graph_main_color));
        plot.addSeries(series1, series1Format);

        // If the values are not equals, they are different
        if(periods.length > 0 && dateFormat.monthValues.length != periods.length){
            dateFormat = new AxisLabelsDateFormat(periods, languageCode);
        }

        plot.setDomainValueFormat(dateFormat);

        // Calculate min max boundaries
        plot.calculateMinMaxVals();

        int auxRange = 1;
        int auxRobustRange = 1;

        // Calculating range goals
        while (max.doubleValue() / auxRange > 4.0f) {
            switch (auxRange = auxRange + auxRobustRange) {
                case 5:
                    auxRange = 5;
                    auxRobustRange = 5;
                    break;
                case 100:
                    auxRange = 100;
                    auxRobustRange = 100;
                    break;
                case 1000:
                    auxRange = 1000;
                    auxRobustRange = 1000;
                    break;
                case 10000:
                    auxRange = 10000;
                    auxRobustRange = 10000;
                    break;
                case 25000:
                    auxRange = 25000;
                    auxRobustRange = 25000;
                    break;
                case 100000:
                    auxRange = 100000;
                    auxRobustRange = 100000;
                    break;
                case 250000:
                    auxRange = 250000;
                    auxRobustRange = 250000;
                    break;
                case 1000000:
                    auxRange = 1000000;
                    auxRobustRange = 1000000;
                    break;
            }
        }

        // Adjust range
        if (max.floatValue() == 0) {
            plot.setRangeBoundaries(0, 999, BoundaryMode.FIXED);
            auxRange = 250;
        }

        // Set range increments
        plot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, auxRange);

        // Set value ranges with a small display extra to fit the graph's height so that it doesn't  scale the graph to fill the entire space
        plot.setRangeBoundaries(max, auxRange * 3.99, BoundaryMode.FIXED);

        // Adjust margins according to the amount left
        int margin = 25;

        // The left margin widens with the size of the labels; a step of 400 gives 3 * 400 = 1200,
        // so 45 dips are used, and from 1,000,000 upward 75 dips are used.
        if (3 * auxRange >= 1000) {
            margin = 45;
            if (3 * auxRange >= 1000000) {
                margin = 75;
            }
        }

        // Set margins
        plot.getGraphWidget().setMarginLeft(FileManager.convertDipToPixels(margin, metrics));

        plot.getGraphWidget().refreshLayout();

        // The cast assumes the plot's renderer registered for this class is a MyBarRenderer.
        GraphBuilder.MyBarRenderer renderer = (GraphBuilder.MyBarRenderer) plot.getRenderer(GraphBuilder.MyBarRenderer.class);

        int integerDips = 14;

        // Adjust bar width
        renderer.setBarWidthStyle(BarRenderer.BarWidthStyle.FIXED_WIDTH, FileManager.convertDipToPixels(integerDips, metrics));

        // The listener gets the names array, which is indexed like the bars, together with the
        // popup and main view it shows them in.
        plot.setOnTouchListener(new GraphBuilder.TapTouchListener(
                mainView,
                0,
                popup,
                plot,
                resources,
                names));

        // Set lower boundary
        plot.setRangeLowerBoundary(0, BoundaryMode.FIXED);

        // Range value in whole units
        plot.setRangeValueFormat(numberFormat);

        // Set domains
        plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1.0);

        Paint paint = new Paint();
        paint.setColor(Color.RED);

        plot.getLegendWidget().setHeight(0.0f);

        plot.getDomainLabelWidget().setVisible(true);
        plot.getDomainLabelWidget().setHeight(200.0f);

        // Vertical domains
        plot.getGraphWidget().setRangeLabelOrientation(0.0f);
        plot.getGraphWidget().getRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);

        // Rotate domains at 45 degrees
        plot.getGraphWidget().setDomainLabelOrientation(-45.0f);
        plot.getGraphWidget().getDomainLabelPaint().setTextAlign(Paint.Align.RIGHT);

        // Set bottom margins according to day format
        int maxLenght = dateFormat.maxLength;

        // Use a length of 6 when none is known
        if (maxLenght == 0)
            maxLenght = 6;

        // Leave 8 padding dips
        float margin2 = FileManager.convertDipToPixels((maxLenght * 3) + 8, metrics);

        plot.getGraphWidget().setMarginBottom(margin2);

        /*
         * Even though Japanese 8 character X-axis dates are wider, they still vertically fit outside
         * of the graph boundaries. Will need to adjust font size.
         */
        if (dateFormat.isJapaneseFormat()) {
            // The font size comes from an integer resource and is applied as-is to the rotated
            // domain labels.
            float size = resources.getInteger(R.integer.graph_domain_label_font_size);
            plot.getGraphWidget().getDomainLabelPaint().setTextSize(size);
        }


        // Set no margins
        plot.setPlotMargins(0.0f, 0.0f, 0.0f, 0.0f);

        // Set plot padding. Right padding keeps the border visible
        plot.setPlotPadding(0.0f, 0.0f, FileManager.convertDipToPixels(5, metrics), 0.0f);

        // Set grid padding. Left and right padding is relative to the bar thickness
        int gridLeftRightPadding = 17;
        int gridTopDownPadding = 0;

        plot.setGridPadding(FileManager.convertDipToPixels(gridLeftRightPadding, metrics), FileManager.convertDipToPixels(gridTopDownPadding, metrics),
                FileManager.convertDipToPixels(gridLeftRightPadding, metrics), FileManager.convertDipToPixels(gridTopDownPadding, metrics));

        // set the custom view's position relative to the center of the xy plot.  Left and right will work
        // to tweak the bar layout
        int leftExtraPadding = 0;
        int topExtraPadding = 0;
        int rightExtraPadding = 0;
        int bottomExtraPadding = 10;

        plot.getGraphWidget().setPadding(FileManager.convertDipToPixels(leftExtraPadding, metrics), FileManager.convertDipToPixels(topExtraPadding, metrics),
                FileManager.convertDipToPixels(rightExtraPadding, metrics), FileManager.convertDipToPixels(bottomExtraPadding, metrics));


        // Hide the border lines if necessary
        if (GraphBuilder.mGridBorder != null) {
            // mGridBorder is static on GraphBuilder and can be null, hence the check.
            GraphBuilder.mGridBorder.setVisibility(View.GONE);
        }

        plot.redraw();
    }

    public void dismissProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createGraph();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        // getArguments() must be non-null; the keys match those written for newInstance.
        localeCode = bundle.getString("locale.code");
        languageCode = bundle.getString("language.code");
        bundle.getString("omniture.country");
        distributorId = bundle.getString("distributor_id");
        // Placeholders are filled with the locale now, while $TYPE$ is left for refresh to fill on
        // each request.
        graphReportUrl = replaceUrlPlaceholders(bundle.getString("graph_url"), localeCode);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Create view
        mMainView = (RelativeLayout) inflater.inflate(R.layout.fragment_gps_graphing, container, false);

        // Setup view properties
        mPopup = mMainView.findViewById(R.id.relativeLayout_popup);
        mPlot = mMainView.findViewById(R.id.gps_graph);

        // Will hide mPlot so that the error screen will be visible instead on load
        mPlot.setVisibility(View.GONE);

        // Transparent domain grid lines leave only the horizontal range lines visible.
        mPlot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        mPopup.setVisibility(View.GONE);

        char groupSeparator = ",".charAt(0);
        // Setup number formatter
        DecimalFormatSymbols symbols = mNumberFormatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(groupSeparator);
        mNumberFormatter.setDecimalFormatSymbols(symbols);
        mNumberFormatter.setMaximumFractionDigits(2);
        mNumberFormatter.setMinimumFractionDigits(0);

        // We format whole units
        Locale locale = FileManager.formatStringToLocale(localeCode);
        NumberFormat currencyWholeUnits = NumberFormat.getInstance(locale);
        currencyWholeUnits.setMinimumFractionDigits(0);

        NumberFormat currencyFixedDecimal = NumberFormat.getInstance(locale);
        currencyFixedDecimal.setMinimumFractionDigits(2);

        ViewStub importStub = mMainView.findViewById(R.id.stub_import);

        // Error
        errorStub = mMainView.findViewById(R.id.error_stub_import);
        errorStub.setVisibility(View.GONE);

        importStub.setVisibility(View.VISIBLE);

        // Progress Bar
        mProgressBar = mMainView.findViewById(R.id.panel_import);
        mProgressBar.setVisibility(View.VISIBLE);

        // Forces landscape on entry from portrait; the posted task later returns control to the
        // sensor so the user can rotate freely again.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Declare the calling activity is going to operate in landscape mode
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // Created on the main thread, so the task runs on the main looper; it checks
            // getActivity() because the fragment may have been detached within the three seconds.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If we enter the screen with landscape and navigate with portrait, do not apply
                    // this auto-rotation
                    if (getActivity() != null && isAllowLandscapeMode()) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }, 3000);
        }

        return mMainView;
    }

    /**
     * INVISIBLE keeps the plot's layout space while the error stub is shown on top; the link
     * retries with the last requested type.
     */
    public final void onError() {
        // Hide main graph and show error message
        mPlot.setVisibility(View.INVISIBLE);
        errorStub.setVisibility(View.VISIBLE);

        TextView connectionMessage = mMainView.findViewById(R.id.connection_message);
        connectionMessage.setText(LocalizeStringUtils.getString("description_serviceFailError"));

        TextView tapRefreshMessage = mMainView.findViewById(R.id.refresh_message);
        tapRefreshMessage.setText(LocalizeStringUtils.getString("action_tapToRefresh"));
        tapRefreshMessage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tapRefreshMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(type);
            }
        });

    }

    @Override
    public void onFailure(Call<GpsGraphReport.GpsGraphReportResult> call, Throwable t) {
        dismissProgressBar();
        String message = t.getLocalizedMessage();
        onError();
    }

    @Override
    public void onResponse(Call<GpsGraphReport.GpsGraphReportResult> call, Response<GpsGraphReport.GpsGraphReportResult> response) {
        dismissProgressBar();

        if (response.isSuccessful()) {
            // The body can be null even on success; createGraph then draws an empty series.
            mGraphReport = response.body();
            mPlot.setVisibility(View.VISIBLE);
            mPopup.setVisibility(View.VISIBLE);
            createGraph();
        } else {
            String message = response.message();
            onError();
        }
    }

    public void refresh(String type) {
        this.type = type;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.bringToFront();
        }

        // Requires onCreateView to have run, since errorStub is used without a null check.
        errorStub.setVisibility(View.GONE); // Hide error screen in the case it was visible

        // type must be non-null, because String.replace throws on a null replacement.
        String url = graphReportUrl.replace("$TYPE$", type);
        FragmentActivity activity = getActivity();
        DetachableCallback<GpsGraphReport.GpsGraphReportResult> callback = this.callback;
        VolumesService volumesService = VolumesServices.createVolumesService(activity, url);
        Call<GpsGraphReport.GpsGraphReportResult> call = null;

        // When no service or call is produced nothing is enqueued, so neither onResponse nor
        // onFailure runs for this refresh.
        if (volumesService != null) {
            call = volumesService.getGPSReportGraph(url);
        }

        if (call != null) {
            call.enqueue(callback);
        }
    }

    /**
     * Always true here; the delayed task posted in onCreateView consults it before returning
     * orientation to the sensor.
     */
    public boolean isAllowLandscapeMode() {
        return true;
    }
}
