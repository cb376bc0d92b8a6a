/*
 * Item animator that grows a badge title tile when it is selected and shrinks and dims it when it
 * is unselected. The adapter sends "selected" or "unselected" as a change payload.
 * recordPreLayoutInformation turns that string into a BadgeItemHolderInfo, and animateChange reads
 * it to pick the animation. Running sets are kept per holder in a shared map. Cancelling a set
 * runs its end listener, which sets the final look and reports the change finished, so
 * endAnimation and endAnimations also leave tiles settled.
 */
package com.bradetro.ebusiness.earnings.badgetitle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeTitleItemAnimator
        extends DefaultItemAnimator {

    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /**
     * One running AnimatorSet per holder. An entry is added right after start and removed in the
     * set's end listener.
     */
    public Map<RecyclerView.ViewHolder, AnimatorSet> mAnimationsMap = new HashMap<>();

    @Override
    public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // A new change on a holder that is still animating cancels the old set first, so its end
        // listener settles the previous state before the new animation starts.
        if(mAnimationsMap.containsKey(newHolder)) {
            mAnimationsMap.get(newHolder).cancel();
        }

        if (preInfo instanceof BadgeItemHolderInfo) {
            BadgeItemHolderInfo badgeItemHolderInfo = (BadgeItemHolderInfo) preInfo;
            final BadgeTitlesAdapter.BadgeTitleItemViewHolder holder = ((BadgeTitlesAdapter.BadgeTitleItemViewHolder) newHolder);

            // Resets the tile to full opacity and normal size, so the grow runs from 1.0 to 1.2
            // even if the bind already applied the selected scale.
            if("selected".equalsIgnoreCase(badgeItemHolderInfo.updateAction)) {
                holder.container.getBackground().setAlpha(255);
                holder.container.setScaleX(1.0f);
                holder.container.setScaleY(1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.container, "scaleY", 1.0f, 1.2f);
                scaleY.setDuration(200);
                scaleY.setInterpolator(ACCELERATE_INTERPOLATOR);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.container, "scaleX", 1.0f, 1.2f);
                scaleX.setDuration(200);
                scaleX.setInterpolator(ACCELERATE_INTERPOLATOR);
                animatorSet.playTogether(scaleY, scaleX);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimationsMap.remove(holder);
                        holder.setSelected(true);
                        if(!mAnimationsMap.containsKey(holder)) {
                            dispatchAnimationFinished(holder);
                        }
                    }
                });
                animatorSet.start();
                mAnimationsMap.put(holder, animatorSet);
            } else if("unselected".equalsIgnoreCase(badgeItemHolderInfo.updateAction)) {
                holder.container.getBackground().setAlpha(255);
                holder.setSelected(true);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.container, "scaleY", 1.2f, 1.0f);
                scaleY.setDuration(200);
                scaleY.setInterpolator(DECELERATE_INTERPOLATOR);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.container, "scaleX", 1.2f, 1.0f);
                scaleX.setDuration(200);
                scaleX.setInterpolator(DECELERATE_INTERPOLATOR);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofInt("alpha", 255, 200);
                ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(holder.container.getBackground(), alpha);
                alphaAnim.setTarget(holder.container.getBackground());
                alphaAnim.setDuration(200);
                alphaAnim.setInterpolator(DECELERATE_INTERPOLATOR);
                animatorSet.playTogether(scaleY, scaleX, alphaAnim);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimationsMap.remove(holder);
                        // Every holder shares the same two drawables, so the alpha lowered by the
                        // fade is put back to 255 before the unselected drawable is shown.
                        holder.selectedDrawable.setAlpha(255);
                        holder.unSelectedDrawable.setAlpha(255);
                        holder.setSelected(false);
                        if(!mAnimationsMap.containsKey(holder)) {
                            dispatchAnimationFinished(holder);
                        }
                    }
                });
                animatorSet.start();
                mAnimationsMap.put(holder, animatorSet);
            }
        }
        // Returning false tells RecyclerView there are no pending animations to run later; these
        // sets have already started.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        if(mAnimationsMap.containsKey(item)) {
            mAnimationsMap.get(item).cancel();
        }
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        // Iterates over a copy because each cancel runs an end listener that removes its own entry
        // from the map.
        for(AnimatorSet animatorSet : new ArrayList<>(mAnimationsMap.values())) {
            animatorSet.cancel();
        }
    }

    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        // Only a plain change with a String payload gets a BadgeItemHolderInfo, and the first
        // String payload wins. Anything else falls back to the default info.
        if(changeFlags == FLAG_CHANGED) {
            for(Object payload : payloads) {
                if(payload instanceof String) {
                    return new BadgeItemHolderInfo((String) payload);
                }
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    public static class BadgeItemHolderInfo extends ItemHolderInfo {

        public String updateAction;

        public BadgeItemHolderInfo(String updateAction) {
            this.updateAction = updateAction;
        }
    }
}
