/*
 * Turns a yyyy/MM string into a full month name for a volumes graph, using the language and
 * country saved in the app settings preferences. If the input is empty, cannot be parsed or equals
 * the current yyyy/MM text, the method returns the current month's name instead. A month name is
 * therefore returned in each of those cases.
 */
package com.bradetro.ebusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.EBusinessApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class GraphUtils {
    public static String getVGGraphMonth(Context context, String volumesMonthYear){
        String month = "";
        SharedPreferences sharedPreferences;
        // A null context falls back to the application instance, so the same settings file is read
        // either way.
        if(context != null){
            sharedPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            sharedPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }

        Calendar calendar = Calendar.getInstance();

        if(!TextUtils.isEmpty(volumesMonthYear)){
            final SimpleDateFormat dateFormat = SafeParcelWriter.getDateFormat("yyyy/MM");
            String currentDate = dateFormat.format(calendar.getTime());

            try{
                Date date = dateFormat.parse(volumesMonthYear);
                // This compares strings, not dates. Only input whose text differs from the current
                // yyyy/MM text is formatted here. A match leaves month empty for the fallback
                // below.
                if(!currentDate.equals(volumesMonthYear)){
                    // A missing language or country code defaults to an empty string, which gives
                    // a locale with no language or country.
                    SimpleDateFormat sdf = new SimpleDateFormat ("MMMM",
                            new Locale (sharedPreferences.getString ("language.code",""),
                                    sharedPreferences.getString ("country.code", "")));
                    month = sdf.format(date);
                }
            }catch (ParseException e){
                FileManager.logError(e);
            }
        }

        if(TextUtils.isEmpty(month)){
            SimpleDateFormat sdf = new SimpleDateFormat ("MMMM",
                    new Locale (sharedPreferences.getString ("language.code",""),
                            sharedPreferences.getString ("country.code", "")));
            month = sdf.format(calendar.getTime());
        }

        return month;
    }

}
