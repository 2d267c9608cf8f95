/*
 * Static lookup tables for the language provider. Supported locales and known customers are keyed
 * by the decimal string of their int ids, and per-locale file names and script function names are
 * keyed by the Locale.toString() form, such as sv_SE. All maps are filled once in the static
 * initializer and shared by every instance. The instance methods read locales and customers, and
 * the static methods read the per-locale names. Each lookup returns null when no entry matches.
 */
package com.lannezo.wms.lang;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.provider.LangConstants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class WMSLangConstants implements LangConstants {
	
	/**
	 * Keys are String.valueOf of the locale id; for example, SV_SE 1 is stored under "1", so
	 * getLanguage(int) must build the same string.
	 */
	private static Map supportedLanguages = new HashMap();
	private static Map existingCustomers = new HashMap();
	private static Map<String, String> errandOverviewConfigFileNames = new HashMap<String, String>();
	private static Map<String, String> langDateValidationFunctionNames = new HashMap<String, String>();
	private static Map<String, String> langParseDateFunctionNames = new HashMap<String, String>();
	
	public static final int SV_SE = 1;
	public static final int DE_DE = 2;
	public static final int EN_US = 3;
	public static final int NO_NO = 4;
	public static final int FI_FI = 5;
	public static final int DA_DK = 6;
	public static final int PL_PL = 7;

	/**
	 * Customer ids 11 to 13, stored in existingCustomers under the keys "11" to "13".
	 */
	public static final int CUSTOM_FORTUM = 11;
	public static final int CUSTOM_SKAGERAK = 12;
	public static final int CUSTOM_UMEA = 13;

	static {
		supportedLanguages.put(String.valueOf(SV_SE), new SupportedLocale(new Locale("sv", "SE"), "Svenska", SV_SE));
		supportedLanguages.put(String.valueOf(DE_DE), new SupportedLocale(new Locale("de", "DE"), "Deutsch", DE_DE));
		supportedLanguages.put(String.valueOf(EN_US), new SupportedLocale(new Locale("en", "US"), "English", EN_US));
		supportedLanguages.put(String.valueOf(NO_NO), new SupportedLocale(new Locale("no", "NO"), "Norsk", NO_NO));
		supportedLanguages.put(String.valueOf(FI_FI), new SupportedLocale(new Locale("fi", "FI"), "Suomi", FI_FI));
		supportedLanguages.put(String.valueOf(DA_DK), new SupportedLocale(new Locale("da", "DK"), "Danske", DA_DK));
		supportedLanguages.put(String.valueOf(PL_PL), new SupportedLocale(new Locale("pl", "PL"), "Polski", PL_PL));

		existingCustomers.put(String.valueOf(CUSTOM_FORTUM), new CustomerData(CUSTOM_FORTUM, "Fortum"));
		existingCustomers.put(String.valueOf(CUSTOM_SKAGERAK), new CustomerData(CUSTOM_SKAGERAK, "Skagerak"));
		existingCustomers.put(String.valueOf(CUSTOM_UMEA), new CustomerData(CUSTOM_UMEA, "Umea"));
		
		errandOverviewConfigFileNames.put("sv_SE", "Text_SE.xml");
		errandOverviewConfigFileNames.put("en_US", "Text_EN.xml");
		errandOverviewConfigFileNames.put("no_NO", "Text_NO.xml");
		errandOverviewConfigFileNames.put("de_DE", "Text_DE.xml");
		errandOverviewConfigFileNames.put("fi_FI", "Text_FI.xml");
		errandOverviewConfigFileNames.put("da_DK", "Text_DA.xml");
		errandOverviewConfigFileNames.put("pl_PL", "Text_PL.xml");		
		
		// Only five locales have a date validation function, so fi_FI and da_DK look up null;
		// German, Norwegian and Polish share one function.
		langDateValidationFunctionNames.put("sv_SE", "validateSweDateFormat");
		langDateValidationFunctionNames.put("en_US", "validateEngDateFormat");
		langDateValidationFunctionNames.put("de_DE", "validatePolNorGerDateFormat");
		langDateValidationFunctionNames.put("no_NO", "validatePolNorGerDateFormat");
		langDateValidationFunctionNames.put("pl_PL", "validatePolNorGerDateFormat");
		
		// Only three locales have a parse function, and any other locale string returns null.
		langParseDateFunctionNames.put("sv_SE", "parseSweDate");
		langParseDateFunctionNames.put("en_US", "parseEngDate");
		langParseDateFunctionNames.put("no_NO", "parseNorDate");
	}

	/**
	 * Returns the map's values view in HashMap order, which is not guaranteed to be id order.
	 */
	public Collection getExistingCustomers() {
		return existingCustomers.values();
	}

	public Collection getSupportedLanguages() {
		return supportedLanguages.values();
	}

	/**
	 * A linear scan comparing full locales, so language and country must both match: new
	 * Locale("sv") alone finds nothing and returns null.
	 */
	public SupportedLocale getLanguage(Locale locale) {
		Iterator i = supportedLanguages.values().iterator();

		while (i.hasNext()) {
			SupportedLocale slocale = (SupportedLocale) i.next();

			if (slocale.getLocale().equals(locale)) {
				return slocale;
			}
		}

		return null;
	}

	/**
	 * Compares names exactly, case included, and returns null if none matches.
	 */
	public CustomerData getCustomer(String customerName) {
		Iterator i = existingCustomers.values().iterator();

		while (i.hasNext()) {
			CustomerData customer = (CustomerData) i.next();

			if (customer.getName().equals(customerName)) {
				return customer;
			}
		}

		return null;
	}

	/**
	 * Id 12 becomes the key "12", and an id outside 11 to 13 gives null.
	 */
	public CustomerData getCustomer(long nKundId) {
		return (CustomerData) existingCustomers.get(nKundId + "");
	}

	/**
	 * @see com.lannezo.lang.provider.LangConstants#getLanguage(int)
	 */
	public SupportedLocale getLanguage(int localeId) {
		return (SupportedLocale) supportedLanguages.get(localeId + "");
	}

	/**
	 * Keys use Locale.toString(), so new Locale("de", "DE") maps to Text_DE.xml; a null locale
	 * throws NullPointerException.
	 */
	public static String getErrandOverviewConfigFileName(Locale locale) {
		return errandOverviewConfigFileNames.get(locale.toString());
	}
	
	public static String getLangDateValidationFunctionName(String localeString) {
		return langDateValidationFunctionNames.get(localeString);
	}
	
	public static String getParseLangDateFunctionName(String localeString) {
		return langParseDateFunctionNames.get(localeString);
	}
}
