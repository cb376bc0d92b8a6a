/*
 * Returns the first flag whose type equals the given code, or null when none matches; a null code
 * or list throws.
 */
package com.bradetro.android.module.volumesgroup.utility;

import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;

import java.util.List;

public class DownlineUtils {
  public static FlagItem searchFlag(List<FlagItem> flags, String flagCode) {
    for(int i = 0; i< flags.size(); ++i){
      FlagItem flagItem = flags.get(i);
      if(flagCode.equals(flagItem.getType())) {
        return flagItem;
      }
    }
    return null;
  }

}
