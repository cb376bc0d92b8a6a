/*
 * Looks up the activity's views in a source view, assigns them to its fields, and wires the back
 * and save buttons to onBack and onSave. Each lookup throws if the id is missing or the view has
 * the wrong type. unbind clears the fields and removes the click listeners, and it may run only
 * once per binding.
 */
package com.bradetro.ebusiness.ui.leaderboard.optout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class LeaderboardPreferencesActivity_ViewBinding implements Unbinder {
  public LeaderboardPreferencesActivity target;

  /**
   * Kept so unbind can remove the listeners from these two buttons.
   */
  public View backView;

  public View saveView;

  public LeaderboardPreferencesActivity_ViewBinding(final LeaderboardPreferencesActivity target,
      View source) {
    this.target = target;

    View view;
    target.leaderboardsLinear = Utils.findRequiredViewAsType(source, R.id.leaderboards_linear, "field 'leaderboardsLinear'", LinearLayout.class);
    target.selectAllSwitch = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAllSwitch'", SwitchCompat.class);
    target.anonymousSwitch = Utils.findRequiredViewAsType(source, R.id.anonymous, "field 'anonymousSwitch'", SwitchCompat.class);
    target.hideMarketSwitch = Utils.findRequiredViewAsType(source, R.id.hide_market, "field 'hideMarketSwitch'", SwitchCompat.class);
    target.acceptTermsContainer = Utils.findRequiredViewAsType(source, R.id.accept_terms_container, "field 'acceptTermsContainer'", LinearLayout.class);
    target.acceptTermsCheckBox = Utils.findRequiredViewAsType(source, R.id.accept_terms, "field 'acceptTermsCheckBox'", AppCompatCheckBox.class);
    target.acceptTermsTextView = Utils.findRequiredViewAsType(source, R.id.accept_terms_text, "field 'acceptTermsTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap on save does not call onSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderboardPreferencesActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.leaderboardsLinear = null;
    target.selectAllSwitch = null;
    target.anonymousSwitch = null;
    target.hideMarketSwitch = null;
    target.acceptTermsContainer = null;
    target.acceptTermsCheckBox = null;
    target.acceptTermsTextView = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
