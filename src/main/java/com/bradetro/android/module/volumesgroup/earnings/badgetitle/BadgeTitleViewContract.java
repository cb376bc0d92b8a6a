/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.bradetro.android.module.volumesgroup.earnings.badgetitle;

public interface BadgeTitleViewContract {}
