package com.bradetro.android.module.volumesgroup.ui.headers;

import java.util.List;

/**
 * Types for lists with sticky headers: rows that are StickyHeader stay pinned at the top of the
 * list until the next header pushes them away.
 */
public interface StickyHeaderContract {

    /**
     * Marks a list item as a header row.
     */
    interface StickyHeader {
    }

    /**
     * Implemented by adapters: gives the items backing the list, in adapter order, so header rows
     * can be found among them.
     */
    interface StickyHeaderHandler {
        List<?> getAdapterData();
    }
}
