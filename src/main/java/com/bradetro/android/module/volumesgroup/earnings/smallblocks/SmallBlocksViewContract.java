package com.bradetro.android.module.volumesgroup.earnings.smallblocks;

public interface SmallBlocksViewContract {}
