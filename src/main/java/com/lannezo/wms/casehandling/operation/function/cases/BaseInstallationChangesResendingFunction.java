package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Base class of resend installation change functions. 
 * 
 */
public abstract class BaseInstallationChangesResendingFunction extends
		WMSBaseCaseFunction {

	private static String FORCED_SYSTEMS_LIST="FORCED_SYSTEMS_LIST";

	/**
	 * Returns the system names given as a comma separated list in the
	 * FORCED_SYSTEMS_LIST parameter.
	 * 
	 * @return the forced system names, empty if the parameter is blank
	 * @throws ApplicationException 
	 */
	protected Collection<String> getForcedSystemNames() throws ApplicationException {
		// Example: "A,B" gives [A, B]. StringTokenizer skips empty tokens, so "A,,B" also gives
		// two names. Spaces are kept, so "A, B" gives "A" and " B".
		String systemList = getParameter(FORCED_SYSTEMS_LIST);
		Collection<String> forcedSystemsList = new ArrayList<String>();
		if (!StringUtil.isBlank(systemList)) {
			StringTokenizer stringTokenizer = new StringTokenizer(systemList,
					",");

			while (stringTokenizer.hasMoreElements()) {
				forcedSystemsList.add((String) stringTokenizer.nextElement());
			}
		}
		return forcedSystemsList;
	}
}
