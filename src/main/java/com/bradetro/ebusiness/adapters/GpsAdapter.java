/*
 * Builds a RecyclerView list of GPS report rows: an optional My Why text row, then Dream and
 * Roadmap text rows, then one row per scorecard. setData fills the shared fields (texts,
 * scorecards, hasGoal, canEditProfile, isMyWhyVisible) and refreshes the whole list.
 * getItemViewType, getItemCount and onBindViewHolder all read isMyWhyVisible to find where the
 * scorecards begin. Text-row clicks go to the host context when it is a VolumesManager and editing
 * is allowed, and scorecard clicks pass the row's graph type to the GpsItemListener. Nothing shows
 * until setData has run, because the item count stays zero while scorecards is null.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.gps.GpsContract;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;
import java.util.Collection;

public class GpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Copy of the report's scorecards made by setData. It is null until then, and while it is null
     * or empty getItemCount returns zero, which hides the text rows too.
     */
    public ArrayList<GPSReport.GPSReportScorecard> scorecards;
    public final Context context;
    public GpsContract.GpsItemListener mListener;
    /**
     * True when at least one scorecard has a non-empty goal. It is recomputed on each setData.
     */
    public Boolean hasGoal = false;
    public SharedPreferences volumesSp;
    public String dream = "";
    public String roadmap = "";
    public String myWhy = "";
    /**
     * Set by setData from preferences. It decides whether placeholder hints show and whether any
     * text-row click does anything.
     */
    public boolean canEditProfile = false;
    public boolean isMyWhyVisible = false;

    public GpsAdapter(Context context, GpsContract.GpsItemListener itemListener) {
        this.context = context;
        // setData reads these preferences for the editable flag and the period indexes, so they
        // must be opened before setData is called.
        volumesSp = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        mListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before change keep their own number as type, and every later position is a
        // scorecard (type 3). Without My Why, the Dream and Roadmap rows use types 4 and 5, so no
        // type number is shared by two holder classes.
        int change = isMyWhyVisible ? 3 : 2;
        return position >= change ? 3 : (isMyWhyVisible ? position : position + 4);
    }


    @Override
    public int getItemCount() {
        if (scorecards != null && scorecards.size() > 0) {
            // Two or three fixed rows come before the scorecards. For example, 5 scorecards with
            // My Why visible give 8 rows, and without it they give 7.
            int change = isMyWhyVisible ? 3 : 2;
            return scorecards.size() + change;
        }
        return 0;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_gps_text, parent, false);

        // Each type number maps to one holder class, so holders kept from before a change of
        // isMyWhyVisible are never reused for another row kind.
        if (isMyWhyVisible) {

            if (viewType == 0) {
                return new MyWhyViewHolder(v);
            } else if (viewType == 1) {
                return new DreamViewHolder(v);
            } else if (viewType == 2) {
                return new RoadMapViewHolder(v);
            }
        } else {
            if (viewType == 4) {
                return new DreamViewHolder(v);
            } else if (viewType == 5) {
                return new RoadMapViewHolder(v);
            }
        }


        // Reached for type 3 and for any type not matched above. Scorecard rows use their own
        // layout.
        View vScore = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_gps_scorecard, parent, false);

        return new ViewHolder(vScore);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DreamViewHolder) {
            final DreamViewHolder dHolder = ((DreamViewHolder) holder);
            // The placeholder hint shows only when editing is allowed. With editing off the hint
            // is cleared, so a blank dream shows nothing.
            if (canEditProfile) {
                String dream = LocalizeStringUtils.getString("description_gpsReportDreamPlaceholder");
                dHolder.dreamRoadmap.setHint(dream);
            } else {
                dHolder.dreamRoadmap.setHint("");
            }
            // This reads the dream field, because the local dream declared in the branch above is
            // out of scope here.
            dHolder.dreamRoadmap.setText(dream);
            dHolder.dreamRoadmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing unless the host context is a VolumesManager and editing is
                    // allowed. The check runs at click time, so it uses canEditProfile as set by
                    // the latest setData.
                    if (!(context instanceof VolumesManager) || !canEditProfile) {
                        return;
                    }
                    ((VolumesManager) context).onClickDream();

                }
            });

        } else if (holder instanceof MyWhyViewHolder) {
            final MyWhyViewHolder mWHolder = ((MyWhyViewHolder) holder);
            if (isMyWhyVisible) {
                if (canEditProfile) {
                    String myWhy = LocalizeStringUtils.getString("description_gpsReportMyWhyPlaceholder");
                    mWHolder.myWhy.setHint(myWhy);
                } else {
                    mWHolder.myWhy.setHint("");
                }
                // This reads the myWhy field, not the placeholder local declared above.
                mWHolder.myWhy.setText(myWhy);

                mWHolder.myWhy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(context instanceof VolumesManager) || !canEditProfile) {
                            return;
                        }
                        ((VolumesManager) context).onClickDream();

                    }
                });
            } else {
                // Hides the whole row when a My Why holder is bound while the section is off.
                mWHolder.parentView.setVisibility(View.GONE);
            }

        } else if (holder instanceof RoadMapViewHolder) {
            final RoadMapViewHolder rHolder = ((RoadMapViewHolder) holder);
            // Roadmap never gets a placeholder hint, whatever canEditProfile is.
            rHolder.roadMap.setHint("");
            rHolder.roadMap.setText(roadmap);
            rHolder.roadMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(context instanceof VolumesManager) || !canEditProfile) {
                        return;
                    }
                    ((VolumesManager) context).onClickRoadMap();
                }
            });
        } else {
            // Subtracting the fixed row count turns a list position into a scorecard index. With
            // My Why visible, position 4 gives index 1; without it, position 4 gives index 2.
            int positionCorner = position;
            int change = isMyWhyVisible ? 3 : 2;
            if (position >= change) {
                positionCorner = position - change;
            }
            GPSReport.GPSReportScorecard scorecard = scorecards.get(positionCorner);
            ViewHolder viewHolder = (ViewHolder) holder;

            // - replace the contents of the view with that element
            String type = scorecard.type;
            String graphType = scorecard.graphType;
            viewHolder.type.setText(type);
            // The graph type is stored in the tag and read back below as the click payload.
            viewHolder.type.setTag(graphType);

            String value = scorecard.value;
            viewHolder.value.setText(value);

            String goalYOY;
            // If any scorecard has a goal, every row shows goals in the layout's own colour.
            // Otherwise rows show year over year.
            if (hasGoal) {
                goalYOY = scorecard.goal;
                // Restores the colour captured from the layout, because a recycled holder may
                // still carry a trend colour from an earlier bind.
                viewHolder.goalYOY.setTextColor(viewHolder.goalDefaultColors);
            } else {
                goalYOY = scorecard.yearOverYear;
                String growth = scorecard.trend;
                if (!TextUtils.isEmpty(goalYOY)) {
                    // A trend of exactly "-" takes the negative colour, and any other trend, null
                    // included, takes the positive colour. An empty year-over-year value is shown
                    // in grey.
                    if ("-".equals(growth))
                        viewHolder.goalYOY.setTextColor(ContextCompat.getColor(context, R.color.negative_trend));
                    else
                        viewHolder.goalYOY.setTextColor(ContextCompat.getColor(context, R.color.positive_trend));

                } else {
                    viewHolder.goalYOY.setTextColor(ContextCompat.getColor(context, R.color.primaryGrey));
                }
            }
            // An empty goal or year-over-year value is displayed as a dash.
            goalYOY = TextUtils.isEmpty(goalYOY) ? "-" : goalYOY;
            viewHolder.goalYOY.setText(goalYOY);

            // Read before the listener is created, so the click reports the graph type of the
            // scorecard bound now.
            final Object finalType = viewHolder.type.getTag();

            viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onGraphItemClick((String) finalType);
                }
            });
        }

    }

    public ArrayList<GPSReport.GPSReportScorecard> getScorecards() {
        return scorecards;
    }

    /**
     * data must not be null, because its fields are read directly.
     */
    public void setData(GPSReport data, boolean myWhyVisible) {
        // Editing needs the gps.is.editable preference (true when absent) and a selected period
        // index no greater than the default index. For example, selected 1 with default 2 allows
        // edits, while selected 3 with default 2 does not.
        canEditProfile = volumesSp.getBoolean("gps.is.editable", true) && VolumesSharedPreferences.getSelectedPickerPeriod(volumesSp) <= VolumesSharedPreferences.getDefaultPeriodIndex(volumesSp);
        isMyWhyVisible = myWhyVisible;
        myWhy = data.myWhy;
        dream = data.dream;
        roadmap = data.roadmap;
        // Reset before the scan so that a goal from an earlier report does not carry over.
        hasGoal = false;
        Collection<GPSReport.GPSReportScorecard> scorecards = data.getScore();
        if (scorecards != null) {
            for (GPSReport.GPSReportScorecard scorecard : scorecards) {
                if (!TextUtils.isEmpty(scorecard.goal)) {
                    hasGoal = true;
                    break;
                }
            }
        }
        // A fresh list is built each time, so later changes to the report's collection do not
        // reach the adapter. A null collection leaves the list empty and the count at zero.
        this.scorecards = new ArrayList<>();
        if (scorecards != null) {
            this.scorecards.addAll(scorecards);
        }
        notifyDataSetChanged();
    }

    // Provide a reference to the type of views that you are using
    // (custom ViewHolder)
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView value;
        public final TextView goalYOY;
        public final LinearLayout mLinearLayout;
        /**
         * Text colours read from the inflated layout when the holder is created. They are used to
         * reset the goal text in goal mode.
         */
        public final ColorStateList goalDefaultColors;

        public ViewHolder(View v) {
            super(v);
            type = v.findViewById(R.id.scorecard_type);
            value = v.findViewById(R.id.scorecard_value);
            goalYOY = v.findViewById(R.id.scorecard_goal_yoy);
            goalDefaultColors = goalYOY.getTextColors();
            mLinearLayout = v.findViewById(R.id.gps_item_row);
        }
    }

    /**
     * The Dream, Roadmap and My Why holders all wrap the same row_gps_text layout and its
     * text_label view. Only the holder class tells them apart in onBindViewHolder.
     */
    public static class DreamViewHolder extends RecyclerView.ViewHolder {
        public final TextView dreamRoadmap;


        DreamViewHolder(View v) {
            super(v);
            dreamRoadmap = v.findViewById(R.id.text_label);

        }
    }

    public static class RoadMapViewHolder extends RecyclerView.ViewHolder {
        public final TextView roadMap;

        public RoadMapViewHolder(View v) {
            super(v);
            roadMap = v.findViewById(R.id.text_label);

        }
    }

    public static class MyWhyViewHolder extends RecyclerView.ViewHolder {
        public final TextView myWhy;
        public final View parentView;

        MyWhyViewHolder(View v) {
            super(v);
            // Kept so that binding can hide the whole row.
            parentView = v;
            myWhy = v.findViewById(R.id.text_label);

        }
    }
}
