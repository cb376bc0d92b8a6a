/*
 * Ties the shared inject methods to the application-wide scope annotation.
 */
package com.bradetro.ebusiness.common;

@ApplicationScope
public interface ApplicationComponent extends BaseComponent {
}
