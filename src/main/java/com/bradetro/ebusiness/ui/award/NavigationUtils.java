/*
 * Shared helpers for the award screens, with no state of their own. getAwardRepository resolves
 * five service URLs for the given context and passes them, together with the caller's Retrofit, to
 * Injection.awardRepository. replaceFragment puts a fragment into the base layout's container with
 * an open transition. Both award activities use both helpers.
 */
package com.bradetro.ebusiness.ui.award;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.ServiceUtils;

import retrofit2.Retrofit;

/**
 * Shared set-up for the award screens.
 */
public final class NavigationUtils {

    /**
     * The helpers are all static, so creating an instance is refused even through reflection.
     */
    private NavigationUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Resolves the award URLs the same way the earnings screen does and returns the shared award
     * repository.
     */
    public static AwardRepository getAwardRepository(Context context, Retrofit retrofit) {
        // Each key is resolved anew on every call with the given context. The five URLs must reach
        // Injection.awardRepository in the order of its parameters, so adding or reordering keys
        // means changing both sides.
        String awardsUrl = ServiceUtils.resolveBaseParams(context, "url_awards_v2");
        String recentAwardsUrl = ServiceUtils.resolveBaseParams(context, "url_recent_awards");
        String rootInfoUrl = ServiceUtils.resolveBaseParams(context, "url_root_info");
        String latestAwardsUrl = ServiceUtils.resolveBaseParams(context, "url_image_awards");
        String viewedAwardsUrl = ServiceUtils.resolveBaseParams(context, "url_mark_award_viewed");
        return Injection.awardRepository(retrofit, awardsUrl, recentAwardsUrl, rootInfoUrl,
                latestAwardsUrl, viewedAwardsUrl);
    }

    /**
     * Puts the fragment into R.id.container, replacing whatever was there.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // method returns. It is added under an empty tag, so it cannot be told apart by tag.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.container, fragment, "");
        transaction.commit();
    }
}
