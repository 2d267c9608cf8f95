/*
 * Groups a named method with its raw list of operations and one CaseTimestampConnectionData.
 * CaseBuildComposite keeps one of these as its update method.
 */
package com.lannezo.wms.casehandling.data.casebuilder;

import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseMethodComposite implements Serializable {
	protected List operationList = new ArrayList();
	protected CaseTimestampConnectionData ctcData = new CaseTimestampConnectionData();

	/**
	 * This is the only field without a starting value, so getName returns null until setName is
	 * called.
	 */
	protected String name;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public List getOperationList() {
		return operationList;
	}
	
	public void setOperationList(List operationList) {
		this.operationList = operationList;
	}

	public CaseTimestampConnectionData getCtcData() {
		return ctcData;
	}
	
	public void setCtcData(CaseTimestampConnectionData ctcData) {
		this.ctcData = ctcData;
	}
}
