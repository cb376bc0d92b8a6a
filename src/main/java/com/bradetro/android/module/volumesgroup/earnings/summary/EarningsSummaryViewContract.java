package com.bradetro.android.module.volumesgroup.earnings.summary;

public interface EarningsSummaryViewContract {}
