/*
 * Binds the views of NotificationSuperSharingBonusActivity. The constructor looks up the close
 * button, title, description and learn-more button by id in the given source view, checks each
 * type and stores them in the activity's public fields. Every lookup is required, so a missing id
 * or wrong view type fails during construction. unbind clears the fields and drops the target, so
 * a second unbind throws.
 */
package com.bradetro.ebusiness.ui.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class NotificationSuperSharingBonusActivity_ViewBinding implements Unbinder {
  public NotificationSuperSharingBonusActivity target;

  public NotificationSuperSharingBonusActivity_ViewBinding(
      NotificationSuperSharingBonusActivity target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", AppCompatImageButton.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", AppCompatTextView.class);
    target.learnMoreButton = Utils.findRequiredViewAsType(source, R.id.learnMoreButton, "field 'learnMoreButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    NotificationSuperSharingBonusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.learnMoreButton = null;
  }
}
