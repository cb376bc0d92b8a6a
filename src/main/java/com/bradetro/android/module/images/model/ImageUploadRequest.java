/*
 * Plain holder for an action string and an array of name/value inputs.
 */
package com.bradetro.android.module.images.model;

public class ImageUploadRequest {
  public String action;


  public Input[] inputs;

  public class Input {
    public String name;
    public String value;
  }
}
