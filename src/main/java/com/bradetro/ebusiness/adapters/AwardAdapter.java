package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.earnings.award.AwardsViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.AwardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AwardAdapter implements adapter for award rows recycler view.
 *
 */
public class AwardAdapter extends RecyclerView.Adapter {
    public List<AwardData.Award> mItems;
    public int mItemWidth;
    public boolean mAnimate = true;

    public Animation mAnimationIndicator;

    public AwardsViewContract.OnAwardClickListener mOnAwardClickListener = null;

    /**
     * Instantiates a new award adapter.
     *
     * @param context   the context
     * @param itemWidth the item width
     */
    public AwardAdapter(Context context, int itemWidth) {
        super();
        mItems = new ArrayList<>();
        mItemWidth = itemWidth;
        // One animation instance is loaded once and shared by every row.
        mAnimationIndicator = AnimationUtils.loadAnimation(context, R.anim.indicator_anim);
    }

    /**
     * The Class AwardViewHolder.
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView awardImage;
        public AppCompatImageView awardStaticIndicator;
        public AppCompatImageView awardFadeIndicator;

        public final AwardsViewContract.OnAwardClickListener onAwardClickListener;

        /**
         * Instantiates a new award view holder.
         *
         * @param itemView             the item view
         * @param onAwardClickListener the on award click listener
         */
        public AwardViewHolder(View itemView, AwardsViewContract.OnAwardClickListener onAwardClickListener) {
            super(itemView);
            awardImage = itemView.findViewById(R.id.image);
            awardStaticIndicator = itemView.findViewById(R.id.static_indicator);
            awardFadeIndicator = itemView.findViewById(R.id.fade_indicator);
            // The listener is captured when the holder is created. Changing the adapter's listener
            // later does not reach holders that already exist.
            this.onAwardClickListener = onAwardClickListener;
        }


        /**
         * Binds the award to the view of this holder.
         *
         * @param award the award
         */
        public void onBind(final AwardData.Award award) {

            // Every row gets the same fixed width from the constructor, with height wrapping the
            // content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

            AwardUtils.loadAwardImage(awardImage, award);

            if (award.earned) {
                // INVISIBLE keeps the indicator's space, so earned awards line up whether or not
                // they were viewed.
                awardStaticIndicator.setVisibility(award.viewed ? View.INVISIBLE : View.VISIBLE);

                // The fade indicator shows and animates only when animation is enabled and the
                // device is on API 23 or higher. Otherwise it is GONE and only the static
                // indicator marks an unviewed award.
                if (mAnimate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    awardFadeIndicator.setVisibility(award.viewed ? View.GONE : View.VISIBLE);

                    if (!award.viewed) {
                        awardFadeIndicator.startAnimation(mAnimationIndicator);
                    } else {
                        // A recycled holder may still carry the animation started for a previous
                        // award.
                        awardFadeIndicator.clearAnimation();
                    }
                } else {
                    awardFadeIndicator.setVisibility(View.GONE);
                }
            } else {
                // Unearned awards never show either indicator.
                awardStaticIndicator.setVisibility(View.INVISIBLE);
                awardFadeIndicator.setVisibility(View.GONE);
            }

            // The award is stored on the row view so a click handler can read it from the clicked
            // view.
            itemView.setTag(award);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    awardFadeIndicator.clearAnimation();
                    awardStaticIndicator.setVisibility(View.INVISIBLE);
                    awardFadeIndicator.setVisibility(View.INVISIBLE);

                    if (onAwardClickListener != null) {
                        onAwardClickListener.onAwardClick(v);
                    }

                    // The listener runs before viewed is set, so during the callback the award
                    // still reads as not viewed. Setting it here keeps both indicators hidden when
                    // the row is bound again.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        outerAdapter().mItems.get(position).viewed = true;
                    }
                }
            });
        }

        final AwardAdapter outerAdapter() {
            return AwardAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AwardViewHolder is ever created, so this cast holds for every row.
        onBindViewHolder((AwardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    /**
     * Sets the awards items.
     *
     * @param items the award items
     */
    public void setAwardsItems(ArrayList<AwardData.Award> items) {
        // The list is kept as given, not copied. Every row is rebound.
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the on award click listener.
     *
     * @param onAwardClickListener the new on award click listener
     */
    public void setOnAwardClickListener(AwardsViewContract.OnAwardClickListener onAwardClickListener) {
        mOnAwardClickListener = onAwardClickListener;
    }

    /**
     * Inner method for on binding view holder.
     *
     * @param viewHolder the view holder
     * @param position   the position
     */
    public void onBindViewHolder(AwardViewHolder viewHolder, int position) {
        viewHolder.onBind(mItems.get(position));
    }

    /**
     * Inner method for creating the view holder.
     *
     * @param parent the parent
     * @return the award view holder
     */
    public AwardViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_award,
                parent,
                false
        );

        return new AwardViewHolder(v, mOnAwardClickListener);
    }
}
