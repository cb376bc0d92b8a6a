/*
 * Declares an empty interface containing only an empty nested FetchListener interface.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public interface ContactDetailDataSource {

    interface FetchListener {
    }
}
