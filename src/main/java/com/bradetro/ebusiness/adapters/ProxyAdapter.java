/*
 * Lists Proxy.ProxyUser entries as downline rows showing level, name, PSV and GSV volumes, and
 * colored flag badges, and reports row taps to a ProxyContract.ProxyItemListener. addProxyItems
 * replaces the rows together with the flag definitions used to resolve badges. setLabels stores
 * the volume captions, which are read on every bind, so it has to be called before binding or
 * followed by a refresh. Each row view is tagged with its ProxyUser while binding, and the
 * adapter, registered as the click listener of every row, reads that tag back in onClick to
 * identify the tapped user.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Value;
import com.bradetro.android.module.volumesgroup.model.Proxy;
import com.bradetro.android.module.volumesgroup.proxy.ProxyContract;
import com.bradetro.android.module.volumesgroup.utility.DownlineUtils;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class ProxyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * May be null; onClick checks it before forwarding a tap.
     */
    public final ProxyContract.ProxyItemListener mListener;
    /**
     * Flag definitions that each row's flag values are resolved against; stays null until
     * addProxyItems is called, which is harmless while the list is empty.
     */
    public ArrayList<FlagItem> mFlagsArray;
    public ArrayList<Proxy.ProxyUser> distributorArray;
    public String gsvLabel;
    public String psvLabel;

    public ProxyAdapter(ProxyContract.ProxyItemListener listener) {
        mListener = listener;
        distributorArray = new ArrayList<>();
    }

    //region business
    public void addProxyItems(ArrayList<Proxy.ProxyUser> items, ArrayList<FlagItem> flags) {
        // A null flags list becomes an empty one, so later badge lookups receive a list and simply
        // find no matches.
        mFlagsArray = flags != null ? flags : new ArrayList<>();
        distributorArray.clear();
        distributorArray.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter: rows already on screen keep their old captions until they are
     * rebound.
     */
    public void setLabels(String gsvLabel, String psvLabel) {
        this.gsvLabel = gsvLabel;
        this.psvLabel = psvLabel;
    }
    //endregion


    //region RecyclerView.Adapter:
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_downline, parent, false);
        // One listener serves every row; it finds the tapped user from the view's tag rather than
        // from an adapter position.
        v.setOnClickListener(this);
        return new ProxyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProxyViewHolder) {
            ProxyViewHolder viewHolder = (ProxyViewHolder) holder;
            Proxy.ProxyUser item = distributorArray.get(position);
            viewHolder.setVolumesValues(item);
            viewHolder.setVolumesLabels(gsvLabel, psvLabel);
            viewHolder.setBasicValues(item);
            // A recycled holder still contains the previous user's badge rows; clearing them first
            // stops badges from piling up across binds.
            viewHolder.flagsContainer.removeAllViews();
            viewHolder.setFlagsValues(item, mFlagsArray);
        }
    }

    @Override
    public int getItemCount() {
        return distributorArray.size();
    }
    //endregion

    //region View.OnClickListener
    @Override
    public void onClick(View v) {
        // A missing tag fails the instanceof check, so taps on views not yet bound are ignored.
        if (v.getTag() instanceof Proxy.ProxyUser) {
            Proxy.ProxyUser proxyUser = (Proxy.ProxyUser) v.getTag();
            if (mListener != null && proxyUser != null) {
                mListener.onProxyContactClick(proxyUser);
            }
        }
    }
    //endregion

    public static class ProxyViewHolder extends RecyclerView.ViewHolder {
        public final TextView level;
        public final TextView name;
        public final TextView psvValue;
        public final TextView gsvValue;
        public final TextView psvType;
        public final TextView gsvType;
        public final LinearLayout flagsContainer;

        public ProxyViewHolder(View item) {
            super(item);
            level = item.findViewById(R.id.cg_eb_level);
            name = item.findViewById(R.id.cg_eb_name);
            psvValue = item.findViewById(R.id.cg_eb_psv_value);
            gsvValue = item.findViewById(R.id.cg_eb_gsv_value);
            psvType = item.findViewById(R.id.cg_eb_psv_label);
            gsvType = item.findViewById(R.id.cg_eb_gsv_label);
            flagsContainer = item.findViewById(R.id.flags_container);
        }


        public void setBasicValues(Proxy.ProxyUser item) {
            level.setText(item.level.label);
            // This tag is what ProxyAdapter.onClick reads to know which user was tapped.
            itemView.setTag(item);

            // An empty or null name explicitly clears the text, otherwise a recycled row would
            // keep the previous user's name.
            if (!TextUtils.isEmpty(item.name.value)) {
                name.setText(item.name.value);
            } else {
                name.setText("");
            }
        }

        public void setFlagsValues(Proxy.ProxyUser item, ArrayList<FlagItem> mFlagsArray) {
            Context ctx = flagsContainer.getContext();

            // at most 8 flags, laid out two per row
            for (int i = 0; i < item.flg.getValue().size(); i++) {
                Value tempValue = (Value) item.flg.getValue().get(i);
                // Null values and values with no matching FlagItem are skipped but still use up
                // their index, and only indices 0–7 can produce a badge.
                if (tempValue != null && i < 8) {
                    FlagItem flagItem = DownlineUtils.searchFlag(mFlagsArray, tempValue.getValue());

                    if (flagItem != null) {
                        TextView flagTextView = new TextView(ctx);
                        flagTextView.setText(flagItem.getLabel());
                        // The color is stored without the leading '#', e.g. "FF0000" is parsed as
                        // "#FF0000"; a malformed value makes Color.parseColor throw
                        // IllegalArgumentException.
                        flagTextView.setBackgroundColor(Color.parseColor("#" + flagItem.getColor()));
                        flagTextView.setTextSize(10f);
                        flagTextView.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                        flagTextView.setGravity(Gravity.CENTER);
                        // Zero width with weight 1 inside a row whose weight sum is 2 makes every
                        // badge exactly half the row, even when a row holds a single badge.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        params.setMargins(2, 0, 0, 2);
                        flagTextView.setLayoutParams(params);
                        // Row membership follows the raw index i, not the count of badges drawn:
                        // with badges at indices 0, 1 and 2, the first row holds 0 and 1 and the
                        // second row holds 2.
                        if (i % 2 == 0) {
                            LinearLayout child = new LinearLayout(ctx);
                            child.setOrientation(LinearLayout.HORIZONTAL);
                            child.setWeightSum(2);
                            child.addView(flagTextView);
                            flagsContainer.addView(child);
                        } else {
                            int numChildren = flagsContainer.getChildCount();
                            // An odd index with no row yet is dropped; for example if index 0 is
                            // null or unknown and index 1 resolves, the container is still empty
                            // and that badge is not shown.
                            if (numChildren > 0) {
                                LinearLayout parent = (LinearLayout) flagsContainer.getChildAt(numChildren - 1);
                                parent.addView(flagTextView);

                            }

                        }
                    }
                }
            }
        }

        public void setVolumesLabels(String gsvLabel, String psvLabel) {
            psvType.setText(psvLabel);
            gsvType.setText(gsvLabel);
        }

        public void setVolumesValues(Proxy.ProxyUser item) {
            // String.valueOf turns the volume into text, and gives "null" if the value object is
            // null.
            psvValue.setText(String.valueOf(item.psv.value));
            gsvValue.setText(String.valueOf(item.gsv.value));
        }
    }
}
