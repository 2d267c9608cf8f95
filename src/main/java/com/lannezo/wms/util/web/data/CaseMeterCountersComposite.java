/*
 * Serializable holder pairing one meter's data with its list of counters, filled by setMeterData
 * and addCounter.
 */
package com.lannezo.wms.util.web.data;

import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Composite consisting of meter data and its list of counters.
 * 
 */
public class CaseMeterCountersComposite implements Serializable {

	private CaseMeterInfoData meterData;
	private List<CaseCounterInfoData> counters;
	
	public CaseMeterCountersComposite() {
        // Creating the list here means addCounter needs no null check; getCounters hands out this
        // same list, so callers' changes show up in the composite.
        counters = new ArrayList<CaseCounterInfoData>();
    }
	
	public CaseMeterInfoData getMeterData() {
		return meterData;
	}

	public void setMeterData(CaseMeterInfoData meterData) {
		this.meterData = meterData;
	}

	public List<CaseCounterInfoData> getCounters() {
		return counters;
	}

	public void addCounter(CaseCounterInfoData counter) {
		this.counters.add(counter);
	}
	
}
