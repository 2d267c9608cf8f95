/*
 * Translates installation status and meter reading type values between numeric AMM codes and WMS
 * text values, in both directions. Status codes going into WMS become fixed English labels, which
 * are passed through InstallationStatusConstantsUtil.convertInstStatusLanguage. Status text coming
 * back is matched with InstallationStatusLangComparator rather than plain equals. Null passes
 * through as null, or as 0 for reading types, and any other value with no match raises
 * LogicException.
 */
package com.lannezo.wms.amm.util;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;

public class AmmDataConverter {

	/**
	 * Converts an AMM Installation Status to WMS.
	 * @param ammInstStatus
	 * @return
	 * @throws ApplicationException 
	 */
	public static String convertAMMInstallationStatusToWMS(String ammInstStatus) throws ApplicationException {
		// Null is passed through rather than rejected, so a caller with no status gets null back
		// instead of an exception.
		if (ammInstStatus == null) {
			return null;
		} else if (ammInstStatus.equals("1")) {
			// Each code maps to one fixed label, which convertInstStatusLanguage turns into the
			// form WMS uses; for example, "3" yields the converted form of "Completed".
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Active");
		} else if (ammInstStatus.equals("2")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting");
		} else if (ammInstStatus.equals("3")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed");
		} else if (ammInstStatus.equals("4")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less");
		} else if (ammInstStatus.equals("5")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contractual breach");
		} else if (ammInstStatus.equals("6")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Optional");
		} else if (ammInstStatus.equals("7")) {
			return InstallationStatusConstantsUtil.convertInstStatusLanguage("Dis.cred.control"); 
		}

		// Reached for any code outside "1" to "7". This includes the empty string and padded
		// values such as " 1", because equals compares exactly.
		throw new LogicException("Kan ej konvertera amm-anläggningsstatus: " + ammInstStatus);
	}
	
	/**
	 * Converts a WMS installation status to AMM.
	 * @param wmsInstStatus
	 * @return
	 * @throws ApplicationException 
	 */
	public static String convertWMSInstallationStatusToAMM(String wmsInstStatus) throws ApplicationException {
		if (wmsInstStatus == null) {
			return null;
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Active")) {
			return "1";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Connecting")) {
			return "2";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Completed")) {
			return "3";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Discon. Contract less")) {
			return "4";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Discon. Contractual breach")) {
			return "5";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Dis.cred.control")) {
			return "7";
		} else if (InstallationStatusLangComparator.compare(wmsInstStatus,"Discon. Optional")) {
				return "6";
		} else if (wmsInstStatus.equals("")) {
			return "1";
		}
		
		// Only a status that matches no label and is not empty reaches this throw.
		throw new LogicException("Kan ej konvertera wms-anläggningsstatus: " + wmsInstStatus);

	}

	/**
	 * Converts a AMM Reading type to WMS
	 * @param ammReadingType
	 * @return
	 * @throws ApplicationException
	 */
	public static String convertAMMReadingTypeToWMS(int ammReadingType) throws ApplicationException {
		// Codes 1 and 7 both become "A", so converting back with convertWMSReadingTypeToAMM turns
		// 7 into 1. Code 6 and negative codes fall through to the default.
		switch (ammReadingType) {
		case 0:
			// 0 maps to null, the inverse of convertWMSReadingTypeToAMM returning 0 for null.
			return null;					// Unknown
		case 1:
			return "A";						// Actual meter reading
		case 2:
			return "B";						// Special right report
		case 3:
			return "S";						// Schedule
		case 4:
			return "Å";						// Year reading
		case 5:
			return "E";						// Service
		case 7:
			return "A";						// No reading at all
		default:
			throw new LogicException("Kan ej konvertera amm-avläsningstyp: " + ammReadingType);
		}
	}

	/**
	 * Converts WMS reading type to AMM
	 * @param wmsReadingType
	 * @return
	 * @throws ApplicationException 
	 */
	public static int convertWMSReadingTypeToAMM(String wmsReadingType) throws ApplicationException {
		
		// Null returns 0, which convertAMMReadingTypeToWMS maps back to null.
		if (wmsReadingType == null) {
			return 0;
		} else if (wmsReadingType.equals("A")) {
			return 1;
		} else if (wmsReadingType.equals("B")) {
			return 2;
		} else if (wmsReadingType.equals("S")) {
			return 3;
		} else if (wmsReadingType.equals("Å")) {
			return 4;
		} else if (wmsReadingType.equals("E")) {
			return 5;
		} else if (wmsReadingType.equals("M")) {
			// "M" has no AMM code of its own, so a round trip turns "M" into 1 and then into "A".
			return 1; 						// Manual readings are sent as actual readings
		}
		
		// Matching is exact and case-sensitive, so "a" or an empty string ends up here.
		throw new LogicException("Kan ej konvertera wms-avläsningstyp: " + wmsReadingType);
		
	}

}
