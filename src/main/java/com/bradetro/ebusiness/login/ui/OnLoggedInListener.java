package com.bradetro.ebusiness.login.ui;

/**
 * This interface must be implemented by activities that contain this fragment to allow an interaction in this
 * fragment to be communicated to the activity and potentially other fragments contained in that
 * activity.
 */

public interface OnLoggedInListener<T> {
    void onLoginSuccess(T data);
}
