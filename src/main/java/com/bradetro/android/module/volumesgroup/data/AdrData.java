/*
 * Groups a collection of AdrContractModel entries under one data element.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Collection;

public class AdrData {
    public Collection<AdrContractModel> contracts;
}
