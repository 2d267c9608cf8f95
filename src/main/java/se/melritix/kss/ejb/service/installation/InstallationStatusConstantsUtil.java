/*
 * Translates English installation status texts into Swedish labels when the configured language
 * uses translated tables.
 */
package se.melritix.kss.ejb.service.installation;

import com.lannezo.wms.properties.WMSConfig;

import java.util.HashMap;
import java.util.Map;

public class InstallationStatusConstantsUtil implements InstallationStatusConstants {

	/**
	 * Filled once at class load and only read afterwards. Its keys are the English constants, so
	 * any other text is absent.
	 */
	private static Map<String, String> swedishInstallationStatuses = new HashMap<String, String>();

	static {
		swedishInstallationStatuses.put(ACTIVE, "Aktiv");
		swedishInstallationStatuses.put(CONNECT, "Inkoppling");
		swedishInstallationStatuses.put(FINISHED, "Avslutad");
		swedishInstallationStatuses.put(DISCONNECT_NO_CUST, "Från.avtalslös");
		swedishInstallationStatuses.put(DISCONNECT_DEBT_COLL, "Från.avtalsbrott");
		swedishInstallationStatuses.put(DISCONNECT_VOLUNTARY, "Från.frivillig");
		swedishInstallationStatuses.put(DISCONNECT_CREDIT_CONTROL, "Från.beg.säkerhet");
	}

	public static String convertInstStatusLanguage(String originalStatus) {
		// For example, "Active" gives "Aktiv" when the flag is set. An unmapped text, or an unset
		// flag, returns the input unchanged.
		if (WMSConfig.getLanguageProperty().getIsUsingTranslatedTables()) {
			String value = swedishInstallationStatuses.get(originalStatus);
			if (value != null) {
				return value;
			}
		}
		return originalStatus;
	}
}
