/*
 * Lets a presenter switch a view between no-data, loading and content states, and show or hide its
 * bottom section.
 */
package com.bradetro.android.module.volumesgroup.earnings.largeblock;

public interface LargeBlockViewContract {

    void showNoDataMessage();

    void showLoading();

    void showContent();

    void showBottomSection(boolean toShow);
}
