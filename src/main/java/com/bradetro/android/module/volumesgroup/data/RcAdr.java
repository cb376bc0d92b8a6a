/*
 * Holds AdrContractModel entries directly in data, with no AdrData grouping level.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Collection;

public class RcAdr {
    public Collection<AdrContractModel> data;
}
