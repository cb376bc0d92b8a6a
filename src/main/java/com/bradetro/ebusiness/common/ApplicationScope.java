/*
 * Declares a runtime-retained injection scope that tags the application component.
 */
package com.bradetro.ebusiness.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
