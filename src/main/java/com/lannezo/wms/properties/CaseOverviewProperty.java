/*
 * Holds the case overview page size, kept as the string that reload reads.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class CaseOverviewProperty extends PropertyNode {

	private String caseOverviewPageSize;
	
    public CaseOverviewProperty() {
    	super();
    }

	@Override
	public void reload() throws ApplicationException {
		caseOverviewPageSize = getProperty("caseOverviewPageSize").getStringValue();
	}

	@Override
	public String getInfoString() {
		return " - caseOverviewPageSize = " + caseOverviewPageSize + "\n";
	}	
	
	public String getCaseOverviewPageSize() {
		return caseOverviewPageSize;
	}

	/**
	 * A value set here lasts only until the next reload, which reads the property again and
	 * overwrites it.
	 */
	public void setCaseOverviewPageSize(String caseOverviewPageSize) {
		this.caseOverviewPageSize = caseOverviewPageSize;
	}
}
