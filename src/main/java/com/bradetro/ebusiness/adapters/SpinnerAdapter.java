/*
 * Feeds a Spinner with scorecard entries, showing each entry's type as its title. addItems appends
 * entries, so repeated calls pile up, and duplicates are kept. getView and getDropDownView inflate
 * different layouts and tag them, so a recycled view of one style is rebuilt rather than reused
 * for the other.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    public final Context mContext;
    public final LayoutInflater inflater;
    /**
     * Spinner positions are indexes into this list, and getItemId returns the position itself.
     */
    public final ArrayList<GPSReport.GPSReportScorecard> mGpsCleanListItem = new ArrayList<>();

    public SpinnerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void addItems(ArrayList<GPSReport.GPSReportScorecard> graphNamesList){
        this.mGpsCleanListItem.addAll(graphNamesList);
    }

    @Override
    public int getCount() {
        return mGpsCleanListItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mGpsCleanListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the index of the first scorecard whose graphType equals the argument, or 0 when none
     * does, so "no match" looks the same as a match on the first entry.
     */
    public int getPosition(String graphType) {
        int index = 0;
        if(mGpsCleanListItem != null) {
            for (GPSReport.GPSReportScorecard scorecard : mGpsCleanListItem) {
                if (scorecard.graphType.equals(graphType))
                    return index;
                index++;
            }
        }
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled view is reused only if it carries this method's tag; otherwise a fresh
        // closed-spinner layout is inflated and tagged.
        if (v == null || !v.getTag().toString().equals("NON_DROPDOWN")) {
            v = inflater.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            v.setTag("NON_DROPDOWN");
        }
        TextView textView = v.findViewById(android.R.id.text1);
        textView.setText(getTitle(position));
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null || !v.getTag().toString().equals("DROPDOWN")) {
            v = LayoutInflater.from(mContext).inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
            v.setTag("DROPDOWN");
        }
        ((TextView) v.findViewById(android.R.id.text1)).setText(getTitle(position));
        return v;
    }

    public final String getTitle(int position) {
        // Out-of-range positions give an empty title instead of throwing.
        return position >= 0 && position < mGpsCleanListItem.size() ? mGpsCleanListItem.get(position).type : "";
    }
}
