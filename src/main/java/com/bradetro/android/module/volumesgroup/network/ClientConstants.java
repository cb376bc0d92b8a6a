/*
 * Declares ClientConstants, a class with no fields or methods.
 */
package com.bradetro.android.module.volumesgroup.network;

public class ClientConstants {
}
