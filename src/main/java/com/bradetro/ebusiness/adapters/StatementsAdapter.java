/*
 * Binds each StatementDisplayItem to a collapsible row whose header shows the month name and
 * total, and whose detail area is rebuilt on every bind from the item's flex, weekly, monthly,
 * daily and prepaid amounts plus a month total. Flex, weekly and daily amounts are drawn as
 * tappable links that pass their list, amount and localized title to the StatementDetailListener.
 * The download icon calls either the web or the download callback, depending on the item.
 * Expansion state is kept on the item (expandable, isExpanded) rather than on the holder, so a
 * recycled holder is restored from its item. Row height is set by hand in multiples of
 * defaultHeight.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.commissions.StatementDisplayItem;
import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.StatementDetailView;
import com.bradetro.ebusiness.fragments.StatementsFragment;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.util.AnimationsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Base requisites of a view adapter extended {@link RecyclerView.Adapter}
 * The view holder extended {@link RecyclerView.ViewHolder}
 */
public class StatementsAdapter extends RecyclerView.Adapter<StatementsAdapter.GroupViewHolder> {

    /**
     * Held by reference: item count and positions are read straight from this list, so a caller
     * that changes it must notify the adapter.
     */
    public final ArrayList<StatementDisplayItem> listArray;
    public final Context context;
    /**
     * Pixel height of one row, used as the unit for both collapsed and expanded heights.
     */
    public int defaultHeight;
    /**
     * Resolved color int applied to the tappable amounts.
     */
    public int colorBlue;
    @SuppressWarnings("all")
    public StatementsFragment.StatementDetailListener mListener;

    public StatementsAdapter(StatementsFragment.StatementDetailListener listener, Context context,
                             ArrayList<StatementDisplayItem> listArray) {
        this.context = context;
        this.mListener = listener;
        this.listArray = listArray;
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        defaultHeight = (int) context.getResources().getDimension(R.dimen.commission_row_height);
        colorBlue = ContextCompat.getColor(context, R.color.blue);
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_statement_group,
                parent, false);
        return new GroupViewHolder(view);
    }

    @SuppressWarnings("static-method")
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // Final so the click listeners below can capture it; they also write item.isExpanded,
        // which outlives this holder.
        final StatementDisplayItem item = listArray.get(position);
        final Collection<Commissions.CommissionItem> flexList = item.flexList;
        Collection<Commissions.CommissionItem> weeklyList = item.weeklyList;
        Collection<Commissions.CommissionItem> dailyList = item.dailyList;

        // Determine if there are any items that can be expanded
        boolean expandStatement = (item.prepaid != null && !item.prepaid.isEmpty())
                || (weeklyList != null && !weeklyList.isEmpty())
                || (dailyList != null && !dailyList.isEmpty())
                || (flexList != null && !flexList.isEmpty());

        // Set down arrow resource if applicable
        if (expandStatement) {
            // The item is expandable if any of prepaid, weekly, daily or flex is non-empty; a
            // monthly amount alone does not make it expandable.
            item.expandable = true;

            final Context context = this.context;

            final ViewGroup parent = holder.expandableArea;
            // A recycled holder still holds the detail rows of its previous item, which would pile
            // up without this clear.
            parent.removeAllViews();

            // Titles are looked up once so that each row label and the title passed to the
            // listener match.
            final String flexTitle = LocalizeStringUtils.getString("title_statementsFlex");
            final String weeklyTitle = LocalizeStringUtils.getString("title_statementsWeekly");
            final String dailyTitle = LocalizeStringUtils.getString("title_statementsDaily");

            // The flex row appears only when there is a list behind it; its visible text is
            // flexTotal.
            if (item.flexList != null && !item.flexList.isEmpty()) {
                StatementDetailView view = new StatementDetailView(context);
                SpannableString content = new SpannableString(item.flexTotal);
                // The underline and blue color span the whole amount to mark it as tappable.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                content.setSpan(
                        new ForegroundColorSpan(colorBlue),
                        0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.tvAmount.setText(content);
                view.tvAmount.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.onStatementItemClick(item.flexList, item.flexTotal, flexTitle);
                    }
                });

                view.tvMessage.setText(flexTitle);
                parent.addView(view);
            }

            // The weekly row follows the same pattern as flex, showing weeklyAmount and passing
            // weeklyList on click.
            if (item.weeklyList != null && !item.weeklyList.isEmpty()) {
                StatementDetailView view = new StatementDetailView(context);
                SpannableString content = new SpannableString(item.weeklyAmount);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                content.setSpan(
                        new ForegroundColorSpan(colorBlue),
                        0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.tvAmount.setText(content);
                view.tvAmount.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.onStatementItemClick(item.weeklyList, item.weeklyAmount,
                                weeklyTitle);
                    }
                });
                view.tvMessage.setText(weeklyTitle);
                parent.addView(view);
            }

            // The monthly row is plain text with no click listener, because there is no list to
            // open.
            if (item.amount != null && !item.amount.isEmpty()) {
                StatementDetailView view = new StatementDetailView(context);
                view.tvAmount.setText(item.amount);
                view.tvMessage.setText(LocalizeStringUtils.getString("title_statementsMonthly"));
                parent.addView(view);
            }
            // The daily row uses the same tappable pattern, with dailyAmount and dailyList.
            if (item.dailyList != null && !item.dailyList.isEmpty()) {
                StatementDetailView view = new StatementDetailView(context);
                SpannableString content = new SpannableString(item.dailyAmount);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                content.setSpan(
                        new ForegroundColorSpan(colorBlue),
                        0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.tvAmount.setText(content);
                view.tvAmount.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mListener.onStatementItemClick(item.dailyList, item.dailyAmount, dailyTitle);

                    }
                });
                view.tvMessage.setText(dailyTitle);
                parent.addView(view);
            }

            // Prepaid is plain text, like monthly.
            if (item.prepaid != null && !item.prepaid.isEmpty()) {
                StatementDetailView view = new StatementDetailView(context);
                view.tvAmount.setText(item.prepaid);
                view.tvMessage.setText(LocalizeStringUtils.getString("title_statementsPrepaid"));
                parent.addView(view);
            }

            //TOTAL
            StatementDetailView view = new StatementDetailView(context);
            // The total row is always appended, so the area holds 1 to 6 rows in the order flex,
            // weekly, monthly, daily, prepaid, total; the total falls back to amount when total is
            // null.
            view.tvAmount.setText(item.total == null ? item.amount : item.total);
            view.tvMessage.setText(LocalizeStringUtils.getString("title_statementsMonthTotal"));
            parent.addView(view);

            // The arrow shows the saved state: "less" while expanded, "more" while collapsed.
            final int expandViewResource = item.isExpanded
                    ? R.drawable.ic_expand_less_grey_24dp
                    : R.drawable.ic_expand_more_grey_24dp;
            holder.month.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    expandViewResource, 0);
        } else {
            // Remove down arrow drawable
            holder.month.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // Cleared explicitly so the item's flag reflects the current data on each bind.
            item.expandable = false;
        }
        // The holder keeps a copy of the item's flag.
        holder.isEnableToExpand = item.expandable;
        // The header uses the same total-or-amount fallback as the total row.
        holder.amount.setText(item.total == null ? item.amount : item.total);
        // The icon needs a weekly, daily or flex list; an item that has only prepaid is expandable
        // but shows no icon. INVISIBLE keeps the header layout unchanged.
        if ((weeklyList != null && !weeklyList.isEmpty())||
                (dailyList != null && !dailyList.isEmpty()) ||
                (flexList != null && !flexList.isEmpty())) {
            holder.downloadImage.setVisibility(View.VISIBLE);
            // showNewStatement picks the web callback; otherwise the download callback is used.
            if (item.showNewStatement) {
                holder.downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onStatementWebClick(item);
                    }
                });
            } else {
                holder.downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onStatementDownloadClick(item);
                    }
                });
            }
        } else {
            //No Link available
            holder.downloadImage.setVisibility(View.INVISIBLE);
        }
        // Stays empty when paymentPeriod is missing, leaving the month label blank.
        String month = "";
        String payPeriod = item.paymentPeriod;
        if (payPeriod != null && !payPeriod.isEmpty()) {
            String date = payPeriod;

            try {
                // The period is parsed as "yyyy-MM" and reformatted to a two-digit month, e.g.
                // month 7 becomes "07". DateFormat.parse reads only the leading text that matches,
                // so trailing characters are ignored.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.getDefault());

                month = dateFormat.format(formatter.parse(date));

            } catch (ParseException e) {
                // On a parse failure the exception is logged and month is set to text containing
                // it, which still goes through the name lookup below.
                FileManager.logError(e);
                month = "error: " + e;
            }
            // Turns the two-digit month number into a month name.
            month = VolumesFragmentUtils.getMonthNameByNumber(month);
        }
        holder.month.setText(month);
        // Expandable rows overwrite this tag further down, so only non-expandable rows keep the
        // position.
        holder.month.setTag(position);
        // Recreated on each bind so that it captures the current item and holder.
        holder.staticArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.expandable) {
                    // The animation starts before the flag and height change.
                    AnimationsUtils.onExpandViewClicked(holder.month, holder.expandableArea);
                    if (item.isExpanded) {
                        item.isExpanded = false;
                        holder.itemView.getLayoutParams().height = defaultHeight;
                        holder.expandableArea.setVisibility(View.GONE);
                    } else {
                        // Expanded height is one header row plus one per detail row; e.g. with
                        // defaultHeight 100 and 4 children: 100 + 100×4 = 500.
                        item.isExpanded = true;
                        // one row for the header plus one per detail row
                        holder.itemView.getLayoutParams().height =
                                defaultHeight + (defaultHeight * holder.expandableArea.getChildCount());
                        holder.expandableArea.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-expandable row is forced back to collapsed on tap.
                    holder.itemView.getLayoutParams().height = defaultHeight;
                    holder.expandableArea.setVisibility(View.GONE);
                }
            }
        });
        // The saved state is reapplied at bind time, because the holder may have come from a row
        // in a different state. It uses the child count of the rows just added.
        if (item.expandable) {
            boolean isExpanded = item.isExpanded;
            if (isExpanded) {
                holder.itemView.getLayoutParams().height =
                        defaultHeight + (defaultHeight) * (holder.expandableArea.getChildCount());
                holder.expandableArea.setVisibility(View.VISIBLE);
                // Replaces the position tag: null when expanded, "collapse" when collapsed.
                holder.month.setTag(null);
            } else {
                holder.itemView.getLayoutParams().height = defaultHeight;
                holder.expandableArea.setVisibility(View.GONE);
                holder.month.setTag("collapse");
            }
        } else {
            holder.itemView.getLayoutParams().height = defaultHeight;
            holder.expandableArea.setVisibility(View.GONE);
        }
    }

    /**
     * Views of list_item_statement_group: staticArea is the tappable header, and expandableArea
     * holds the detail rows.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView month;
        public final TextView amount;
        public final ImageView downloadImage;
        public final RelativeLayout staticArea;
        public final LinearLayout expandableArea;
        /**
         * Set from item.expandable on each bind.
         */
        public boolean isEnableToExpand;

        public GroupViewHolder(final View parent) {
            super(parent);
            month = parent.findViewById(R.id.commissionMonth);
            amount = parent.findViewById(R.id.commissionAmount);
            TextView tvCurrency = parent.findViewById(R.id.commissionCurrency);
            downloadImage = parent.findViewById(R.id.commissionDownloadImage);
            staticArea = parent.findViewById(R.id.rStaticArea);
            expandableArea = parent.findViewById(R.id.llExpandArea);
        }
    }

}
