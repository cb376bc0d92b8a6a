/*
 * Shows the activity stream dashboard as badge rows: a fixed first row for all feeds, then one row
 * per entry passed to setData. Tapping a row asks the CategoryCallback for the filter categories,
 * marks the tapped filter in copies of them, hands those back with setCategories and sends the
 * chosen event types with setFilters. The hosting screen, if it implements DetailScreenContract,
 * then opens the activity stream.
 */
package com.bradetro.ebusiness.activitystream.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.navdrawer.NavDrawerChild;
import com.bradetro.ebusiness.ui.DetailScreenContract;

import java.util.ArrayList;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.ViewHolder> {

    public String feedLabel;
    public CategoryCallback categoryCallback;
    /**
     * Entries from setData, held by reference; null until data arrives, which leaves only the
     * all-feeds row.
     */
    public AsSummary.Dashboard[] badges;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message_count)
        public TextView badgeCount;
        @BindView(R.id.img_icon)
        public ImageView imgIcon;
        @BindView(R.id.tv_label)
        public TextView label;

        public AsSummary.Dashboard summary;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(AsSummary.Dashboard summary) {
            this.summary = summary;

            // A zero count hides the badge instead of showing 0.
            if (summary.badgeCount == 0) {
                badgeCount.setVisibility(View.GONE);
            } else {
                badgeCount.setVisibility(View.VISIBLE);
                badgeCount.setText(String.valueOf(summary.badgeCount));
            }

            label.setText(summary.filterLabel.toUpperCase());

            // Ids with no case, including the all_feeds id of the first row, fall to the default
            // activity stream icon.
            switch (summary.filterTypeId) {
                case "bas.filter.label.na":
                    imgIcon.setImageResource(R.drawable.ic_flag);
                    break;
                case "bas.filter.label.os":
                    imgIcon.setImageResource(R.drawable.ic_check_cart);
                    break;
                case "bas.filter.label.bradetro":
                    imgIcon.setImageResource(R.drawable.ic_group);
                    break;
                case "bas.filter.label.newSignUp":
                    imgIcon.setImageResource(R.drawable.ic_sign_up);
                    break;
                case "bas.filter.label.birthday":
                    imgIcon.setImageResource(R.drawable.ic_birthday);
                    break;
                case "bas.filter.label.ops":
                    imgIcon.setImageResource(R.drawable.ic_online_prospecting);
                    break;
                case "bas.filter.label.rc":
                    imgIcon.setImageResource(R.drawable.ic_check_box);
                    break;
                default:
                    imgIcon.setImageResource(R.drawable.ic_activity_stream);
            }
        }

        public AsSummary.Dashboard getSummary() {
            return summary;
        }

    }

    public SummaryAdapter(String feedLabel, CategoryCallback categoryCallback) {
        this.feedLabel = feedLabel;
        this.categoryCallback = categoryCallback;
    }

    public void setData(AsSummary.Dashboard[] data) {
        this.badges = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (badges != null) {
            // One extra slot for the all-feeds row at position 0, so 3 entries give 4 rows and a
            // null array gives 1.
            return badges.length + 1;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge_icon, parent, false);
        ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(view -> {

            new NavDrawerChild().type = "activitystream";

            // Read from the holder at tap time, so a recycled holder reports the entry it shows
            // now.
            String filterTypeId = holder.getSummary().filterTypeId;

            // Callback to filter events
            categoryCallback.getCategories(new EbusinessCallback<GroupItems[]>() {
                @Override
                public void onEmptyData() {
                    // No categories becomes an empty array, which yields no categories and an
                    // empty filter list.
                    updateFilters(filterTypeId, new GroupItems[0]);
                }

                @Override
                public void onDataLoaded(GroupItems[] data) {
                    updateFilters(filterTypeId, data);
                }

                @Override
                public void onError(ErrorType errorType) {

                }
            });

            // Runs right after requesting categories, without waiting for the callback to answer.
            if (view.getContext() instanceof DetailScreenContract) {
                ((DetailScreenContract) view.getContext()).openActivityStream();
            }
        });


        return holder;
    }

    /**
     * Copies each category with its copy constructor, expands the category holding filterTypeId
     * and checks that filter, and unchecks every other filter while collecting its event types.
     * Example: filters a, b, c with filterTypeId b checks b and sends the event types of a and c;
     * an id matching no filter key sends no filters.
     */
    public final void updateFilters(String filterTypeId, GroupItems[] data) {
        GroupItems[] filterCategories = new GroupItems[data.length];
        // Null slots stay null and are skipped below; every other entry must be an
        // ASFilterCategory for the cast.
        for (int i = filterCategories.length - 1; i >= 0; i--) {
            if (data[i] != null) {
                filterCategories[i] = new ASFilterCategory((ASFilterCategory) data[i]);
            }
        }

        ArrayList<ASFilterCategory.AsEventType> temp = new ArrayList<>();
        boolean updated = false;
        for (GroupItems item : filterCategories) {
            if (item == null) {
                continue;
            }
            ASFilterCategory category = (ASFilterCategory) item;
            // Reset first, so a category stays collapsed unless one of its filters matches.
            category.expanded = false;
            for (ASFilterCategory.ASFilterType filterType : category.getFilterTypes()) {
                if (filterType.filterKey.equals(filterTypeId)) {
                    updated = true;
                    category.expanded = true;
                    filterType.checked = true;
                } else {
                    filterType.checked = false;
                    temp.addAll(filterType.getEventTypes());
                }
            }
        }

        // The updated copies go back even when nothing matched; only the filter list is emptied
        // then.
        categoryCallback.setCategories(filterCategories);

        if (!updated) {
            temp.clear();
        }

        String[] filters = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            filters[i] = temp.get(i).eventType;
        }

        categoryCallback.setFilters(filters);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 is rebuilt on each bind from feedLabel with the all_feeds id; later positions
        // shift down by one, so position 1 shows badges[0].
        if (position == 0) {
            AsSummary.Dashboard summary = new AsSummary.Dashboard();
            summary.filterLabel = feedLabel;
            summary.filterTypeId = "all_feeds";
            holder.bindView(summary);
        } else {
            holder.bindView(badges[position - 1]);
        }
    }

    public interface CategoryCallback {
        void getCategories(EbusinessCallback<GroupItems[]> categories);

        void setCategories(GroupItems[] categories);

        void setFilters(String[] filters);
    }
}
