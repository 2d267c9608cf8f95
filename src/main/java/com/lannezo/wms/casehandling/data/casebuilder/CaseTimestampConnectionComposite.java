/*
 * Pairs one CaseTimestampConnectionData with a raw list of operations and an open flag. It has the
 * same shape as CaseMethodComposite, but with the flag in place of a name.
 */
package com.lannezo.wms.casehandling.data.casebuilder;

import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseTimestampConnectionComposite implements Serializable {
	protected List operationList = new ArrayList();
	protected CaseTimestampConnectionData ctcData = new CaseTimestampConnectionData();
	/**
	 * Has no initializer, so it reads false until setOpen(true) is called.
	 */
	protected boolean open;
	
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

	public boolean isOpen() {
		return open;
	}
	
	public void setOpen(boolean open) {
		this.open = open;
	}
}
