/*
 * Connects the fragment's annotated view fields to views in its inflated layout and routes clicks
 * on the add button and on the inline editor to showEditActivity and finishActionMode. The
 * constructor fills the fields and listeners; unbind nulls them and detaches the listeners, and
 * may run only once.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bradetro.ebusiness.R;

public class NextStepsFragment_ViewBinding implements Unbinder {
  public NextStepsFragment target;

  public View fabView;
  public View editTextView;

  /**
   * Each lookup fails with an exception naming the quoted field if the id is absent from the
   * layout or has another view type.
   */
  public NextStepsFragment_ViewBinding(final NextStepsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'showEditActivity'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Debounced click handler, so rapid repeated taps on the button are dropped rather than each
    // creating a step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditActivity();
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.newStepEditText, "field 'mEditText' and method 'finishActionMode'");
    target.mEditText = Utils.castView(view, R.id.newStepEditText, "field 'mEditText'", EditText.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActionMode();
      }
    });
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NextStepsFragment target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.fab = null;
    target.slidingTabLayout = null;
    target.mEditText = null;
    target.mViewStub = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
  }
}
