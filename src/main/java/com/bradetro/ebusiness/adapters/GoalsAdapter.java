/*
 * Shows a goals screen as one flat list: the first rows are info label/value pairs and the
 * remaining rows are goals. A goal is drawn as a tappable setting row, or as a progress bar with
 * current and maximum values when its progress flag is set. setData copies both lists, gives each
 * progress goal a colour and refreshes the list. getItemViewType picks a layout resource by
 * position, onCreateViewHolder inflates that resource and picks the matching holder, and
 * onBindViewHolder formats the goal for that holder. Taps on goal rows reach the hosting fragment
 * through GoalsAdapterListener, and GoalsHeaderAdapter wraps a base adapter to insert section
 * header rows.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.goals.GoalsContract;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GoalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Info rows come first in adapter positions; set only by setData, and both lists must be
     * non-null before any position-based method other than getItemCount is called.
     */
    public ArrayList<Goals.Info> info;
    /**
     * Goal at list index i sits at adapter position info.size() + i.
     */
    public ArrayList<Goals.Goal> goals;
    public Context mContext;
    /**
     * The hosting fragment itself, cast in the constructor; both goal holder types get it for
     * their click handling.
     */
    public GoalsContract.GoalsAdapterListener callback;
    /**
     * Integer pattern: 1234567 formats as 1,234,567 when the default locale groups with commas.
     */
    public DecimalFormat mIntegerFormat;
    /**
     * Up to two fraction digits with no trailing zeros: 1234567.891 gives 1,234,567.89 and 5.10
     * gives 5.1 in a comma-grouping, dot-decimal locale.
     */
    public DecimalFormat mDecimalFormat;

    /**
     * Colour ints resolved once here: dark gray for a set goal value, medium gray for the prompt
     * shown when none is set.
     */
    public int darkGray;
    public int medGray;


    public GoalsAdapter(Fragment fragment) {
        try {
            mContext = fragment.getContext();
            // Fails with ClassCastException when the fragment does not implement
            // GoalsAdapterListener.
            callback = (GoalsContract.GoalsAdapterListener) fragment;


            // Both formatters start from the default locale so grouping and decimal separators
            // follow it; applyPattern then fixes only the digit layout.
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat integerFormatter = NumberFormat.getInstance(Locale.getDefault());
            mDecimalFormat = (DecimalFormat) formatter;
            mDecimalFormat.applyPattern("#,###,###.##");
            mIntegerFormat = (DecimalFormat) integerFormatter;
            mIntegerFormat.applyPattern("#,###,###");

            darkGray = ContextCompat.getColor(this.mContext, R.color.dark_gray);
            medGray = ContextCompat.getColor(this.mContext, R.color.gray);
        } catch (ClassCastException e) {
            // Any ClassCastException raised inside the try block ends up here and is rethrown with
            // a message naming the fragment.
            throw new ClassCastException(fragment.toString() + " must implement GoalsAdapterListener");
        }
    }

    public int getInfoSize() {
        // Assumes setData has run; used by callers to turn an adapter position into a goal index.
        return info.size();
    }

    @Override
    public int getItemCount() {
        // Stays zero until setData has filled both lists, so nothing is drawn before data arrives.
        int size = 0;
        if (info != null && goals != null) {
            size = info.size() + goals.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource ids double as view types, so onCreateViewHolder can inflate the type
        // value directly.
        int viewType = R.layout.list_item_goal_info;

        if (position < info.size()) {
            // Info
            viewType = R.layout.list_item_goal_info;
        } else {
            // Goals
            viewType = R.layout.list_item_goal_setting;
            // Goal index is the position minus the info count: with 3 info rows, position 4 maps
            // to goals.get(1).
            if (goals.get(position - info.size()).progress) {
                viewType = R.layout.list_item_goal_progress_bar;
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class, not position, selects the branch; each holder type comes from one layout
        // in onCreateViewHolder.
        if (holder instanceof GoalInfoViewHolder) {
            GoalInfoViewHolder infoViewHolder = ((GoalInfoViewHolder) holder);
            Goals.Info mInfo = info.get(position);

            infoViewHolder.title.setText(mInfo.label);
            infoViewHolder.value.setText(mInfo.value);


        } else if (holder instanceof GoalViewHolder) {
            GoalViewHolder goalViewHolder = ((GoalViewHolder) holder);
            Goals.Goal mGoal = goals.get(position - info.size());
            String goalText;

            goalViewHolder.title.setText(mGoal.label);

            // A goal counts as unset when null, empty, "0" or "0.0"; unset goals show their prompt
            // in medium gray instead.
            if (mGoal.goal != null && !mGoal.goal.equals("0") && !mGoal.goal.equals("0.0") && !mGoal.goal.isEmpty()) {
                if (mGoal.display.equals("D")) {
                    // Display "D" means the goal holds an option value, so it is turned back into
                    // the option's label.
                    goalText = GoalsEditAdapter.searchKeyInMapArray(mGoal.goal, mGoal.options);
                } else {
                    switch (mGoal.format) {
                        case "D":
                            // Format "D" parses as a decimal, so "1234.5" shows as 1,234.5; "I"
                            // parses as a whole number; any other format shows the raw text.
                            goalText = mDecimalFormat.format(Double.valueOf(mGoal.goal));
                            break;
                        case "I":
                            goalText = mIntegerFormat.format(Long.valueOf(mGoal.goal));
                            break;
                        default:
                            goalText = mGoal.goal;
                            break;
                    }
                }

                // Display "TD" appends the second value's option label after the localized
                // "title_by" string, joined with single spaces.
                if (mGoal.display.equals("TD")) {
                    String secondDate = GoalsEditAdapter.searchKeyInMapArray(mGoal.goal2, mGoal.options);
                    goalText = String.format("%s %s %s", goalText, LocalizeStringUtils.getString("title_by"), secondDate);
                }

                goalViewHolder.value.setText(goalText);
                goalViewHolder.value.setTextColor(darkGray);
            } else {
                goalViewHolder.value.setText(mGoal.prompt);
                goalViewHolder.value.setTextColor(medGray);
            }

        } else if (holder instanceof GoalProgressViewHolder) {
            GoalProgressViewHolder goalProgressViewHolder = ((GoalProgressViewHolder) holder);
            Goals.Goal mGoal = goals.get(position - info.size());
            // Defaults hold when the format matches none of the cases: an empty bar with blank
            // value labels.
            String maxValue = "";
            String currentValue = "";
            int max = 0;
            int current = 0;

            goalProgressViewHolder.title.setText(mGoal.label);

            if (mGoal.goal != null && !mGoal.goal.equals("0") && !mGoal.goal.equals("0.0") && !mGoal.goal.isEmpty()) {
                // Shows the bar and both value labels and hides the prompt text for a set goal.
                goalProgressViewHolder.showIndicators(true);
                switch (mGoal.format) {
                    // Decimal
                    case "D":
                        // The bar is integer-based, so the maximum is truncated: goal "10.7" gives
                        // max 10 while the label still reads 10.7.
                        max = Double.valueOf(mGoal.goal).intValue();
                        maxValue = mDecimalFormat.format(Double.valueOf(mGoal.goal));
                        currentValue = mDecimalFormat.format(Double.valueOf(mGoal.value));
                        current = Double.valueOf(mGoal.value).intValue();
                        break;
                    case "I":
                        if (!mGoal.display.equals("D")) {
                            // Integer
                            maxValue = mIntegerFormat.format(Long.valueOf(mGoal.goal));
                            currentValue = mIntegerFormat.format(Long.valueOf(mGoal.value));
                            max = Integer.valueOf(mGoal.goal);
                            current = Integer.valueOf(mGoal.value);
                        } else {
                            // Option chosen from a list: reached or not
                            maxValue = GoalsEditAdapter.searchKeyInMapArray(mGoal.goal, mGoal.options);
                            currentValue = GoalsEditAdapter.searchKeyInMapArray(mGoal.value, mGoal.options);
                            // Binary bar: full when the chosen goal option's value is at most the
                            // current value, empty otherwise.
                            max = 1;
                            current = Integer.valueOf(mGoal.goal) <= Integer.valueOf(mGoal.value) ? 1 : 0;
                        }
                        break;
                    // Yes/no goal: the max label combines the localized yes text with the goal's
                    // option label, and the bar is full when the value parses to 1.
                    case "C":
                        // Boolean
                        maxValue = String.format("%s (%s)",
                                LocalizeStringUtils.getString("title_goalYes"),
                                GoalsEditAdapter.searchKeyInMapArray(mGoal.goal, mGoal.options)
                        );
                        currentValue = LocalizeStringUtils.getString("title_goalNo");
                        max = 1;
                        current = Integer.valueOf(mGoal.value);
                        break;
                }

                goalProgressViewHolder.progressBar.setMax(max);
                goalProgressViewHolder.progressBar.setProgress(current);
                goalProgressViewHolder.maxValue.setText(maxValue);
                goalProgressViewHolder.currentValue.setText(currentValue);
                // SRC_IN tints the progress drawable with the colour assigned to this goal in
                // setData.
                goalProgressViewHolder.progressBar.getProgressDrawable().setColorFilter(mGoal.color, PorterDuff.Mode.SRC_IN);

            } else {
                goalProgressViewHolder.value.setText(mGoal.prompt);
                goalProgressViewHolder.value.setTextColor(medGray);
                goalProgressViewHolder.showIndicators(false);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout id from getItemViewType, inflated without attaching so RecyclerView
        // can place it.
        View view = inflater.inflate(viewType, parent, false);


        if (viewType == R.layout.list_item_goal_info) {
            return new GoalInfoViewHolder(view);
        }

        if (viewType == R.layout.list_item_goal_setting) {
            return new GoalViewHolder(view, callback);
        }

        // Any other view type falls through to the progress layout holder.
        return new GoalProgressViewHolder(view, callback);
    }

    public void setData(Goals data) {

        // Copies the incoming lists so later changes to the Goals object's lists do not alter what
        // the adapter holds; the Goal objects are shared, so colours set below land on them.
        info = new ArrayList<>(data.info);
        goals = new ArrayList<>(data.goals);

        int[] colors = {
                R.color.goal_green,
                R.color.goal_orange,
                R.color.goal_blue,
                R.color.goal_red,
                R.color.goal_purple,
                R.color.goal_pink,
                R.color.goal_yellow
        };

        // Counts only progress goals, so non-progress goals consume no colour and the palette
        // wraps: the eighth progress goal gets green again because 7 % 7 is 0.
        int count = 0;

        for (Goals.Goal goal : goals) {
            if (goal.progress) {
                goal.color = ContextCompat.getColor(mContext, colors[count % colors.length]);
                count++;
            }
        }

        // Full refresh because the number and types of rows may all change.
        notifyDataSetChanged();
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView value;
        public final GoalsContract.GoalsAdapterListener mCallbacks;


        public GoalViewHolder(final View view, GoalsContract.GoalsAdapterListener callbacks) {
            super(view);

            mCallbacks = callbacks;

            title = view.findViewById(R.id.goal_setting_title);
            value = view.findViewById(R.id.goal_setting_value);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the holder's layout position, which counts info rows and any rows inserted
            // ahead of it, to the fragment to open editing.
            mCallbacks.showEditGoals(this.getLayoutPosition());
        }
    }

    public static class GoalProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView title;
        public final TextView value;
        public final TextView currentValue;
        public final TextView maxValue;
        public final ProgressBar progressBar;
        public final GoalsContract.GoalsAdapterListener mCallbacks;


        public GoalProgressViewHolder(final View view, GoalsContract.GoalsAdapterListener callbacks) {
            super(view);

            mCallbacks = callbacks;
            title = view.findViewById(R.id.goal_setting_title);
            value = view.findViewById(R.id.goal_setting_value);
            currentValue = view.findViewById(R.id.current);
            maxValue = view.findViewById(R.id.max);
            progressBar = view.findViewById(R.id.goal_indicator);
            // Stretches the bar vertically by half again its height.
            progressBar.setScaleY(1.5f);

            view.setOnClickListener(this);
        }

        /**
         * Toggles between the set-goal look (bar and both values) and the unset look (prompt
         * only); the prompt uses INVISIBLE so it keeps its space.
         */
        public final void showIndicators(boolean yes) {
            this.currentValue.setVisibility(yes ? View.VISIBLE : View.GONE);
            this.maxValue.setVisibility(yes ? View.VISIBLE : View.GONE);
            this.progressBar.setVisibility(yes ? View.VISIBLE : View.GONE);
            this.value.setVisibility(yes ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            mCallbacks.showEditGoals(this.getLayoutPosition());
        }
    }


    public static class GoalInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;

        public GoalInfoViewHolder(final View view) {
            super(view);

            title = view.findViewById(R.id.goal_title);
            value = view.findViewById(R.id.goal_value);

        }
    }


    /**
     * Wraps another adapter and interleaves section header rows, translating positions and view
     * types between itself and the wrapped adapter.
     */
    public static class GoalsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {
        public final Context mContext;
        public final int mSectionResourceId;

        public GoalsHeaderAdapter(final Context context, final int sectionResourceId, final RecyclerView.Adapter baseAdapter) {
            super(baseAdapter);
            mSectionResourceId = sectionResourceId;
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // View type 0 is the section header
            if (viewType == SECTION_TYPE) {
                final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
                return new SectionViewHolder(view);
            } else {
                // Non-header rows are created by the wrapped adapter with the view type reduced by
                // one.
                return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Headers show the text of their Section object; other rows map back to the wrapped
            // adapter's own position before binding.
            if (isSectionHeaderPosition(position)) {
                ((SectionViewHolder) holder).text.setText((((GoalHeader) mSections.get(position)).text));
            } else {
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }


        public static class SectionViewHolder extends RecyclerView.ViewHolder {

            public final TextView text;

            public SectionViewHolder(final View view) {
                super(view);
                text = view.findViewById(R.id.section_text);
            }
        }


        public static class GoalHeader extends BaseSectionedRecyclerViewAdapter.Section {

            /**
             * Text is looked up once, when the header is constructed.
             */
            public final CharSequence text = LocalizeStringUtils.getString("title_goalSetting");

            public GoalHeader(final int position) {
                super(position);
            }

        }
    }

}
