/*
 * Looks up the score card holder's progress circle and value text by id in the row view and
 * assigns them to the holder's fields; unbind nulls both fields and clears its own reference.
 */
package com.bradetro.ebusiness.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.CircleProgress;

public class ScoreCardAdapter$ScoreCardHolder_ViewBinding implements Unbinder {
  public ScoreCardAdapter.ScoreCardHolder target;

  @UiThread
  public ScoreCardAdapter$ScoreCardHolder_ViewBinding(ScoreCardAdapter.ScoreCardHolder target, View source) {
    this.target = target;

    // Fails at binding time if the id is absent from the row layout.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.scorecard_progress, "field 'mProgress'", CircleProgress.class);
    target.mTvScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_scorecard_value, "field 'mTvScoreValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCardAdapter.ScoreCardHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mTvScoreValue = null;
  }
}
