/*
 * Looks up the fragment's five layout views by id and stores them in its public fields, and on
 * unbind sets those fields back to null.
 */
package com.bradetro.ebusiness.activitystream;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ActivityStreamFragment_ViewBinding implements Unbinder {
  public ActivityStreamFragment target;

  public ActivityStreamFragment_ViewBinding(ActivityStreamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the quoted field in that message.
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_stream_recycler, "field 'recyclerView'", RecyclerView.class);
    target.lblFiltered = Utils.findRequiredViewAsType(source, R.id.label_filtered, "field 'lblFiltered'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.activity_stream_no_results, "field 'noResults'", TextView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ActivityStreamFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeView = null;
    target.recyclerView = null;
    target.lblFiltered = null;
    target.noResults = null;
    target.mViewStub = null;
  }
}
