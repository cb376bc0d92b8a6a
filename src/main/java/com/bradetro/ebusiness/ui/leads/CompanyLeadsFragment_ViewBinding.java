/*
 * Performs the ButterKnife binding for CompanyLeadsFragment. The constructor looks up each bound
 * view in the inflated layout by id and assigns it, typed, to the matching fragment field, and
 * unbind sets those fields back to null. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so binding fails at once instead of leaving a null field. unbind may run
 * only once per binding; a second call finds target already null and throws.
 */
package com.bradetro.ebusiness.ui.leads;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class CompanyLeadsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how unbind detects a repeated call.
   */
  public CompanyLeadsFragment target;

  @UiThread
  public CompanyLeadsFragment_ViewBinding(CompanyLeadsFragment target, View source) {
    this.target = target;

    target.mTextTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextTextView'", AppCompatTextView.class);
    target.mSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitleTextView'", AppCompatTextView.class);
    target.mOptInTextView = Utils.findRequiredViewAsType(source, R.id.opt_in_label, "field 'mOptInTextView'", AppCompatTextView.class);
    target.mOptInSwitch = Utils.findRequiredViewAsType(source, R.id.opt_in, "field 'mOptInSwitch'", SwitchCompat.class);
    target.mTermsTextView = Utils.findRequiredViewAsType(source, R.id.terms, "field 'mTermsTextView'", AppCompatTextView.class);
    target.mFooterTextView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooterTextView'", AppCompatTextView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressContainer'", ConstraintLayout.class);
    target.progressMessage = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyLeadsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer refers to the fragment once
    // unbind returns.
    this.target = null;

    target.mTextTextView = null;
    target.mSubTitleTextView = null;
    target.mOptInTextView = null;
    target.mOptInSwitch = null;
    target.mTermsTextView = null;
    target.mFooterTextView = null;
    target.progressContainer = null;
    target.progressMessage = null;
    target.content = null;
  }
}
