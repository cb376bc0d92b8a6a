/*
 * Callbacks for position changes: button steps report through the next and previous methods, and
 * dialog picks through onSelected.
 */
package com.bradetro.ebusiness.earnings.control;

public interface NavigationControlViewContract {
    public interface OnChangeListener {
        void onNextSelected(int position);

        void onPreviousSelected(int position);

        void onSelected(int position);
    }
}
