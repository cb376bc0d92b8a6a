/*
 * Declares AsDbUtils, a class with no fields or methods.
 */
package com.bradetro.ebusiness.activitystream.filter;

public class AsDbUtils {
}
