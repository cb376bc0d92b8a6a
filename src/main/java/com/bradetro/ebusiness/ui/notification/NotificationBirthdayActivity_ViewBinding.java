/*
 * Binds the views of NotificationBirthdayActivity. The constructor looks up each view by id in the
 * given source view, checks its type and stores it in the activity's public fields, and unbind
 * clears those fields again. Every lookup is required, so a layout lacking one of the ids or
 * holding the wrong view type fails during construction. The binding keeps its target until
 * unbind, and a second unbind throws because the target is by then null.
 */
package com.bradetro.ebusiness.ui.notification;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bradetro.ebusiness.R;

public class NotificationBirthdayActivity_ViewBinding implements Unbinder {
  public NotificationBirthdayActivity target;

  public NotificationBirthdayActivity_ViewBinding(NotificationBirthdayActivity target,
      View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", AppCompatImageButton.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", AppCompatTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", AppCompatImageView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", AppCompatTextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    NotificationBirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleTextView = null;
    target.imageView = null;
    target.descriptionTextView = null;
    target.animationView = null;
  }
}
