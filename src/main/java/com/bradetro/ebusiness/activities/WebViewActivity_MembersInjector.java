/*
 * Implements Dagger's MembersInjector for WebViewActivity; injectMembers changes nothing on the
 * instance.
 */
package com.bradetro.ebusiness.activities;

import dagger.MembersInjector;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  @Override
  public void injectMembers(WebViewActivity instance) {}
}
