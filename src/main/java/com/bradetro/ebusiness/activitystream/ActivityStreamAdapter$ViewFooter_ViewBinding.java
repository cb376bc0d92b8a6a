/*
 * Butter Knife binding for the adapter's footer holder. The constructor finds the required
 * progress bar by id in the row view and assigns it to the holder, and unbind clears that field.
 */
package com.bradetro.ebusiness.activitystream;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ActivityStreamAdapter$ViewFooter_ViewBinding implements Unbinder {
  private ActivityStreamAdapter.ViewFooter target;

  public ActivityStreamAdapter$ViewFooter_ViewBinding(ActivityStreamAdapter.ViewFooter target, View source) {
    this.target = target;

    target.asProgress = Utils.findRequiredViewAsType(source, R.id.as_progress_bar, "field 'asProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityStreamAdapter.ViewFooter target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asProgress = null;
  }
}
