/*
 * Wires PasscodeSettingsFragment's views in the ButterKnife manner. The constructor finds the two
 * views in source and stores them in the target's fields. It also makes a debounced click on the
 * change view call changePassword, and unbind undoes all of this.
 */
package com.bradetro.ebusiness.passcode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class PasscodeSettingsFragment_ViewBinding implements Unbinder {
  public PasscodeSettingsFragment target;

  public View view2131296884;

  public PasscodeSettingsFragment_ViewBinding(final PasscodeSettingsFragment target,
      final View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.idChangePasscode, "field 'changePasscode' and method 'changePassword'");
    target.changePasscode = Utils.castView(view, R.id.idChangePasscode, "field 'changePasscode'", TextView.class);
    // Kept so unbind can remove the click listener after the target's field is cleared.
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.changePassword();
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.idPasscodeCheckBox, "field 'check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    final PasscodeSettingsFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.changePasscode = null;
    target.check = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
