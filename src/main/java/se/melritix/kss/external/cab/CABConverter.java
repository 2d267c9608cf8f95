package se.melritix.kss.external.cab;

import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import se.melritix.kss.external.cab.exception.CABLogicException;

/**
 * Translates codes between FOCUS and the CAB billing system (and the WMS internal customer
 * database, which stores them as CAB does):
 * <ul>
 * <li>customer type: FOCUS "P" (private person) and "O" (organisation) are CAB "1" and "2";</li>
 * <li>address type: FOCUS "HA" (main address), "BA" (visiting address) and "FA" (postal address)
 * are CAB "MAIN", "VISIT" and "POST";</li>
 * <li>communication type: FOCUS "HEM", "FAX", "ARBETE", "MOBIL" and "E-POST" are CAB "1", "2",
 * "3", "4" and "10".</li>
 * </ul>
 * A code that is already in the wanted form is returned as it is, and so is an empty code (an
 * empty search criterion stays empty). A FOCUS code that has no CAB counterpart is a bad
 * parameter and gives a ParameterException; a CAB code that has no FOCUS counterpart gives a
 * CABLogicException, which callers use to skip CAB rows of types FOCUS does not have.
 */
public final class CABConverter {

	/**
	 * Each row is {FOCUS code, CAB code}. convert reads column 0 as FOCUS and column 1 as CAB, so
	 * keep that order in every table.
	 */
	private static final String[][] CUSTOMER_TYPES = {
		{ "P", "1" },
		{ "O", "2" } };

	private static final String[][] ADDRESS_TYPES = {
		{ "HA", "MAIN" },
		{ "BA", "VISIT" },
		{ "FA", "POST" } };

	private static final String[][] COMMUNICATION_TYPES = {
		{ "HEM", "1" },
		{ "FAX", "2" },
		{ "ARBETE", "3" },
		{ "MOBIL", "4" },
		{ "E-POST", "10" } };

	/** FOCUS reading method of a remotely read installation. */
	private static final String READING_METHOD_REMOTE = "2";

	private CABConverter() {
	}

	public static String getCABCustomerType(String focusCustomerType) throws ParameterException {
		return toCAB(CUSTOMER_TYPES, focusCustomerType, "kundtyp");
	}

	public static String getFocusCustomerType(String cabCustomerType) throws CABLogicException {
		return toFocus(CUSTOMER_TYPES, cabCustomerType, "kundtyp");
	}

	public static String getCABAddressType(String focusAddressType) throws ParameterException {
		return toCAB(ADDRESS_TYPES, focusAddressType, "adresstyp");
	}

	public static String getFocusAddressType(String cabAddressType) throws CABLogicException {
		return toFocus(ADDRESS_TYPES, cabAddressType, "adresstyp");
	}

	public static String getCABCommunicationType(String focusCommunicationType) throws ParameterException {
		return toCAB(COMMUNICATION_TYPES, focusCommunicationType, "kommunikationstyp");
	}

	public static String getFocusCommunicationType(String cabCommunicationType) throws CABLogicException {
		return toFocus(COMMUNICATION_TYPES, cabCommunicationType, "kommunikationstyp");
	}

	/**
	 * CAB's "remotely read" flag of a delivery site from the installation's reading method: "1"
	 * for a remotely read installation, otherwise "0".
	 */
	public static String getCABDeliverySiteRemotelyRead(String focusReadingMethod) {
		// Calling equals on the constant makes a null reading method give "0" instead of throwing.
		return READING_METHOD_REMOTE.equals(focusReadingMethod) ? "1" : "0";
	}

	/**
	 * CAB's technical status of a delivery site from the installation status (in English or
	 * Swedish): the number of the status, 1 Active to 7 disconnected for credit control, as the
	 * status is numbered when it is sent to other systems. An empty status stays empty.
	 */
	public static String getCABDeliverySiteStatus(String focusInstallationStatus) throws CABLogicException {
		// A blank status, null included, is returned as given and untrimmed.
		if (focusInstallationStatus == null || focusInstallationStatus.trim().length() == 0) {
			return focusInstallationStatus;
		}
		try {
			return String.valueOf(InstallationUtil.getInstallationStatusId(focusInstallationStatus.trim()));
		} catch (Exception unknownStatus) {
			throw new CABLogicException("Anläggningsstatusen '" + focusInstallationStatus + "' finns inte i CAB.");
		}
	}

	/**
	 * The CAB code (column 1) of a FOCUS code (column 0).
	 */
	private static String toCAB(String[][] codes, String code, String kind) throws ParameterException {
		String converted = convert(codes, code, 0, 1);
		if (converted == null) {
			throw new ParameterException("Det finns ingen motsvarighet i CAB till " + kind + " '" + code + "'.");
		}
		return converted;
	}

	/**
	 * The FOCUS code (column 0) of a CAB code (column 1).
	 */
	private static String toFocus(String[][] codes, String code, String kind) throws CABLogicException {
		String converted = convert(codes, code, 1, 0);
		if (converted == null) {
			throw new CABLogicException("Det finns ingen motsvarighet till " + kind + " '" + code + "'.");
		}
		return converted;
	}

	/**
	 * Looks the code up in column from of the table and returns column to of that row. A code that
	 * is already a value of column to is returned as it is, and so is an empty code; a code found
	 * in neither column gives null.
	 */
	private static String convert(String[][] codes, String code, int from, int to) {
		// A null or blank code is returned unchanged, spaces included, so an empty criterion stays
		// empty.
		if (code == null || code.trim().length() == 0) {
			return code;
		}
		String trimmed = code.trim();
		// Matching ignores case and surrounding spaces. For example, " ha " with from 0 and to 1
		// on ADDRESS_TYPES gives "MAIN".
		for (int i = 0; i < codes.length; i++) {
			if (codes[i][from].equalsIgnoreCase(trimmed)) {
				return codes[i][to];
			}
		}
		// The second pass accepts a code already on the target side and returns the table's
		// spelling, so "post" gives "POST". This runs only after the first pass finds no match.
		for (int i = 0; i < codes.length; i++) {
			if (codes[i][to].equalsIgnoreCase(trimmed)) {
				return codes[i][to];
			}
		}
		return null;
	}
}
