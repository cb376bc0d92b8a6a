package com.bradetro.android.module.volumesgroup.earnings.sharingblock;

public interface SharingBlockViewContract {}
