/*
 * Enumerates the three login kinds: EMP, DIST and EMP_DIST.
 */
package com.bradetro.ebusiness.login;

public enum LoginType {
    EMP,
    DIST,
    EMP_DIST
}
