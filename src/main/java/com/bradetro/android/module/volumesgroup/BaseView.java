package com.bradetro.android.module.volumesgroup;

/**
 * Base interface implemented by all View implementations
 *
 * @param <T> - View Presenter for mvp interactions. It is recommended to declare View
 * contract class
 */
public interface BaseView<T> {
  /**
   * Loading views, whether appropriate download or network activity is in progress.
   *
   * @param active - true|false value to identify if Loading views need to be displayed
   */
  void toggleLoadingView(boolean active);

  /**
   * Handles unauthorized results.
   */
  void handleUnauthorized();

  /**
   * Sets the mPresenter to be used for operations or controlled/initialization.
   *
   * @param presenter - Presenter that will perform operations for the View implementation.
   */
  void setPresenter(T presenter);

  /**
   * Identifies when there is data / operations to be performed for specific view.
   *
   * @return true|false - perform view-related operations
   */
  boolean isActive();

  /**
   * Shows an error SnackBar on user performed actions.
   *
   * @param error - Error message to be displayed
   */
  void showErrorSnackBar(String error);

  /**
   * Shows or hides the empty-list state. Presenters pass false before each load and again when
   * data arrives.
   */
  void showNoDataFound(boolean isListEmpty);
}
