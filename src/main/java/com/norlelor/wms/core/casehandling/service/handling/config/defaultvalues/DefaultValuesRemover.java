/*
 * Strips defaults: rebuilds the configuration, setting every field that is blank or equals its
 * default to null, e.g. failOnError "1" becomes null while "0" is kept.
 */
package com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues;

import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.util.StringUtil;

public class DefaultValuesRemover extends DefaultValuesBase {
	
	public WMSCaseConfiguration removeDefaultValues(final WMSCaseConfiguration config) {
		return handleDefaultValues(config);
	}

	@Override
	String getNewValue(String oldValue, String defaultValue) {
		// A non-blank value whose default is null is always kept, since equals(null) is false.
		if (!StringUtil.isBlank(oldValue) && !oldValue.equals(defaultValue)) {
			return oldValue;
		}
		return null;
	}
}
