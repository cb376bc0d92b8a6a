package com.bradetro.android.module.volumesgroup.earnings.qualificationtrack;

public interface QualificationTrackViewContract {}
