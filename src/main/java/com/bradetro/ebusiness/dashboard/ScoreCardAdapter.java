/*
 * Feeds a RecyclerView with one score card per dashboard metric, each showing a progress ring and
 * a two-line label. setData copies the dashboard's metrics and sets the year-over-year flag, while
 * setShowYoyData alone switches that flag and redraws every row. Each bound row calls
 * ScoreCardHolder.buildView. It reads language and country codes from shared preferences to parse
 * the localized metric strings, then picks a ring color, computes a fill percentage and styles the
 * label.
 */
package com.bradetro.ebusiness.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.ui.CircleProgress;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.ScoreCardHolder> {

    /**
     * Null until setData runs, which getItemCount reports as zero rows.
     */
    public ArrayList<Dashboard.Metric> metrics;
    public boolean showYoyData;
    public Context context;

    public ScoreCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return metrics != null ? metrics.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreCardHolder holder, int position) {
        holder.buildView(metrics.get(position), context, showYoyData);
    }

    @NonNull
    @Override
    public ScoreCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_card_item, parent, false);
        return new ScoreCardHolder(view);
    }

    /**
     * Copies into a new ArrayList so adding to or removing from the dashboard's list later does
     * not change the rows; the flag is set through setShowYoyData so the redraw also happens.
     */
    public void setData(Dashboard dashboard, boolean showYoyData) {
        metrics = new ArrayList<>(dashboard.getMetric());
        this.setShowYoyData(showYoyData);
    }

    public void setShowYoyData(boolean showYoyData) {
        this.showYoyData = showYoyData;
        // Notifies a full data change, since the flag affects every row.
        notifyDataSetChanged();
    }

    public static class ScoreCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scorecard_progress) public CircleProgress mProgress;
        @BindView(R.id.tv_scorecard_value) public TextView mTvScoreValue;

        public ScoreCardHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public final void buildView(@NonNull Dashboard.Metric metric, Context context, boolean showYoyData) {

            SharedPreferences preferences;
            // Falls back to the application instance for preferences when no context was given.
            if (context != null) {
                preferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            } else {
                preferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            }

            NumberFormat formatter = NumberFormat.getInstance(new Locale(preferences.getString("language.code", ""),
                    preferences.getString("country.code", "")));

            // In year-over-year mode only the yoy string is judged; otherwise value is compared
            // with goal. Percent signs and outer spaces are removed, and an empty string parses as
            // 0.
            String valueStr = showYoyData ? metric.yoy : metric.value;
            valueStr = valueStr.replace("%", "").trim();

            // Light blue is the default and stays when parsing fails, because the catch only logs.
            int progressColor = ContextCompat.getColor(context, R.color.progress_color_light_blue);

            try {
                Number value = formatter.parse(valueStr.isEmpty() ? "0" : valueStr);
                if (showYoyData) {
                    // Uses the truncated integer, so 99.9 stays light blue and 100 turns green.
                    if (value.intValue() >= 100) {
                        progressColor = ContextCompat.getColor(context, R.color.progress_color_green);
                    }
                } else {
                    String goalStr = metric.goal.replace("%", "").trim();
                    Number goal = formatter.parse(goalStr.isEmpty() ? "0" : goalStr);
                    // A goal whose integer part is 0 never turns green. For example, goal "80%"
                    // and value "85%" give 85 >= 80, so the ring is green, while goal "0.5"
                    // truncates to 0 and keeps light blue.
                    if (goal.intValue() != 0 && value.floatValue() >= goal.floatValue()) {
                        progressColor = ContextCompat.getColor(context, R.color.progress_color_green);
                    }
                }
            } catch (ParseException e) {
                FileManager.logError(e);
            }

            // Build the progress view
            CircleProgress progressCircle = mProgress;

            SharedPreferences sharedPref = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);

            String localLanguage = sharedPref.getString("language.code", "");
            String localCountry = sharedPref.getString("country.code", "");

            // Country code PE is dropped for this progress pass only, so this locale can differ
            // from the one used for the color.
            if (localCountry.equals("PE"))
                localCountry = "";

             formatter = NumberFormat.getInstance(new Locale(localLanguage, localCountry));

            int progressPercentValue;

            valueStr = showYoyData ? metric.yoy : metric.value;
            valueStr = valueStr.replace("%", "").trim();

            try {
                Number value = formatter.parse(valueStr.isEmpty() ? "0" : valueStr);
                if (showYoyData) {
                    progressPercentValue = value.intValue();
                } else {
                    String goalStr = metric.goal.replace("%", "").trim();
                    Number goal = formatter.parse(goalStr.isEmpty() ? "0" : goalStr);
                    // Example: value "85" and goal "80" give (int)(85 / 80 * 100) = 106, which is
                    // capped to 100 below; a zero integer goal yields 0 instead of dividing.
                    if (goal.intValue() == 0) {
                        progressPercentValue = 0;
                    } else {
                        progressPercentValue = (int) (value.floatValue() / goal.floatValue() * 100);
                    }
                }

                // Only the upper bound is clamped; a negative year-over-year value reaches
                // setProgress unchanged.
                if(progressPercentValue > 100)
                    progressPercentValue = 100;

            } catch (ParseException e) {
                progressPercentValue = 0;
                FileManager.logError(e);
            }

            progressCircle.setProgress(progressPercentValue);
            progressCircle.setColor(progressColor);
            TextView tvBarValue = mTvScoreValue;

            // The label always shows metric.value, even in year-over-year mode, with the
            // uppercased type on a second line.
            String value = metric.value;
            String text = value + "\n" + metric.type.toUpperCase();

            SpannableStringBuilder sp = new SpannableStringBuilder(text);
            // The value part takes the ring color; the spans starting at value.length() cover the
            // newline and the type, drawn at 0.8 size in a light sans-serif face.
            sp.setSpan(new ForegroundColorSpan(progressColor), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(0.8f), value.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TypefaceSpan("sans-serif-light"), value.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBarValue.setText(sp);

        }
    }
}
