package com.bradetro.android.module.volumesgroup.earnings.g1summary;

public interface G1SummaryViewContract {}
