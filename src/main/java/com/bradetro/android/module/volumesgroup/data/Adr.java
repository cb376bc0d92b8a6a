/*
 * Top-level holder whose data collection carries AdrData entries, each grouping contracts.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Collection;

public class Adr {
    public Collection<AdrData> data;

}
