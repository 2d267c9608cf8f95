package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Base class for all activation function
 */
public abstract class BaseActivationFunction extends BaseCaseFunction {
	/**
	 * Supported named parameters
	 */
	public enum Parameter implements NamedParameter {
		/**
		 * List of systems allowed to force execution
		 */
		FORCED_SYSTEMS
	}
	
	/**
	 * Gets list of system names given as FORCED_SYSTEMS parameter
	 * @return List of system names
	 * @throws {@link ApplicationException}
	 */
	protected Collection<String> getForcedSystemNames() throws ApplicationException {
		// The parameter is a comma-separated list; "A,B" gives [A, B]. Tokens are not trimmed, and
		// empty tokens between commas are dropped.
		String systemList = this.getParameter(Parameter.FORCED_SYSTEMS);
		Collection<String> forcedSystemsList = null;
		if(!StringUtil.isBlank(systemList)) {
			forcedSystemsList = new ArrayList<String>();
			for(StringTokenizer stringTokenizer = new StringTokenizer(systemList,","); stringTokenizer.hasMoreElements();)
				forcedSystemsList.add((String)stringTokenizer.nextElement());		    
		}
		// Returns null, not an empty list, when the parameter is blank.
		return forcedSystemsList;
	}
}
