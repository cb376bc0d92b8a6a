/*
 * Maps a country code to an Android view id resource, falling back to one shared id for any code
 * not listed, with no state kept between calls.
 */
package com.bradetro.ebusiness.marketlist.id

import com.bradetro.ebusiness.R
import java.util.Locale

class MarketsIdHelper {

    /**
     * Matching ignores case, so "us", "Us" and "US" all return R.id.us, while a code not in the
     * list, such as "XX", returns R.id.undefined.
     */
    fun getAccessibilityId(countryId: String): Int {
        // Locale.ROOT makes the uppercasing independent of the device locale; under a Turkish
        // default locale "id" would not become "ID" and would miss its branch.
        return when (countryId.toUpperCase(Locale.ROOT)) {
            "AR" -> R.id.argentina
            "AT" -> R.id.osterreich
            "AU" -> R.id.australia
            "BE" -> R.id.belgie
            "BN" -> R.id.brunei
            "CA" -> R.id.canada
            "CH" -> R.id.schweiz
            "CL" -> R.id.chile
            "CO" -> R.id.colombia
            "CR" -> R.id.costarica
            "CZ" -> R.id.ceskarepublika
            "DE" -> R.id.deutschland
            "DK" -> R.id.danmark
            "ES" -> R.id.espana
            "FI" -> R.id.suomi
            "FJ" -> R.id.fiji
            "FR" -> R.id.france
            "GB" -> R.id.unitedkingdom
            "GT" -> R.id.guatemala
            "HK" -> R.id.hongkong
            "HN" -> R.id.honduras
            "HU" -> R.id.magyarorszag
            "ID" -> R.id.indonesia
            "IE" -> R.id.ireland
            "IL" -> R.id.israel
            "IS" -> R.id.island
            "IT" -> R.id.italia
            "JP" -> R.id.japan
            "KR" -> R.id.korea
            "LU" -> R.id.luxembourg
            "MX" -> R.id.mexico
            "MY" -> R.id.malaysia
            "NC" -> R.id.newcalendonia
            "NL" -> R.id.nederland
            "NO" -> R.id.norge
            "NZ" -> R.id.newzealand
            "PE" -> R.id.peru
            "PF" -> R.id.frenchpolynesia
            "PH" -> R.id.philippines
            "PL" -> R.id.polska
            "PT" -> R.id.portugal
            "RO" -> R.id.romania
            "RU" -> R.id.poccnr
            "SE" -> R.id.sverige
            "SG" -> R.id.singapore
            "SK" -> R.id.slovensko
            "SV" -> R.id.elsalvador
            "TH" -> R.id.thailand
            "TR" -> R.id.turkey
            "TW" -> R.id.taiwan
            "UA" -> R.id.ykpaiha
            "US" -> R.id.us
            "VE" -> R.id.venezuela
            "VN" -> R.id.vietnam
            "ZA" -> R.id.southafrica
            else -> R.id.undefined
        }
    }
}
