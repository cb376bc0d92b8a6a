/*
 * Helpers for the product sales screen. One turns a configured URL key into a download link by
 * filling placeholder tokens from several stored preference files. The other resolves four
 * endpoint keys and passes them, together with a Retrofit-made service, to the data source and
 * repository factories.
 */
package com.bradetro.ebusiness.ui.product_sales;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesRepository;
import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesService;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.util.ServiceUtils;

import retrofit2.Retrofit;

public class ProductSalesConfigurator {

    /**
     * Resolves the key into a template, then replaces the $PERIOD$, $VIEW$, $EID$, $TICKET$,
     * $CLIENT$, $LOCALE$ and $APP_NAME$ tokens in turn. String.replace swaps every occurrence of a
     * token and leaves the string unchanged when the token is absent.
     */
    public static String getDownloadUrl(Context context, String url) {
        String dUrl = ServiceUtils.resolveBaseParams(context, url);
        SharedPreferences volumesPreferences = context.getSharedPreferences("volumes_preferences",
                Context.MODE_PRIVATE);
        // Period and view come from the volumes preference file, and the view value is the current
        // display filter's parameter value.
        dUrl = dUrl.replace("$PERIOD$", VolumesSharedPreferences.getSelectedPeriod(volumesPreferences))
               .replace("$VIEW$", VolumesSharedPreferences.getProductSalesTheByFilter(volumesPreferences).getParamValue());

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The session ticket is read from the default preferences, not from the volumes file.
        String ticket =  TicketPersistentSharedPreferences.readTicket(defaultPreferences).ticket;
        SharedPreferences mSharedPreferences;
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings",
                    Context.MODE_PRIVATE);
        } else {
            mSharedPreferences = EBusinessApplication.instance.getSharedPreferences(
                    "com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }

        String encodedEid = defaultPreferences.getString("encryptedId", "");
        // Joins language and country with an underscore; with neither stored it yields "en_US",
        // and with "fr" and "CA" stored it yields "fr_CA".
        String locale = mSharedPreferences.getString("language.code", "en") + "_" + mSharedPreferences.getString("country.code", "US");

        dUrl = dUrl.replace("$EID$", encodedEid);
        dUrl = dUrl.replace("$TICKET$", ticket);
        // The client and app name tokens get fixed values, not preference values.
        dUrl = dUrl.replace("$CLIENT$", "vgAndroid");
        dUrl = dUrl.replace("$LOCALE$", locale);
        dUrl = dUrl.replace("$APP_NAME$", "vgMobile");

        return dUrl;
    }

    /**
     * Resolves the categories, overall, line and market endpoint keys and hands them, with a new
     * ProductSalesService, to the companion getInstance factories, which decide whether an
     * existing instance is returned.
     */
    public static ProductSalesRepository mainRepository(Context context, Retrofit retrofit) {
        //        get URLs
        final String urlCategories = ServiceUtils.resolveBaseParams(context, "url_product_sales_categories");
        final String urlOverall = ServiceUtils.resolveBaseParams(context, "url_product_sales_overall");
        final String urlLine = ServiceUtils.resolveBaseParams(context, "url_product_sales_line");
        final String urlMarket = ServiceUtils.resolveBaseParams(context, "url_product_sales_market");

        return ProductSalesRepository.Companion.getInstance(
                ProductSalesRemoteDataSource.Companion.getInstance(
                        context,
                        urlCategories, urlOverall, urlLine, urlMarket,
                        retrofit.create(ProductSalesService.class)));
    }
}
