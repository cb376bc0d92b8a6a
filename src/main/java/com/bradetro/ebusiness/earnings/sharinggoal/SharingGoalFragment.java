/*
 * Shows one sharing goal, which it reads back from its arguments, and offers an add button for
 * when no goal exists. newInstance puts the goal in the arguments Bundle under "sharingGoal" but
 * keeps the click listener only on the instance. onCreate reads the goal back, and onCreateView
 * inflates the layout and picks a panel: id 0 shows the no-data message and add button; any other
 * id loads the photo with Glide and fills the name, the percent earned, a days line and an amount
 * line. Each of those lines is a SpannableString whose leading number is styled apart from the
 * rest.
 */
package com.bradetro.ebusiness.earnings.sharinggoal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class SharingGoalFragment extends Fragment {

    public static SharingGoalFragment newInstance(SharingGoalData.SharingGoal sharingGoal,
                                                  View.OnClickListener onAddButtonClickListener) {
        Bundle args = new Bundle();
        // The goal must be Parcelable to go into the Bundle; the listener cannot, so it is set on
        // the instance and is gone when the framework re-creates the fragment.
        args.putParcelable("sharingGoal", sharingGoal);
        SharingGoalFragment customFragment = new SharingGoalFragment();
        customFragment.setOnAddButtonClickListener(onAddButtonClickListener);
        customFragment.setArguments(args);
        return customFragment;
    }

    /**
     * Stays null when there are no arguments, and onCreateView then leaves the inflated layout
     * unfilled.
     */
    public SharingGoalData.SharingGoal mSharingGoal;

    /**
     * May be null; a click then does nothing.
     */
    public View.OnClickListener onAddButtonClickListener;

    // Goal Data.
    public View goalDataView;
    public AppCompatImageView goalImageView;
    public ProgressBar goalImageProgressBar;
    public AppCompatTextView goalName;

    public ProgressBar goalPercentProgressBar;
    public AppCompatTextView goalPercentEarnedTextView;

    public AppCompatTextView goalDaysTextView;
    public AppCompatTextView goalLeftEarnedTextView;

    // Goal No Data.
    public View goalNoDataView;
    public AppCompatTextView goalNoDataMessage;
    public AppCompatButton addGoalButton;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * their arguments.
     */
    public SharingGoalFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            mSharingGoal = bundle.getParcelable("sharingGoal");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sharing_goal, container, false);
        // Data View Content.
        this.goalDataView = view.findViewById(R.id.goal_data_view);
        this.goalImageView = view.findViewById(R.id.goal_image);
        this.goalImageProgressBar = view.findViewById(R.id.goal_image_progress);
        this.goalName = view.findViewById(R.id.goal_name);

        this.goalPercentProgressBar = view.findViewById(R.id.goal_percent);
        this.goalPercentEarnedTextView = view.findViewById(R.id.goal_percent_earned);

        this.goalDaysTextView = view.findViewById(R.id.goal_days);
        this.goalLeftEarnedTextView = view.findViewById(R.id.goal_left_earned);

        // No Data View Content.
        this.goalNoDataView = view.findViewById(R.id.goal_no_data_view);
        this.goalNoDataMessage = view.findViewById(R.id.goal_no_data);
        this.addGoalButton = view.findViewById(R.id.goal_add);
        // The listener is read on each click, so a page that the framework re-creates uses the
        // one that its pager adapter hands it again.
        addGoalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddButtonClickListener != null) {
                    onAddButtonClickListener.onClick(v);
                }
            }
        });

        if (mSharingGoal != null) {
            // No Data.
            if (mSharingGoal.id == 0) {
                // An id of 0 selects the no-data panel, whose message and button text come from
                // localized strings.
                this.goalDataView.setVisibility(View.GONE);
                this.goalNoDataView.setVisibility(View.VISIBLE);
                this.goalNoDataMessage.setText(LocalizeStringUtils.getString("title_earningsSharingGoalNoDataFound"));
                this.addGoalButton.setText(LocalizeStringUtils.getString("action_earningsSharingGoalAdd"));
            }
            // Data.
            else {
                this.goalDataView.setVisibility(View.VISIBLE);
                this.goalNoDataView.setVisibility(View.GONE);
                // The spinner stays visible until Glide reports either success or failure, and
                // both callbacks hide it.
                this.goalImageProgressBar.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(mSharingGoal.photoUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                goalImageProgressBar.setVisibility(View.GONE);
                                // Returning false lets Glide go on to handle the failure on the
                                // target as it normally would.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                goalImageProgressBar.setVisibility(View.GONE);
                                // Returning false lets Glide put the loaded drawable into
                                // goalImageView itself.
                                return false;
                            }
                        })
                        .into(goalImageView);
                this.goalName.setText(mSharingGoal.name);

                // The "<%>" placeholder in the localized template is replaced by the percent
                // value.
                String completedString = LocalizeStringUtils.getString("title_earningsSharingGoalEarned")
                        .replace("<%>", String.valueOf(mSharingGoal.earnedPercent));

                SpannableString ss = new SpannableString(completedString);

                // The bold and black spans cover the first N characters, where N is the number of
                // digits; with earnedPercent 45 they cover indexes 0 to 2, which is the number
                // only when the placeholder begins the template.
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(mSharingGoal.earnedPercent).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(mSharingGoal.earnedPercent).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The rest of the text, from the end of the number to the end of the string, is
                // set to normal weight.
                ss.setSpan(new StyleSpan(Typeface.NORMAL), String.valueOf(mSharingGoal.earnedPercent).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.goalPercentEarnedTextView.setText(ss);
                // The progress bar takes the same percent value as the text.
                this.goalPercentProgressBar.setProgress(mSharingGoal.earnedPercent);

                // Completed.
                if (mSharingGoal.completed) {
                    // Kept as a string only for its length, because the line below starts with the
                    // same number; daysToComplete 12 gives "12 " followed by the text, with
                    // indexes 0 to 2 styled.
                    String dueDays = String.valueOf(mSharingGoal.daysToComplete);
                    String dueDaysString = LocalizeStringUtils.getString("title_earningsSharingGoalCompleted");
                    // "<date>" in the template is replaced by the completion date label.
                    dueDaysString = dueDaysString.replace("<date>", mSharingGoal.completedDateLabel);
                    ss = new SpannableString(mSharingGoal.daysToComplete + " " + dueDaysString);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.NORMAL), dueDays.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.goalDaysTextView.setText(ss);

                    // String concatenation turns a null totalLabel into "null", and String.valueOf
                    // below does the same, so the span lengths still match the text.
                    ss = new SpannableString(mSharingGoal.totalLabel + " " + LocalizeStringUtils.getString("title_earningsSharingGoalTotal"));
                    // A totalLabel of "$150" would make the first 4 characters bold and black.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(mSharingGoal.totalLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(mSharingGoal.totalLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.NORMAL), String.valueOf(mSharingGoal.totalLabel).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.goalLeftEarnedTextView.setText(ss);
                }
                // Ongoing.
                else {
                    // Zero or fewer days past due.
                    if (mSharingGoal.daysPastDue <= 0) {
                        // Removing the minus sign turns -5 into "5", shown as days remaining; 0
                        // stays "0".
                        String dueDays = String.valueOf(mSharingGoal.daysPastDue).replace("-", "");
                        // The stripped number starts the text, so the span ranges below cover just
                        // the digits.
                        ss = new SpannableString(dueDays + " " + LocalizeStringUtils.getString("title_sharingGoalDaysRemaining"));
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.NORMAL), dueDays.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.goalDaysTextView.setText(ss);
                    }
                    // More than zero pastDue.
                    else {
                        // Create SpannableString to add styling later.
                        String dueDays = mSharingGoal.daysPastDue + " " + LocalizeStringUtils.getString("title_earningsSharingGoalPastEnd");
                        // Here the whole line, number and text, is bold and red, so for 3 days
                        // past due all of "3 " plus the text is styled.
                        ss = new SpannableString(dueDays);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.RED), 0, dueDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.goalDaysTextView.setText(ss);


                    }
                    // Set after either days branch, so every ongoing goal shows its remaining
                    // amount the same way.
                    ss = new SpannableString(mSharingGoal.remainingLabel + " " + LocalizeStringUtils.getString("title_earningsSharingGoalLeft"));
                    // Same leading-number styling as the total line, using remainingLabel's
                    // length.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(mSharingGoal.remainingLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(mSharingGoal.remainingLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.NORMAL), String.valueOf(mSharingGoal.remainingLabel).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.goalLeftEarnedTextView.setText(ss);
                }
            }
        }
        return view;
    }

    /**
     * A null argument is ignored, so null never clears a listener that is already set.
     */
    public void setOnAddButtonClickListener(View.OnClickListener onAddButtonClickListener) {
        if (onAddButtonClickListener != null) {
            this.onAddButtonClickListener = onAddButtonClickListener;
        }
    }
}
