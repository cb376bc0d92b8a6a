package com.bradetro.ebusiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * No permission constants are defined in this nested class.
   */
  public static final class permission {
  }

}
