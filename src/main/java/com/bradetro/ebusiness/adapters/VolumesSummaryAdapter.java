/*
 * Lists volume summary rows, each with a level, an execution count and a total volume. Each bind
 * hides whichever of the count and volume is empty and dims the level when both are empty. It also
 * switches all three texts between bold and normal based on the row's contents. The two colours
 * are read once in the constructor, and the rows come from the list passed to setData.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class VolumesSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to setData by reference, so later changes to that list appear on the
     * next bind.
     */
    public ArrayList<VolumesSummary.VolumesSummaryItem> listArray;
    /**
     * Level text colours resolved once from the context: gray for rows with data, light gray when
     * both count and volume are empty.
     */
    public int grayColor;
    public int lightGrayColor;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_volume_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VolumesSummary.VolumesSummaryItem item = listArray.get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        String level = item.level;
        // Only this one key is translated through the localized strings; any other level is shown
        // as given.
        if("description_volumeSummaryIbaContract".equals(level)){
            level = LocalizeStringUtils.getString(item.level);
        }
        viewHolder.level.setText(level);
        String execCount = item.execCount;
        viewHolder.execCount.setText(execCount);
        String totalVolume = item.totalVolume;
        viewHolder.totalVolume.setText(totalVolume);

        boolean emptyExecCount = TextUtils.isEmpty(execCount);
        boolean emptyTotalVolume = TextUtils.isEmpty(totalVolume);

        viewHolder.execCount.setVisibility(emptyExecCount ? View.GONE : View.VISIBLE);
        viewHolder.totalVolume.setVisibility(emptyTotalVolume ? View.GONE : View.VISIBLE);

        viewHolder.level.setTextColor(emptyExecCount && emptyTotalVolume ? lightGrayColor : grayColor);
        // Bold is used only when the level is non-null, is not digits-only, contains no space, and
        // both count and volume are present. Example: level "A1" with count "3" and volume "10" is
        // bold, while level "12" or "Level A" is normal. An empty level counts as digits-only, so
        // it is normal too.
        if(level == null ||
                TextUtils.isDigitsOnly(level) ||
                level.contains(" ") ||
                emptyExecCount ||
                emptyTotalVolume){
            viewHolder.level.setTypeface(null, Typeface.NORMAL);
            viewHolder.execCount.setTypeface(null, Typeface.NORMAL);
            viewHolder.totalVolume.setTypeface(null, Typeface.NORMAL);
        }else{
            viewHolder.level.setTypeface(null, Typeface.BOLD);
            viewHolder.execCount.setTypeface(null, Typeface.BOLD);
            viewHolder.totalVolume.setTypeface(null, Typeface.BOLD);
        }
    }

    public VolumesSummaryAdapter(Context context) {
        listArray = new ArrayList<>();
        grayColor = ContextCompat.getColor(context, R.color.primaryGrey);
        lightGrayColor = ContextCompat.getColor(context, R.color.soft_gray);
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh for the new rows to
     * appear.
     */
    public void setData(ArrayList<VolumesSummary.VolumesSummaryItem> dataList) {
        this.listArray = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView level;
        public final TextView execCount;
        public final TextView totalVolume;

        public ViewHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.levelValue);
            execCount = itemView.findViewById(R.id.execValue);
            totalVolume = itemView.findViewById(R.id.totalVolumeValue);
        }
    }

}
