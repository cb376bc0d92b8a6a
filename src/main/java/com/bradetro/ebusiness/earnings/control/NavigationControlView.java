/*
 * A compound view that steps through a list of string labels with previous and next buttons, or
 * jumps to one through a single-choice dialog opened from the label. setList stores the list,
 * enables the controls and sets the position, and refreshUi then recomputes button states and
 * label text from mCurrentPosition and mIsReversed. Each move updates the UI before the
 * OnChangeListener is told the new index. Call setReversed before setList, because changing
 * direction does not refresh anything.
 */
package com.bradetro.ebusiness.earnings.control;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationControlView
  extends RelativeLayout
  implements NavigationControlViewContract
{
  /**
   * The labels to navigate. It is null until setList, which keeps the caller's list rather than a
   * copy.
   */
  public List<String> mList;
  public OnChangeListener mOnChangeListener;
  public String mSelectorTitleLabel;
  public String mSelectorCancelLabel;
  public String mSelectorSetLabel;
  public AppCompatImageButton mPreviousImageButton;
  public AppCompatImageButton mNextImageButton;
  public AppCompatTextView mLabelTextView;
  public View mBlockerView;
  public boolean mIsReversed;
  /**
   * Index into mList. Neither the buttons nor setCurrentPosition clamp it; the ends stay in range
   * only because refreshUi disables the button that would step past them.
   */
  public int mCurrentPosition = 0;
  
  public NavigationControlView(Context context)
  {
    this(context, null);
  }
  
  public NavigationControlView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    
    LayoutInflater.from(getContext()).inflate(R.layout.navigation_control_view, this, true);
    
    mPreviousImageButton = ((AppCompatImageButton)findViewById(R.id.navigation_control_previous));
    mLabelTextView = ((AppCompatTextView)findViewById(R.id.navigation_control_label));
    mNextImageButton = ((AppCompatImageButton)findViewById(R.id.navigation_control_next));
    
    mBlockerView = findViewById(R.id.navigation_control_blocker);
    // The blocker swallows every touch so the controls underneath can't be used while it is shown
    mBlockerView.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View v, MotionEvent event)
      {
        return true;
      }
    });
    mLabelTextView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        onLabelClicked();
      }
    });
    mPreviousImageButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Unless reversed, "previous" moves to a higher index and "next" moves toward index 0.
        // Reversing swaps both. Before setList there is nothing to move through.
        if (mList == null) return;
        if (mIsReversed) {
          mCurrentPosition -= 1;
        } else {
          mCurrentPosition += 1;
        }
        refreshUi();
        if (mOnChangeListener != null) {
          mOnChangeListener.onPreviousSelected(mCurrentPosition);
        }
      }
    });
    mNextImageButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (mList == null) return;
        if (mIsReversed) {
          mCurrentPosition += 1;
        } else {
          mCurrentPosition -= 1;
        }
        refreshUi();
        if (mOnChangeListener != null) {
          mOnChangeListener.onNextSelected(mCurrentPosition);
        }
      }
    });
  }
  
  /**
   * Disabling also wipes the label's text and hint, so any hint has to be set after this call, as
   * setHintLabel does.
   */
  public final void enableControl(boolean enabled)
  {
    mPreviousImageButton.setEnabled(enabled);
    mNextImageButton.setEnabled(enabled);
    mLabelTextView.setEnabled(enabled);
    if (!enabled)
    {
      mLabelTextView.setHint("");
      mLabelTextView.setText("");
    }
  }
  
  /**
   * Builds a dialog from a copy of the labels, with the current index preselected. Pressing the
   * positive button without tapping a row leaves the tag null, so neither the position nor the
   * listener changes.
   */
  public final void onLabelClicked()
  {
    List<String> list = (mList == null) ? new ArrayList<String>() : new ArrayList(mList);
    String[] charSequenceItems = (String[])list.toArray(new String[list.size()]);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme_Pink);
    builder.setTitle(mSelectorTitleLabel);
    int preselection = mCurrentPosition;
    // The checked index is kept as the list view's tag until the positive button is pressed
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int index)
      {
        ((AlertDialog)dialogInterface).getListView().setTag(Integer.valueOf(index));
      }
    };
    builder.setSingleChoiceItems(charSequenceItems, preselection, listener);
    builder.setPositiveButton(mSelectorSetLabel, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int index)
      {
        Integer tag = (Integer)((AlertDialog)dialogInterface).getListView().getTag();
        if (tag != null)
        {
          setCurrentPosition(tag.intValue());
          if (mOnChangeListener != null) {
            mOnChangeListener.onSelected(mCurrentPosition);
          }
        }
      }
    });
    builder.setNegativeButton(mSelectorCancelLabel, null);
    AlertDialog dialog = builder.create();
    // The dialog is always built, but it is shown only when there is at least one label.
    if ((mList != null) && (!mList.isEmpty())) {
      dialog.show();
    }
  }
  
  public void refreshLabel()
  {
    // When the position is past the end, the label keeps whatever text it had before.
    if ((mList != null) && (!mList.isEmpty()) && (mCurrentPosition < mList.size()))
    {
      String label = mList.get(mCurrentPosition);
      mLabelTextView.setText(label);
    }
  }
  
  /**
   * Needs mList to be set. Normally next heads toward index 0 and is disabled there; reversed, it
   * is disabled at the last index. For example, with 3 labels unreversed at position 0, next is
   * off and previous is on. Two previous clicks reach 2, which turns previous off.
   */
  public void refreshNextButton()
  {
    int size = mList.size();
    if (mIsReversed)
    {
      if (mCurrentPosition == size - 1) {
        mNextImageButton.setEnabled(false);
      } else {
        mNextImageButton.setEnabled(true);
      }
    }
    else if (mCurrentPosition == 0) {
      mNextImageButton.setEnabled(false);
    } else {
      mNextImageButton.setEnabled(true);
    }
  }
  
  /**
   * The mirror of refreshNextButton: normally disabled at the last index, reversed at index 0. It
   * also needs mList to be set.
   */
  public void refreshPreviousButton()
  {
    int size = mList.size();
    if (mIsReversed)
    {
      if (mCurrentPosition == 0) {
        mPreviousImageButton.setEnabled(false);
      } else {
        mPreviousImageButton.setEnabled(true);
      }
    }
    else if (mCurrentPosition == size - 1) {
      mPreviousImageButton.setEnabled(false);
    } else {
      mPreviousImageButton.setEnabled(true);
    }
  }
  
  public void refreshUi()
  {
    refreshNextButton();
    refreshPreviousButton();
    refreshLabel();
  }
  
  /**
   * Used by setList and by the dialog's positive button. The value is not range-checked here.
   */
  public void setCurrentPosition(int currentPosition)
  {
    mCurrentPosition = currentPosition;
    refreshUi();
  }
  
  /**
   * Puts the control into its empty state, showing only the given hint.
   */
  public void setHintLabel(String label)
  {
    enableControl(false);
    mLabelTextView.setHint(label);
  }
  
  /**
   * The order matters: the controls are enabled first, and then setCurrentPosition refreshes the
   * buttons and label against the new list.
   */
  public void setList(List<String> list, int currentPosition)
  {
    mList = list;
    enableControl(true);
    setCurrentPosition(currentPosition);
  }
  
  /**
   * INVISIBLE rather than GONE keeps the blocker's layout space when it is hidden.
   */
  public void setLoadingMode(boolean isLoading)
  {
    mBlockerView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
  }
  
  public void setOnChangeListener(OnChangeListener onChangeListener)
  {
    mOnChangeListener = onChangeListener;
  }
  
  /**
   * Takes effect at the next refreshUi, so call it before setList or setCurrentPosition.
   */
  public void setReversed(boolean reversed)
  {
    mIsReversed = reversed;
  }
  
  public void setSelectorLabels(String titleLabel, String cancelLabel, String setLabel)
  {
    mSelectorTitleLabel = titleLabel;
    mSelectorCancelLabel = cancelLabel;
    mSelectorSetLabel = setLabel;
  }
}
