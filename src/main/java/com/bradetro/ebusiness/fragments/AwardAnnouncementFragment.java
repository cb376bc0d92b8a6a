/*
 * Congratulates the user on the awards passed in the arguments under "extra_awards". onCreate
 * hands that list to the presenter, and onCreateView binds both a single-award section and a
 * multiple-award section. onActivityCreated sets the title and asks the presenter to
 * prepareBadges. showSingleAward and showMultipleAwards each make one section visible and hide the
 * other, and both need the views bound in onCreateView.
 */
package com.bradetro.ebusiness.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.bradetro.android.module.volumesgroup.award.announcement.AwardAnnouncementContract;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.MultipleAwardAdapter;
import com.bradetro.ebusiness.contracts.AwardUtils;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class AwardAnnouncementFragment extends Fragment implements AwardAnnouncementContract.View {
    public AwardAnnouncementContract.Presenter mPresenter;

    public TextView announcementTitle;
    public TextView announcementSubtitle;
    public View singleAwardSection;
    public AppCompatImageView singleAwardImage;
    public ProgressBar singleAwardImageProgressView;
    public TextView singleAwardTitle;
    public TextView singleAwardMessage;
    public View multipleAwardsSection;
    public RecyclerView multipleAwardsRecycler;

    public AwardAnnouncementFragment(){
        // Required empty public constructor.
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        announcementTitle.setText(LocalizeStringUtils.getString("title_awardsAnnouncementCongratulations"));
        // Called without a null check, as in onCreate, so the presenter has to be set before the
        // fragment is created.
        this.mPresenter.prepareBadges();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // Without arguments, the presenter is never given an award list here.
        if (bundle != null) {
            ArrayList<AwardData.Award> awards = bundle.getParcelableArrayList("extra_awards");
            // Runs before onCreateView, so no view exists yet when the presenter receives the
            // list.
            this.mPresenter.setAwardAnnouncement(awards);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_award_announcement, container, false);

        // Binds every view the two show methods use; the ids image, progress_image, title and
        // message belong to the single-award section.
        announcementTitle = view.findViewById(R.id.announcement_title);
        announcementSubtitle = view.findViewById(R.id.announcement_subtitle);

        singleAwardSection = view.findViewById(R.id.single_award_section);
        singleAwardImage = view.findViewById(R.id.image);
        singleAwardImageProgressView = view.findViewById(R.id.progress_image);
        singleAwardTitle = view.findViewById(R.id.title);
        singleAwardMessage = view.findViewById(R.id.message);

        multipleAwardsSection = view.findViewById(R.id.multiple_award_section);
        multipleAwardsRecycler = view.findViewById(R.id.multiple_awards);

        return view;
    }

    @Override
    public void setPresenter(AwardAnnouncementContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showMultipleAwards(ArrayList<AwardData.Award> awardList) {
        this.announcementSubtitle.setText(LocalizeStringUtils.getString("description_awardsAnnouncementMultiple"));
        this.singleAwardSection.setVisibility(View.GONE);
        this.multipleAwardsSection.setVisibility(View.VISIBLE);

        this.multipleAwardsRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        MultipleAwardAdapter multipleAwardAdapter = new MultipleAwardAdapter();
        // A new adapter is built on each call, so a repeated call replaces the previous list
        // instead of adding to it.
        multipleAwardAdapter.addItems(awardList);
        this.multipleAwardsRecycler.setAdapter(multipleAwardAdapter);

        // Runs after the layout manager and adapter are set, and uses the same one-line divider as
        // the contract list.
        VolumesFragmentUtils.setupRecyclerView(multipleAwardsRecycler, R.drawable.line_divider_one, getActivity());
    }

    @Override
    public void showSingleAward(AwardData.Award award) {
        this.announcementSubtitle.setText(LocalizeStringUtils.getString("description_awardsAnnouncementSingle"));
        this.singleAwardSection.setVisibility(View.VISIBLE);
        this.multipleAwardsSection.setVisibility(View.GONE);

        // Resolves a drawable resource from the award id and its earned flag, then loads it
        // through Glide with a constant ObjectKey signature added to the cache key.
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(AwardUtils.getAwardResId(award.id, R.drawable.class, award.earned))
                .signature(new ObjectKey(-1));
        // Success and failure run the same steps: hide the spinner, switch the image to a software
        // layer and play earned_anim. As a result, the animation runs even when the image fails to
        // load.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                singleAwardImageProgressView.setVisibility(View.GONE);
                singleAwardImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.earned_anim);
                singleAwardImage.startAnimation(anim);
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                singleAwardImageProgressView.setVisibility(View.GONE);
                singleAwardImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.earned_anim);
                singleAwardImage.startAnimation(anim);
                // Returning false lets Glide still place the loaded drawable into
                // singleAwardImage.
                return false;
            }
        });
        // The placeholder stays in the image while the load is in flight.
        request
                .placeholder(R.drawable.ic_placeholder)
                .into(singleAwardImage);

        // The text is set right away, without waiting for the image to load.
        singleAwardTitle.setText(award.title);
        singleAwardMessage.setText(award.message);
    }
}
