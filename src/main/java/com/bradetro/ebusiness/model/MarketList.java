/*
 * Gson model for the market list. A market has languages, and each language carries localised
 * strings and its ticket, renew and login URLs.
 */
package com.bradetro.ebusiness.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class MarketList {
	public String created;
	public Market[] markets;

	public static class Strings {
		@SerializedName("market_prefs_title")
		public String marketPrefsTitle;
		@SerializedName("market_select_help")
		public String marketSelectHelp;
		@SerializedName("market_loading")
		public String marketLoading;
		@SerializedName("market_autoselect")
		public String marketAutoselect;
		@SerializedName("market_autoselected")
		public String marketAutoselected;
		@SerializedName("market_must_upgrade")
		public String marketMustUpgrade;
		@SerializedName("market_unknown_module")
		public String marketUnknownModule;

		public Strings() {
		}
	}

	public static class Market {
		@SerializedName("country_code")
		public String countryCode;
		@SerializedName("country_title")
		public String countryTitle;
		public Language[] languages;

		public Market() {
		}

		public Language[] getLanguages() {
			return languages;
		}
	}

	public static class Language {
		@SerializedName("language_code")
		public String languageCode;
		@SerializedName("country_code")
		public String countryCode;
		@SerializedName("language_title")
		public String languageTitle;
		/**
		 * code, strings and checksum have no SerializedName, so Gson matches them by field name.
		 */
		public String code;
		public Strings strings;
		public String checksum;
		@SerializedName("ticket_auth_url")
		public String ticketUrl;
		@SerializedName("renew_ticket_auth_url")
		public String renewTicketUrl;
		@SerializedName("login_url")
		public String loginUrl;
		@SerializedName("market_name")
		public String market_name;

		public Language() {
		}

	}

	/**
	 * Orders markets by countryTitle with String.compareTo, so "Brazil" sorts before "Chile". A
	 * null title on the first market throws. Implements Serializable so it can be stored with a
	 * serialized sorted collection.
	 */
	public static class MarketComparator implements Comparator<Market>, Serializable {

		@Override
		public int compare(Market o1, Market o2) {
			return o1.countryTitle.compareTo(o2.countryTitle);
		}

	}
}
