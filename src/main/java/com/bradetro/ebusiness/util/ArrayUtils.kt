/*
 * Removes one language from the first market that matches a country code.
 */
package com.bradetro.ebusiness.util

import com.bradetro.ebusiness.model.MarketList

object ArrayUtils {

    @JvmStatic
    fun filterLanguages(list: List<MarketList.Market>, countryCode: String, languageCode: String): List<MarketList.Market> {
        val modifiableList = list.toMutableList()
        modifiableList.firstOrNull {
            it.countryCode == countryCode
        }?.apply {
            languages = languages?.filter {
                it.languageCode != languageCode
            }?.toTypedArray()
        }
        return modifiableList.toList()
    }

}
