/*
 * Empty class with no fields or methods; it declares nothing.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

public class BasicDeserializer {
}
