package com.lannezo.wms.casehandling.web.data;

import java.util.HashMap;

/**
 * Remembers, per head case, which timestamp groups are expanded. It starts with no case and an
 * empty map.
 */
public class TimestampGUIMemory {
	
	protected String headCaseId = "";
	protected HashMap timestampGroupExpandHM = new HashMap();
	
	public String getHeadCaseId() {
		return headCaseId;
	}
	public void setHeadCaseId(String headCaseId) {
		this.headCaseId = headCaseId;
	}
	public HashMap getTimestampGroupExpandHM() {
		return timestampGroupExpandHM;
	}
	/**
	 * Replaces the map reference. Earlier expand state is not merged in.
	 */
	public void setTimestampGroupExpandHM(HashMap timestampGroupExpandHM) {
		this.timestampGroupExpandHM = timestampGroupExpandHM;
	}	
  
}
