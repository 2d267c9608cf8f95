/*
 * Fills gaps: rebuilds the configuration keeping each non-blank field value and replacing blank
 * ones with the shared default, e.g. a blank execution order becomes "0".
 */
package com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues;

import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.util.StringUtil;

public class DefaultValuesPopulator extends DefaultValuesBase {
	
	public WMSCaseConfiguration populateDefaultValues(WMSCaseConfiguration config) {
		return handleDefaultValues(config);
	}
	
	@Override
	String getNewValue(String oldValue, String defaultValue) {
		if (!StringUtil.isBlank(oldValue)) {
			return oldValue;
		}
		return defaultValue;
	}
}
