/*
 * Declares an empty final class with no fields, methods or behavior, which cannot be subclassed.
 */
package com.bradetro.ebusiness.activitystream;

public final class ASObservableWrapper  {
}
