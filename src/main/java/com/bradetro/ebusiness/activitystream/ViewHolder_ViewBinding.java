/*
 * Binds fifteen view fields of a ViewHolder to views found by id inside a source view, and nulls
 * them again on unbind. The constructor looks up each id with ButterKnife's
 * findRequiredViewAsType, which throws when a view is missing or has another type, so a layout
 * without any one of these ids fails at bind time. The target field doubles as the bound flag:
 * unbind clears it first, so unbind works once and a second call throws IllegalStateException.
 */
package com.bradetro.ebusiness.activitystream;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads this to detect a repeated call.
   */
  public ViewHolder target;

  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.feedIconFB = Utils.findRequiredViewAsType(source, R.id.feedIconFB, "field 'feedIconFB'", ImageView.class);
    target.feedMessageFB = Utils.findRequiredViewAsType(source, R.id.feedMessageFB, "field 'feedMessageFB'", TextView.class);
    target.feedIconPlay = Utils.findRequiredViewAsType(source, R.id.feedIconPlay, "field 'feedIconPlay'", ImageView.class);
    target.facebookPager = Utils.findRequiredViewAsType(source, R.id.facebookPager, "field 'facebookPager'", ViewPager.class);
    // The ids here differ from the field names: albumPagerLeftArrow and albumPagerRightArrow fill
    // albumLeftArrow and albumRightArrow.
    target.albumLeftArrow = Utils.findRequiredViewAsType(source, R.id.albumPagerLeftArrow, "field 'albumLeftArrow'", ImageView.class);
    target.albumRightArrow = Utils.findRequiredViewAsType(source, R.id.albumPagerRightArrow, "field 'albumRightArrow'", ImageView.class);
    // The feedIcon id fills feedImage, while feedIconFB and feedIconPlay above are separate ids.
    target.feedImage = Utils.findRequiredViewAsType(source, R.id.feedIcon, "field 'feedImage'", ImageView.class);
    target.tvFeedMessage = Utils.findRequiredViewAsType(source, R.id.feedMessage, "field 'tvFeedMessage'", TextView.class);
    // The four fields from tvPhone through tvActionTask are looked up as ImageView, so their
    // layout views must be images despite the tv prefix; tvTimeAgo below is a TextView.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.feedActionPhoneCall, "field 'tvPhone'", ImageView.class);
    target.tvActionLink = Utils.findRequiredViewAsType(source, R.id.feedActionLink, "field 'tvActionLink'", ImageView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.feedActionEmail, "field 'tvEmail'", ImageView.class);
    target.tvActionTask = Utils.findRequiredViewAsType(source, R.id.feedActionTask, "field 'tvActionTask'", ImageView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.feedTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.feedIconLoadingIndicator, "field 'loadingIndicator'", ProgressBar.class);
    target.rowChild = Utils.findRequiredViewAsType(source, R.id.rowChild, "field 'rowChild'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above rejects any later call.
    this.target = null;

    target.feedIconFB = null;
    target.feedMessageFB = null;
    target.feedIconPlay = null;
    target.facebookPager = null;
    target.albumLeftArrow = null;
    target.albumRightArrow = null;
    target.feedImage = null;
    target.tvFeedMessage = null;
    target.tvPhone = null;
    target.tvActionLink = null;
    target.tvEmail = null;
    target.tvActionTask = null;
    target.tvTimeAgo = null;
    target.loadingIndicator = null;
    target.rowChild = null;
  }
}
