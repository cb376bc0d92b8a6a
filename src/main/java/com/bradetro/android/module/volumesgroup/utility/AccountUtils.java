/*
 * Reads business-builder settings from the volumes_preferences store and applies them to account
 * numbers and period labels. The type stored under business.builder.type defaults to parent and
 * picks the suffix or prefix. Only businessBuilderTE and businessBuilder change the value; any
 * other type leaves it as it is.
 */
package com.bradetro.android.module.volumesgroup.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class AccountUtils {

  public static boolean hasBusinessBuilderAccount(SharedPreferences settings) {
    // True when either of the two builder flags is set; each flag defaults to false when absent.
    return settings.getBoolean("business.builder", false)
        || settings.getBoolean("business.builder.te", false);
  }

  public static String getBusinessBuilderAccount(String account, Context context) {

    SharedPreferences settings = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);

    String type = settings.getString("business.builder.type", "parent");

    switch (type) {

      case "businessBuilderTE":
        // Example: account 123 becomes 123BC for the TE type and 123BB for the plain builder type.
        account += "BC";
        break;
      case "businessBuilder":
        account += "BB";
        break;
    }

    return account;
  }

  public static String getBusinessBuilderPeriod(String date, Context context) {

    SharedPreferences settings = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);

    // A null date yields an empty string. An empty date yields the bare prefix, such as TEBB, and
    // a non-empty date gets the prefix joined with " - ".
    if (date != null) {

      String type = settings.getString("business.builder.type", "parent");

      if (!TextUtils.isEmpty(date)) {

        switch (type) {
          case "businessBuilderTE":
            date = "TEBB - " + date;
            break;
          case "businessBuilder":
            date = "BB - " + date;
            break;
        }
      } else {
        switch (type) {
          case "businessBuilderTE":
            date = "TEBB";
            break;
          case "businessBuilder":
            date = "BB";
            break;
        }
      }
    } else {
      date = "";
    }

    return date;
  }

  public static boolean isAccountParent(Context context) {
    SharedPreferences settings = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    // An absent type counts as parent because of the default.
    return settings.getString("business.builder.type", "parent").equals("parent");
  }
}
