/*
 * Connects EditProfileFragment's fields to the views in source and sends their clicks to the
 * fragment's methods. The constructor sets each field. For the photo button, the photo, and the
 * road map date and level labels, it also keeps the view in a field of its own and sets a
 * DebouncingOnClickListener. Those listeners call onEditButtonClicked, roadMapDate or roadMapValue
 * on the target. unbind nulls the target's fields, then removes and drops those four listeners.
 */
package com.bradetro.ebusiness.profile;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.ActionEditText;

/**
 * Binds the edit profile views and click handlers from fragment_edit_profile. Every view is
 * required, so a missing id or a wrong type throws during binding; unbind undoes every binding.
 */
public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the null value marks the bindings as cleared.
   */
  public EditProfileFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  public View view7f090105;

  /**
   * Holds the profile photo view (imageIcon) so unbind can detach its listener.
   */
  public View view7f0900b1;

  /**
   * Holds the road map date label so unbind can detach its listener.
   */
  public View view7f0900e5;

  /**
   * Holds the road map level label so unbind can detach its listener.
   */
  public View view7f0900e7;

  /**
   * Must run on the UI thread because it sets click listeners on the views.
   */
  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object is cast into the target field, kept for
    // unbind and given its listener.
    View view;
    target.inputDream = Utils.findRequiredViewAsType(source, R.id.DreamValue, "field 'inputDream'", ActionEditText.class);
    target.inputMyWhy = Utils.findRequiredViewAsType(source, R.id.MyWhyValue, "field 'inputMyWhy'", ActionEditText.class);
    // The edit button and the photo itself both open the photo picker.
    view = Utils.findRequiredView(source, R.id.textEditPhoto, "field 'btnEditPhoto' and method 'onEditButtonClicked'");
    // castView checks the found view against Button and throws with the given description if it is
    // of another type.
    target.btnEditPhoto = Utils.castView(view, R.id.textEditPhoto, "field 'btnEditPhoto'", Button.class);
    view7f090105 = view;
    // Debouncing keeps a quick double tap from calling onEditButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageIcon, "field 'profileImage' and method 'onEditButtonClicked'");
    target.profileImage = Utils.castView(view, R.id.imageIcon, "field 'profileImage'", ImageView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditButtonClicked();
      }
    });
    // Views without a click handler only get their field set and are not kept in this binding.
    target.imageLoading = Utils.findRequiredViewAsType(source, R.id.iconLoadingIndicator, "field 'imageLoading'", ProgressBar.class);
    target.dreamTitle = Utils.findRequiredViewAsType(source, R.id.DreamTitle, "field 'dreamTitle'", TextView.class);
    target.myWhyTitle = Utils.findRequiredViewAsType(source, R.id.MyWhyTitle, "field 'myWhyTitle'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_progress, "field 'mProgressLayout'", ViewStub.class);
    target.roadMapTitle = Utils.findRequiredViewAsType(source, R.id.RoadMapTitle, "field 'roadMapTitle'", TextView.class);
    // Debounced so that rapid repeat taps do not open the date or level dialog twice.
    view = Utils.findRequiredView(source, R.id.roadMapDateLabel, "field 'roadMapDate' and method 'roadMapDate'");
    target.roadMapDate = Utils.castView(view, R.id.roadMapDateLabel, "field 'roadMapDate'", TextView.class);
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roadMapDate();
      }
    });
    // The level label calls roadMapValue, not a method named after its field.
    view = Utils.findRequiredView(source, R.id.roadMapLevelLabel, "field 'roadMapLevelLabel' and method 'roadMapValue'");
    target.roadMapLevelLabel = Utils.castView(view, R.id.roadMapLevelLabel, "field 'roadMapLevelLabel'", TextView.class);
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roadMapValue();
      }
    });
    // The value views only display the picked date and level; taps go to their labels.
    target.roadMapLevelValue = Utils.findRequiredViewAsType(source, R.id.roadMapLevelValue, "field 'roadMapLevelValue'", TextView.class);
    target.roadMapDateValue = Utils.findRequiredViewAsType(source, R.id.roadMapDateValue, "field 'roadMapDateValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fragment's fields can still be cleared through it after
    // this.target is nulled.
    EditProfileFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment must not use these fields, since they are all null.
    target.inputDream = null;
    target.inputMyWhy = null;
    target.btnEditPhoto = null;
    target.profileImage = null;
    target.imageLoading = null;
    target.dreamTitle = null;
    target.myWhyTitle = null;
    target.mProgressLayout = null;
    target.roadMapTitle = null;
    target.roadMapDate = null;
    target.roadMapLevelLabel = null;
    target.roadMapLevelValue = null;
    target.roadMapDateValue = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment they captured.
    view7f090105.setOnClickListener(null);
    // The constructor either sets all four views or throws, so none of them is null when unbind
    // gets here.
    view7f090105 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
