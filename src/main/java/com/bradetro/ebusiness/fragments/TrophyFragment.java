/*
 * Shows one award's image, title and description, taken from the "extra_trophy" parcelable in its
 * arguments. When that parcelable is absent, the views are left as inflated.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.AwardUtils;

public class TrophyFragment extends Fragment {

    public AppCompatImageView imageView;
    public TextView trophyTitleTextView;
    public TextView trophyDescriptionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_trophy, container, false);
        this.imageView = inflatedView.findViewById(R.id.image);
        this.trophyTitleTextView = inflatedView.findViewById(R.id.trophy_title);
        this.trophyDescriptionTextView = inflatedView.findViewById(R.id.trophy_description);

        Bundle bundle = getArguments();
        // The arguments must exist, so this fragment has to be created with a bundle set.
        AwardData.Award trophy = bundle.getParcelable("extra_trophy");
        if (trophy != null) {
            AwardUtils.loadAwardImage(this.imageView, trophy);
            this.trophyTitleTextView.setText(trophy.title);

            String description;
            if(trophy.labelEarned != null && !trophy.labelEarned.isEmpty()) {
                description = trophy.labelEarned;
            } else {
                description = trophy.message;
            }

            // An unearned award always shows its label. An earned one shows labelEarned when it is
            // non-empty and otherwise its message.
            if(!trophy.earned) {
                description = trophy.label;
            }

            this.trophyDescriptionTextView.setText(description);
        }
        return inflatedView;
    }
}
