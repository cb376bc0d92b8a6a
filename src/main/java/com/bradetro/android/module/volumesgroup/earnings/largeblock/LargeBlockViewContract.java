package com.bradetro.android.module.volumesgroup.earnings.largeblock;

public interface LargeBlockViewContract {}
