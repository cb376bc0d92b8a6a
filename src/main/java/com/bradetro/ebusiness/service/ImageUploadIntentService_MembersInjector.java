/*
 * Dagger members injector for ImageUploadIntentService; injectMembers sets nothing.
 */
package com.bradetro.ebusiness.service;

import dagger.MembersInjector;

public final class ImageUploadIntentService_MembersInjector implements MembersInjector<ImageUploadIntentService> {
  @Override
  public void injectMembers(ImageUploadIntentService instance) {

  }
}
