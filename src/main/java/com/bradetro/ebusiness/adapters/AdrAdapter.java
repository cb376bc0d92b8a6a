/*
 * Lists ADR contracts, one row per AdrContractModel showing its id, ship day, frequency and PSV.
 * addAdrList replaces the whole list and redraws. A tap on a row looks up the contract at the
 * row's current position and passes it to the AdrItemListener given at construction.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.adr.AdrItemListener;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class AdrAdapter extends RecyclerView.Adapter<AdrAdapter.AdrViewHolder> {

    /**
     * Adapter-owned list that starts empty, so getItemCount is 0 before the first addAdrList.
     */
    public ArrayList<AdrContractModel> mAdrContracts;
    public AdrItemListener mItemListener;

    public AdrAdapter(AdrItemListener listener) {
        mAdrContracts = new ArrayList<>();
        mItemListener = listener;
    }

    public void addAdrList(ArrayList<AdrContractModel> adrList) {
        // Clearing before adding replaces rather than appends; the elements are copied into this
        // list, so later changes to the caller's list do not reach the adapter until the next
        // call.
        mAdrContracts.clear();
        mAdrContracts.addAll(adrList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAdrContracts.size();
    }

    @NonNull
    @Override
    public AdrAdapter.AdrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adrItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adr_section, parent, false);

        final AdrViewHolder adrViewHolder = new AdrViewHolder(adrItemView);
        adrViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than captured at bind time, since rows can
                // move; NO_POSITION means the holder is no longer tied to a row, so the click is
                // ignored.
                int position = adrViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mItemListener.onAdrItemClick(mAdrContracts.get(position));
                }
            }
        });
        return adrViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdrViewHolder holder, int position) {
        holder.bindView(mAdrContracts.get(position));
    }

    public static class AdrViewHolder extends RecyclerView.ViewHolder {
        public final TextView adrNumber, shipDay, frequency, psv;

        public AdrViewHolder(@NonNull View itemView) {
            super(itemView);
            adrNumber = itemView.findViewById(R.id.tv_adr_number);
            shipDay = itemView.findViewById(R.id.tv_adr_ship_day);
            frequency = itemView.findViewById(R.id.tv_adr_frequency);
            psv = itemView.findViewById(R.id.tv_adr_psv);
        }

        public void bindView(AdrContractModel adrContractModel) {
            adrNumber.setText(adrContractModel.id);
            shipDay.setText(adrContractModel.shipDay);
            frequency.setText(adrContractModel.frequency);
            psv.setText(adrContractModel.psv);
        }
    }
}
