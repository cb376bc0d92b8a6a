/*
 * Screen contract a presenter T drives: errors, loading, empty results, unauthorized access, and
 * an isActive check.
 */
package com.bradetro.ebusiness;

/**
 * @param <T> presenter class.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
    void showErrorSnackBar(String errorMessage);
    void toggleLoadingView(boolean showLoading);
    void handleUnauthorized();
    void showNoDataFound(boolean noDataFound);
    boolean isActive();
}
