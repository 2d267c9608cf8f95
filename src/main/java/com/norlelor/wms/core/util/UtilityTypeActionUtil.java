/*
 * Decides whether an EAN should be shown and which utility type applies to a request. The type
 * comes first from the errand or case data on the request, then from a request parameter or
 * attribute, and last from the user's preferred type. Only district heating hides the EAN.
 */
package com.norlelor.wms.core.util;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.ejb.service.acsadmin.acsuser.util.AcsUserUtil;
import se.melritix.kss.util.ACSCacheManager;

public class UtilityTypeActionUtil {
	public static String UTILITY_TYPE_ATTRIBUTE_NAME = "utilityType";

	public static boolean displayEAN(HttpServletRequest request) {
		UtilityType utilityType = null;
		// Any exception while resolving the type makes this return false, so the EAN is hidden;
		// one example is a non-numeric utilityType parameter.
		try {
			utilityType = getUtilityType(request);
			if (displayEAN(utilityType)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean displayEAN(UtilityType utilityType) {
		// The check is called on the constant, so a null type does not count as district heating
		// and still shows the EAN.
		if (UtilityType.DISTRICT_HEATING.equals(utilityType)) {
			return false;
		}
		return true;
	}

	public static boolean displayEAN(String utilityTypeId) {
		// A non-numeric id throws NumberFormatException here, because nothing is caught as in the
		// request overload.
		return displayEAN(UtilityType.getUtilityTypeById(Integer.parseInt(utilityTypeId)));
	}

	/**
	 * Determines the utility type from the request, falling back to the user's preferred utility type when the
	 * request does not give one.
	 */
	private static UtilityType getUtilityType(HttpServletRequest request) throws Exception {
		UtilityType utilityType = getUtilityTypeFromRequest(request);
		if (utilityType == null) {
			return AcsUserUtil.getPreferredUtilityType(request, null);
		}
		return utilityType;
	}

	public static int getUtilityTypeId(HttpServletRequest request) throws Exception {
		UtilityType utilityType = getUtilityTypeFromRequest(request);
		if (utilityType == null) {
			// This uses the same fallback as getUtilityType, unwrapped to the numeric value.
			return AcsUserUtil.getPreferredUtilityType(request, null).getValue();
		}
		return utilityType.getValue();
	}

	private static UtilityType getUtilityTypeFromRequest(HttpServletRequest request) {
		String caseTypeId = null;
		Object obj = request.getAttribute("errandInfo");
		// Errand info takes precedence over case data. A null errand type id falls through to the
		// case data lookup.
		if (obj != null && obj instanceof ErrandInfo) {
			ErrandInfo errandInfo = (ErrandInfo) obj;
			if (errandInfo.getErrandTypeId() != null) {
				caseTypeId = errandInfo.getErrandTypeId().toString();
			}
		}

		if (caseTypeId == null) {
			obj = request.getAttribute("caseData");
			if (obj != null && obj instanceof BaseCaseData) {
				BaseCaseData caseData = (BaseCaseData) obj;
				caseTypeId = caseData.getCaseTypeId();
			}
		}

		// Any case type decides the result outright: district heating cases map to
		// DISTRICT_HEATING and all others to ELECTRICITY. The request parameter is not consulted
		// when a case type was found.
		if (caseTypeId != null) {
			UtilityType utilityType = CaseUtil.isDistrictHeatingCase(caseTypeId) ? UtilityType.DISTRICT_HEATING
					: UtilityType.ELECTRICITY;
			return utilityType;
		}

		// The parameter and the attribute share one name, and a non-blank parameter wins over the
		// attribute. The attribute is cast to Integer.
		String utilityTypeId = request.getParameter(UTILITY_TYPE_ATTRIBUTE_NAME);
		if (!StringUtil.isBlank(utilityTypeId)) {
			return UtilityType.getUtilityTypeById(Integer.parseInt(utilityTypeId));
		}

		Object utilityTypeIdObj = request.getAttribute(UTILITY_TYPE_ATTRIBUTE_NAME);
		if (utilityTypeIdObj != null) {
			return UtilityType.getUtilityTypeById((Integer) utilityTypeIdObj);
		}
		return null;
	}

	public static boolean accessToAllUtilities(HttpServletRequest request) {
		return ACSCacheManager.getInstance().checkPrivilegesForUser(request.getUserPrincipal().getName(),
				"Access to all energy types", 3);
	}
}
