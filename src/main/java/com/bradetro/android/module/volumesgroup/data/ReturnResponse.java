/*
 * Wraps the collection of Return entries delivered in one response.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Collection;

public class ReturnResponse {
    public Collection<Return> returns;
}
