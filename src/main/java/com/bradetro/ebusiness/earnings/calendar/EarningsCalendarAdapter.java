/*
 * Feeds an expandable RecyclerView with earnings as parent rows and their detail lines as child
 * rows. The parent list belongs to the library base class, and mEarningsItems is the same list
 * object. setParentItems, setChildItems and the remove methods therefore edit it in place and then
 * send the matching library notification. The untyped library callbacks cast their arguments and
 * forward to typed overloads, which inflate and bind the two nested holder classes. Labels, hold
 * text, language code and the click listener are stored on the adapter and read by the holders
 * while binding, so they only affect rows bound after they are set.
 */
package com.bradetro.ebusiness.earnings.calendar;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.calendar.EarningsCalendarViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.Utils;

import java.util.ArrayList;
import java.util.List;

public class EarningsCalendarAdapter extends ExpandableRecyclerAdapter {


    /**
     * Passed to getDateStringFromString together with each parent's date; it stays null until
     * setLanguageCode is called.
     */
    public String mLanguageCode;
    /**
     * Same list object as getParentList(), not a copy, so changes here change what the base
     * adapter shows; each element's details list holds that parent's children.
     */
    public List<EarningsData.Earning> mEarningsItems;
    public String mMoreDetailsLabel;
    public String mPaidFooterMessageLabel;
    public EarningsCalendarViewContract.OnCalendarClickListener mOnCalendarClickListener;
    /**
     * Appended under the footer of each earning whose hold flag is set; setCalendarChildData
     * replaces it every time it delivers details.
     */
    public String mHoldText;


    /**
     * Starts with an empty parent list; parents arrive later through setParentItems.
     */
    public EarningsCalendarAdapter() {
        super(new ArrayList<>());
        mOnCalendarClickListener = null;
        // Unchecked cast that keeps a reference to the base class's list, which is what lets the
        // later clear/addAll calls change the displayed parents.
        mEarningsItems = (List<EarningsData.Earning>) getParentList();
        mLanguageCode = null;
    }


    public void initLabels(String moreDetailsLabel, String paidFooterMessageLabel) {
        mMoreDetailsLabel = moreDetailsLabel;
        mPaidFooterMessageLabel = paidFooterMessageLabel;
    }


    /**
     * Narrows the library's untyped arguments; a holder or detail of any other class would throw
     * ClassCastException here.
     */
    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition,
                                      int childPosition, Object detail) {

        onBindChildViewHolder((EarningDetailViewHolder) childViewHolder, parentPosition, childPosition, (EarningsData.EarningDetail) detail);

    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int parentPosition, Parent parent) {
        onBindParentViewHolder((EarningViewHolder) parentViewHolder, (EarningsData.Earning) parent);

    }

    /**
     * viewType is ignored because every child uses the same layout; the parent factory below does
     * the same.
     */
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup, int viewType) {
        return onCreateChildViewHolder(parentViewGroup);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return onCreateParentViewHolder(parentViewGroup);
    }

    /**
     * Clears the children of every parent with one notification per parent, including parents
     * whose list is already empty, which gives a zero-length range.
     */
    public void removeAllChildItems() {

        final int size = mEarningsItems.size();
        for (int index = 0; index < size; index++) {
            removeChildItems(index);
        }

    }

    /**
     * The size is read before clear so the removal range covers all old children; for example, 4
     * details give notifyChildRangeRemoved(index, 0, 4). An index past the end throws.
     */
    public void removeChildItems(int index) {
        final int oldSize = mEarningsItems.get(index).details.size();
        mEarningsItems.get(index).details.clear();
        notifyChildRangeRemoved(index, 0, oldSize);

    }

    /**
     * Appends rather than replaces: the range starts at the current child count, so a parent with
     * 0 details that receives 3 reports insertions at 0 to 2. Indexes outside the list are ignored
     * without notice.
     */
    public void setChildItems(int index, List<EarningsData.EarningDetail> details) {
        if (index < mEarningsItems.size()) {
            final int start = mEarningsItems.get(index).details.size();
            final int size = details.size();
            mEarningsItems.get(index).details.addAll(details);
            notifyChildRangeInserted(index, start, size);
        }
    }

    public void setHoldText(String holdText) {
        mHoldText = holdText;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public void setOnCalendarClickListener(EarningsCalendarViewContract.OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }


    /**
     * Swaps the parents inside the shared list and then tells the library that the whole parent
     * set changed; old children go with the old earning objects.
     */
    public void setParentItems(List parentList) {
        mEarningsItems.clear();
        mEarningsItems.addAll(parentList);
        notifyParentDataSetChanged(false);
    }


    /**
     * isLast comes from the parent's child count: with 4 children only childPosition 3 is last,
     * and that is the only row that can show the paid footer.
     */
    public void onBindChildViewHolder(EarningDetailViewHolder childViewHolder, int parentPosition, int childPosition,
                                      EarningsData.EarningDetail detail) {
        final EarningsData.Earning earning = mEarningsItems.get(parentPosition);
        boolean isLast = childPosition == earning.getChildList().size() - 1;
        childViewHolder.onBind(earning, detail, isLast);

    }

    public void onBindParentViewHolder(EarningViewHolder parentViewHolder, EarningsData.Earning earning) {
        parentViewHolder.onBind(earning);

    }

    /**
     * The holder captures the adapter's listener at creation, so a listener set later reaches only
     * holders created after that.
     */
    public EarningDetailViewHolder onCreateChildViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_earning_calendar_detail,
                parent, false);
        return new EarningDetailViewHolder(view, mOnCalendarClickListener);
    }

    public EarningViewHolder onCreateParentViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_earning_calendar,
                parent, false);

        return new EarningViewHolder(view);
    }

    /**
     * Binds an earning's summary row: type indicator tint, weekday and day of month, plain-text
     * title and amount.
     */
    public class EarningViewHolder extends ParentViewHolder implements View.OnClickListener {

        public AppCompatTextView dayOfWeek;
        public AppCompatTextView dayOfMonth;
        public AppCompatTextView title;
        public AppCompatTextView amount;
        public AppCompatImageView indicator;

        public EarningViewHolder(View itemView) {
            super(itemView);

            indicator = itemView.findViewById(R.id.indicator);

            dayOfWeek = itemView.findViewById(R.id.day_of_week);
            dayOfMonth = itemView.findViewById(R.id.day_of_month);
            title = itemView.findViewById(R.id.title);
            amount = itemView.findViewById(R.id.amount);
        }


        public void onBind(EarningsData.Earning earning) {
            Context context = itemView.getContext();
            itemView.setTag(earning);
            int backgroundColorId;

            // Type codes D, W, M and P each pick their own indicator tint, and any other code gets
            // the default color; a null type would throw in this string switch.
            switch (earning.type) {
                case "D":
                    backgroundColorId = R.color.earnings_daily;
                    break;
                case "W":
                    backgroundColorId = R.color.earnings_weekly;
                    break;
                case "M":
                    backgroundColorId = R.color.earnings_monthly;
                    break;
                case "P":
                    backgroundColorId = R.color.earnings_paid;
                    break;
                default:
                    backgroundColorId = R.color.earnings_default;

            }
            ViewCompat.setBackgroundTintList(indicator, ContextCompat.getColorStateList(context, backgroundColorId));


            // Dashes in the date become slashes before formatting; the weekday uses pattern EEE
            // and the day uses dd.
            String date = earning.date.replace("-", "/");
            String dayOfWeekString = SafeParcelWriter.getDateStringFromString(mLanguageCode, date, "EEE");
            String dayOfMonthString = SafeParcelWriter.getDateStringFromString(mLanguageCode, date, "dd");


            dayOfWeek.setText(dayOfWeekString);
            dayOfMonth.setText(dayOfMonthString);

            // Parses earning.text as HTML and keeps only its text, so markup tags never appear in
            // the title.
            String titleStr =  Html.fromHtml(earning.text).toString();
            title.setText(titleStr);
            amount.setText(earning.label);

            // The color is set on every bind, starting from the normal item color, so a recycled
            // row that last showed a paid earning loses the highlight.
            int amountColor = context.getResources().getColor(R.color.earnings_calendar_item_amount);
            // Only paid earnings get a highlighted amount
            if ("P".equals(earning.type)) {
                amountColor = context.getResources().getColor(R.color.earnings_paid);
            }

            amount.setTextColor(amountColor);


        }
    }

    /**
     * Binds one detail line of an expanded earning and, on the last line of a paid earning, the
     * footer with the more-details button.
     */
    public class EarningDetailViewHolder extends ChildViewHolder implements View.OnClickListener {

        public EarningsCalendarViewContract.OnCalendarClickListener onCalendarClickListener;
        public RelativeLayout mainContainer;
        public AppCompatTextView value1;
        public AppCompatTextView value2;
        public AppCompatTextView value3;
        public View topLine;



        public LinearLayoutCompat linesContainer;
        public LinearLayout moreDetailsContainer;
        public AppCompatTextView footerMessage;
        public AppCompatButton moreDetails;

        public EarningDetailViewHolder(View itemView,
                                       EarningsCalendarViewContract.OnCalendarClickListener onCalendarClickListener) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.main_container);
            topLine = itemView.findViewById(R.id.top_line);
            value1 = itemView.findViewById(R.id.earning_value_1);
            value2 = itemView.findViewById(R.id.earning_value_2);
            value3 = itemView.findViewById(R.id.earning_value_3);
            linesContainer = itemView.findViewById(R.id.lines_container);
            ProgressBar progressBar = itemView.findViewById(R.id.progress_detail);
            moreDetailsContainer = itemView.findViewById(R.id.more_details_container);
            footerMessage = itemView.findViewById(R.id.footer_message);
            moreDetails = itemView.findViewById(R.id.more_details);

            this.onCalendarClickListener = onCalendarClickListener;
            moreDetails.setOnClickListener(this);


        }

        public void onBind(EarningsData.Earning earning, EarningsData.EarningDetail detail, boolean isLast) {


            Context context = itemView.getContext();
            value1.setText(detail.value1);
            value2.setText(detail.value2);
            value3.setText(detail.value3);

            // The earning goes in the button's tag because onClick hands the listener only the
            // clicked view.
            moreDetails.setTag(earning);
            moreDetails.setOnClickListener(this);
            moreDetails.setText(mMoreDetailsLabel);
            // The footer text is rebuilt from the label on each bind; a held earning gets a new
            // line with a dagger and the hold text.
            String footerMessageLabel = mPaidFooterMessageLabel;
            if (earning.hold) {
                footerMessageLabel += "\n\u2020 " + mHoldText;
            }
            footerMessage.setText(footerMessageLabel);
            // The footer appears only on the last detail row of a paid earning; every other row
            // hides it, so recycled views do not keep it.
            moreDetailsContainer.setVisibility("P".equals(earning.type) && isLast ? View.VISIBLE : View.GONE);


            // Row style depends on detail type: 0 is a header, 1 a regular line and 2 a total. Any
            // other value changes none of these views, so they keep whatever the recycled holder
            // last had.
            switch (detail.type) {
                case 1:
                    // regular detail row
                    mainContainer.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.detail_normal_background));

                    topLine.setVisibility(View.GONE);
                    // New LayoutParams with zero margins are set each time so that the inset left
                    // by a total row does not carry over.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    topLine.setLayoutParams(layoutParams);
                    linesContainer.setVisibility(View.GONE);


                    // On a paid earning, a row whose value2 is null or empty reads as a title and
                    // takes the footer style on all three values.
                    boolean isItemTitle = "P".equals(earning.type) && (detail.value2 == null || detail.value2.isEmpty());
                    TextViewCompat.setTextAppearance(value1, isItemTitle ? R.style.VolumesTheme_Earnings_calendar_footer : R.style.VolumesTheme_Earnings_calendar_item);

                    TextViewCompat.setTextAppearance(value2, isItemTitle ? R.style.VolumesTheme_Earnings_calendar_footer : R.style.VolumesTheme_Earnings_calendar_item);
                    TextViewCompat.setTextAppearance(value3, isItemTitle ? R.style.VolumesTheme_Earnings_calendar_footer : R.style.VolumesTheme_Earnings_calendar_item);

                    break;
                case 0:
                    // header row
                    mainContainer.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.detail_normal_background));
                    topLine.setVisibility(View.VISIBLE);

                    layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    topLine.setLayoutParams(layoutParams);
                    linesContainer.setVisibility(View.VISIBLE);
                    TextViewCompat.setTextAppearance(value1, R.style.VolumesTheme_Earnings_calendar_header);
                    TextViewCompat.setTextAppearance(value2, R.style.VolumesTheme_Earnings_calendar_header);
                    TextViewCompat.setTextAppearance(value3, R.style.VolumesTheme_Earnings_calendar_header);
                    break;
                case 2:
                    // total row
                    mainContainer.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.detail_total_background));
                    topLine.setVisibility(View.VISIBLE);

                    // 16 passed through Utils.dp2px and rounded to whole pixels; only total rows
                    // inset the top line by this amount on the left and right.
                    int margin = Math.round(Utils.dp2px(context.getResources(), 16));

                    layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(margin, 0, margin, 0);
                    topLine.setLayoutParams(layoutParams);
                    linesContainer.setVisibility(View.GONE);
                    TextViewCompat.setTextAppearance(value1, R.style.VolumesTheme_Earnings_calendar_footer);
                    TextViewCompat.setTextAppearance(value2, R.style.VolumesTheme_Earnings_calendar_footer);
                    TextViewCompat.setTextAppearance(value3, R.style.VolumesTheme_Earnings_calendar_footer);
                    break;

            }


        }


        /**
         * Hands the tapped more-details button to the calendar listener when one was supplied; the
         * button's tag holds the earning.
         */
        @Override
        public void onClick(View v) {

            if (onCalendarClickListener != null) {
                onCalendarClickListener.onMoreDetailClick(v);

            }
        }
    }
}
