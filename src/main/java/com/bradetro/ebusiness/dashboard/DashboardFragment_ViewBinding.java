/*
 * Links a DashboardFragment to a view hierarchy that has already been inflated. The constructor
 * writes each required view, one colour and four debounced click listeners straight into the
 * fragment's fields. unbind reverses all of it. The target field records whether the binding is
 * live, so the expected order is one constructor call and then at most one unbind. A required id
 * that is missing, or whose view has the wrong class, makes the lookup throw during construction.
 */
package com.bradetro.ebusiness.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.BezelImageView;

/**
 * Binds the dashboard's views, its colour resource and its click handlers from fragment_dashboard,
 * and unbind undoes every binding made here.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  public DashboardFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  public View view7f0900e0;

  /**
   * The refresh_message view, which runs the same retry action as view7f0900e0.
   */
  public View view7f09030a;

  /**
   * The tv_yoy_selector tab, kept so unbind can detach its listener.
   */
  public View view7f090317;

  /**
   * The tv_goal_selector tab, kept so unbind can detach its listener.
   */
  public View view7f090318;

  /**
   * source must be a root that contains every id used here. The fragment's fields are assigned
   * directly, so they must be visible from this class and not private.
   */
  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn. The view7f… fields hold the lasting
    // references.
    View view;
    // The description string names the fragment field. findRequiredViewAsType puts it in the
    // exception it throws when the id is absent or the view is not of the given class.
    target.mImageLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.IconLoadingIndicator, "field 'mImageLoadingIndicator'", ProgressBar.class);
    // All three donuts are requested as DashboardDonutProgress, so the layout must declare that
    // class or a subclass for donut_1 to donut_3.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.donut_1, "field 'progressBar1'", DashboardDonutProgress.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.donut_2, "field 'progressBar2'", DashboardDonutProgress.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.donut_3, "field 'progressBar3'", DashboardDonutProgress.class);
    target.navigatorTitle = Utils.findRequiredViewAsType(source, R.id.tv_vg_title, "field 'navigatorTitle'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_my_why_title, "field 'titleTv'", TextView.class);
    target.roadMapImage = Utils.findRequiredViewAsType(source, R.id.roadmapImage, "field 'roadMapImage'", ImageView.class);
    target.messageMyWhyTv = Utils.findRequiredViewAsType(source, R.id.myWhy, "field 'messageMyWhyTv'", TextView.class);
    target.roadMapToSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_roadMap_title, "field 'roadMapToSuccessTv'", TextView.class);
    target.messageRoadMapTv = Utils.findRequiredViewAsType(source, R.id.roadMapToSuccess, "field 'messageRoadMapTv'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.dashboard_error_view, "field 'errorView'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_progress, "field 'mProgressLayout'", RelativeLayout.class);
    target.tvScoredcardTitle = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_title, "field 'tvScoredcardTitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // The RecyclerViews are only located here. Their layout managers and adapters are left to the
    // fragment.
    target.rvAsSummary = Utils.findRequiredViewAsType(source, R.id.rv_as_badge, "field 'rvAsSummary'", RecyclerView.class);
    target.rvScoreCard = Utils.findRequiredViewAsType(source, R.id.rv_score_card, "field 'rvScoreCard'", RecyclerView.class);
    target.tvGracePeriod = Utils.findRequiredViewAsType(source, R.id.tv_grace_period, "field 'tvGracePeriod'", TextView.class);
    target.llScorecardSection = Utils.findRequiredViewAsType(source, R.id.scorecard_section, "field 'llScorecardSection'", LinearLayout.class);
    target.rlVgGraphs = Utils.findRequiredViewAsType(source, R.id.llVgGraphs, "field 'rlVgGraphs'", RelativeLayout.class);
    target.rlMyWhy = Utils.findRequiredViewAsType(source, R.id.rl_my_why, "field 'rlMyWhy'", RelativeLayout.class);
    target.rlRoadmap = Utils.findRequiredViewAsType(source, R.id.rl_roadmap, "field 'rlRoadmap'", RelativeLayout.class);
    target.llActivityStreamBadges = Utils.findRequiredViewAsType(source, R.id.ll_as_badges, "field 'llActivityStreamBadges'", LinearLayout.class);
    target.llInbox = Utils.findRequiredViewAsType(source, R.id.ll_message_center, "field 'llInbox'", LinearLayout.class);
    // profile_image is requested as BezelImageView, so a plain ImageView in the layout would fail
    // this lookup.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'profileImage'", BezelImageView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    // The refresh icon and the refresh text inside the error view both retry the request.
    view = Utils.findRequiredView(source, R.id.refresh_image, "method 'callRefreshRequest'");
    // The view is stored before its listener is set, so unbind can later reach it.
    view7f0900e0 = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap starts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // callRefreshRequest takes no argument, so the clicked view is discarded here.
        target.callRefreshRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_message, "method 'callRefreshRequest'");
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callRefreshRequest();
      }
    });
    // Both scorecard tabs share one handler, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_yoy_selector, "method 'toggleScoreCard'");
    view7f090317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged.
        target.toggleScoreCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goal_selector, "method 'toggleScoreCard'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleScoreCard(p0);
      }
    });

    // The colour is resolved through the source view's context, so it follows that context's theme
    // and configuration.
    Context context = source.getContext();
    // outerProgressColor receives a resolved colour value, not a resource id.
    target.outerProgressColor = ContextCompat.getColor(context, R.color.outer_progress_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so its fields can still be cleared after this.target is nulled.
    DashboardFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, which marks the binding as released right away.
    this.target = null;

    // Dropping these references stops the fragment from holding the old view hierarchy after
    // unbinding.
    target.mImageLoadingIndicator = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.navigatorTitle = null;
    target.titleTv = null;
    target.roadMapImage = null;
    target.messageMyWhyTv = null;
    target.roadMapToSuccessTv = null;
    target.messageRoadMapTv = null;
    target.errorView = null;
    target.mProgressLayout = null;
    target.tvScoredcardTitle = null;
    target.tvMonth = null;
    target.rvAsSummary = null;
    target.rvScoreCard = null;
    target.tvGracePeriod = null;
    target.llScorecardSection = null;
    target.rlVgGraphs = null;
    target.rlMyWhy = null;
    target.rlRoadmap = null;
    target.llActivityStreamBadges = null;
    target.llInbox = null;
    target.profileImage = null;
    target.tvMessageCount = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment they captured.
    view7f0900e0.setOnClickListener(null);
    // The field is nulled as well, so this binding object no longer holds the view.
    view7f0900e0 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
    view7f090317.setOnClickListener(null);
    view7f090317 = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
  }
}
