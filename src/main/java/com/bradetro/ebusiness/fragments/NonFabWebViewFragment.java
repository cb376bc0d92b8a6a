/*
 * Declares a WebViewFragment subtype with no members of its own, so it behaves exactly as
 * WebViewFragment.
 */
package com.bradetro.ebusiness.fragments;

public class NonFabWebViewFragment extends WebViewFragment {
}
