/*
 * Lists upline members, one row per NSRow array with fixed slots: 0 holds the position, 2 the
 * name, 3 the phone and 4 an optional email. Phone and email labels come from a separate array
 * given to updateLabels and are read only at bind time. Taps on an icon, value or label pass the
 * kind ("phone" or "email") and the link to the AdapterListener. Arrays shorter than four are
 * bound with no changes.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.model.NSRow;
import com.bradetro.android.module.volumesgroup.upline.UpLineContract;
import com.bradetro.ebusiness.R;

import java.util.List;

public class UpLineAdapter extends RecyclerView.Adapter<UpLineAdapter.ViewHolder> {

    /**
     * Empty until updateLabels receives an array with at least four entries.
     */
    public String mPhoneLabel = "";
    public String mEmailLabel = "";
    /**
     * Replaced as a whole by updateData.
     */
    public List<NSRow[]> mBodyList;
    public final UpLineContract.AdapterListener mViewListener;

    public UpLineAdapter(List<NSRow[]> mBodyList, UpLineContract.AdapterListener adapterListener) {
        this.mBodyList = mBodyList;
        this.mViewListener = adapterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upline,
                parent, false);
        return new ViewHolder(view);
    }

    public void updateData(List<NSRow[]> data) {
        mBodyList = data;
        // Redraws every row; the labels are not reset.
        notifyDataSetChanged();
    }

    public void updateLabels(NSRow[] labels) {
        // Arrays shorter than four leave both labels unchanged; a four-entry array sets the phone
        // label and clears the email label to "".
        if (labels == null || labels.length < 4) return;
        mPhoneLabel = labels[3].text;
        mEmailLabel = labels.length > 4 ? labels[4].text : "";
    }


    @SuppressWarnings("static-method")
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final NSRow[] rows = mBodyList.get(i);
        // For shorter arrays the recycled holder keeps whatever the previous bind set.
        if (rows.length >= 4) {
            // Null text when the name slot is null; the same slot decides whether the user data
            // block is visible.
            holder.name.setText(rows[2] != null ? rows[2].text : null);
            // Slot 0 is dereferenced without a null check.
            holder.position.setText(rows[0].text);

            // The name block is shown only for a non-empty name.
            final boolean isUserDataVisible =
                    rows[2] != null
                            && rows[2].text != null && !rows[2].text.isEmpty();
            holder.userData.setVisibility(isUserDataVisible ? View.VISIBLE : View.GONE);

            //PHONE
            if (rows[3] != null && "phone".equalsIgnoreCase(rows[3].icon)) {
                // The phone slot is recognized by its icon matching "phone" in any case; the link
                // is what is shown and sent.
                holder.phoneValue.setText(rows[3].link);
                holder.phoneLabel.setText(mPhoneLabel);
                final View.OnClickListener phoneListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rows array is captured, so the click sends the link of this item.
                        mViewListener.onActionClick("phone", rows[3].link);
                    }
                };
                // Icon, value and label share one listener, so a tap on any of them has the same
                // effect.
                holder.phoneIcon.setOnClickListener(phoneListener);
                holder.phoneValue.setOnClickListener(phoneListener);
                holder.phoneLabel.setOnClickListener(phoneListener);
            }

            // Visible only if the icon matches and the link is non-empty; a matching icon with an
            // empty link still sets the text but hides the block.
            final boolean isVisiblePhoneHolder =
                    rows[3] != null && "phone".equalsIgnoreCase(rows[3].icon)
                            && rows[3].link != null && !rows[3].link.isEmpty();
            holder.userPhone.setVisibility(isVisiblePhoneHolder ? View.VISIBLE : View.GONE);

            //EMAIL
            if (rows.length > 4 && rows[4] != null && "email".equalsIgnoreCase(rows[4].icon)) {
                // The email slot is optional, and its position and icon are checked before use.
                holder.emailValue.setText(rows[4].link);
                holder.emailLabel.setText(mEmailLabel);
                final View.OnClickListener emailListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwards the email link with the "email" action kind.
                        mViewListener.onActionClick("email", rows[4].link);
                    }
                };
                holder.emailIcon.setOnClickListener(emailListener);
                holder.emailValue.setOnClickListener(emailListener);
                holder.emailLabel.setOnClickListener(emailListener);
            }

            // The same visibility rule as the phone block, applied to slot 4.
            final boolean isVisibleEmailHolder =
                    rows.length > 4 && rows[4] != null && "email".equalsIgnoreCase(rows[4].icon)
                            && rows[4].link != null && !rows[4].link.isEmpty();
            holder.userEmail.setVisibility(isVisibleEmailHolder ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mBodyList.size();
    }

    /**
     * Views of row_upline; userData, userPhone and userEmail are the containers whose visibility
     * is toggled on bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View userData;

        public View userPhone;
        public ImageView phoneIcon;
        public TextView phoneValue;
        public TextView phoneLabel;

        public View userEmail;
        public ImageView emailIcon;
        public TextView emailValue;
        public TextView emailLabel;

        public TextView name;
        public TextView position;

        public ViewHolder(final View itemView) {
            super(itemView);
            userData = itemView.findViewById(R.id.user_data);

            userPhone = itemView.findViewById(R.id.user_phone);
            userEmail = itemView.findViewById(R.id.user_email);

            name = itemView.findViewById(R.id.name);
            position = itemView.findViewById(R.id.position);

            phoneIcon = itemView.findViewById(R.id.icon_type_phone);
            phoneValue = itemView.findViewById(R.id.phone_value);
            phoneLabel = itemView.findViewById(R.id.phone_label);

            emailIcon = itemView.findViewById(R.id.icon_type_email);
            emailValue = itemView.findViewById(R.id.email_value);
            emailLabel = itemView.findViewById(R.id.email_label);
        }
    }
}
