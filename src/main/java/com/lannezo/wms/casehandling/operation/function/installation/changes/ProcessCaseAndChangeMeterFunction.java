/*
 * For case types 157 and 198, replaces the original meter of an installation change case when that
 * meter's function id appears in a from→to table of function ids. The table is parsed from the
 * operation parameters, then two fixed entries are added. It is cached in a static field, so the
 * parameters of the first instance that builds it apply to every instance. On a match, a temporary
 * meter for the target function is loaded, the original meter and its counters are marked as
 * ended, and the counter data is copied onto the "TEMP" meter's counters before the case is saved
 * once.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ProcessCaseAndChangeMeterFunction extends WMSBaseCaseFunction implements CaseFunction {
	
  /**
   * Built lazily by getCurrentMeterFunctionChangeSet and never rebuilt.
   */
  private static Collection meterFunctionChangeSet = null;
  
  public ProcessCaseAndChangeMeterFunction() {
    super();
  }

  public ProcessCaseAndChangeMeterFunction(CaseServiceHandler caseServiceHandler,
				   CaseOperationInfo coInfo) {
    super(caseServiceHandler, coInfo);
  }


  @Override
  public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
            
    // A non-numeric case type id throws NumberFormatException; any other numeric type leaves the
    // case untouched.
    if(Integer.parseInt(inCaseData.getCaseTypeId()) == 157 || Integer.parseInt(inCaseData.getCaseTypeId()) == 198) {
      processCaseAndChangeMeterFunction(inCaseData);
    }
  }


  private void processCaseAndChangeMeterFunction(BaseCaseData inCaseData) throws ApplicationException {
    // The input must be an InstallationChangeCase; nothing happens when there is no ORIGINAL meter
    // or when no table entry matches its function id.
    InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;
    CaseMeterInfoData meter = caseData.getCaseMeter("ORIGINAL");
    MeterFunctionChangeSet changeSet = findChangeSetMeter(meter);
    if(changeSet!=null) {
      changeMeterFunctionByMeterFunctionChangeSet(caseData, meter, changeSet);
    }
  }


  private void changeMeterFunctionByMeterFunctionChangeSet(InstallationChangeCase caseData, CaseMeterInfoData currentMeter, MeterFunctionChangeSet changeSet) throws ApplicationException {
    
    // The case returned by the service replaces caseData; the CHANGED, NEW and counter lookups
    // below all read from it.
    caseData = getInstallationChangeService().loadTemporaryCaseMeterAndSetCase(caseData, changeSet.to);
    CaseMeterInfoData caseMeterChange = caseData.getCaseMeter("CHANGED", currentMeter.getMeterno());
    // The meter number "TEMP" set here is the same key used below to find the NEW counters.
    caseMeterChange.setEndMeter("1");
    caseMeterChange.setNewMeterno("TEMP");
    CaseMeterInfoData caseMeterNew = caseData.getCaseMeter("NEW");
    caseMeterNew.setCapacity(currentMeter.getCapacity());
    caseMeterNew.setCapacityDecimal(currentMeter.getCapacityDecimal());
    // The latest timestamp of type "204" is applied again through the case service, and only if
    // the case has one.
    TimestampData timestampData = caseData.getLatestTimestamp("204");
    if(timestampData!=null) {
      getCaseService().setTimestamp(caseData, timestampData);
    }
     
    // Each original counter is marked as ended even when no counter with the same number exists on
    // the NEW "TEMP" meter to receive its data.
    Iterator oldCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", currentMeter.getMeterno()).iterator();
    while(oldCounters.hasNext()) {
      CaseCounterInfoData oldCounter = (CaseCounterInfoData)oldCounters.next();
      CaseCounterInfoData newCounter = caseData.getCaseCounterForCaseMeter("NEW","TEMP", oldCounter.getCounterNo(), 
					 false);
      if (newCounter != null) {
	copyCaseCounterInfoData(caseMeterNew, newCounter, oldCounter);
      }
      oldCounter.setEndCounter("1");
    }
    // All changes above are saved in this single call, after the loop.
    caseServiceHandler._updateOrCreateCase(caseData);
  }


  private void copyCaseCounterInfoData(CaseMeterInfoData caseMeterNew, CaseCounterInfoData newCounter, CaseCounterInfoData oldCounter) {
	  // The new counter is moved onto the NEW meter's id and number, marked as neither
	  // before-change nor ended, and takes its consumption, pattern, constant and units from the
	  // old counter.
	  newCounter.setBeforeChange("0");
	  newCounter.setCaseMeterInfoId(caseMeterNew.getCaseMeterInfoId());
	  newCounter.setMeterNo(caseMeterNew.getMeterno());
	  newCounter.setConsumption(oldCounter.getConsumption());
	  newCounter.setConsumptionPatt(oldCounter.getConsumptionPatt());
	  newCounter.setDebitConstant(oldCounter.getDebitConstant());
	  newCounter.setEndCounter("0");
	  newCounter.setMeasureUnit(oldCounter.getMeasureUnit());
	  newCounter.setMeasurandUnit(oldCounter.getMeasurandUnit());
	  newCounter.setMeasurandName(oldCounter.getMeasurandName());
  }

  private MeterFunctionChangeSet findChangeSetMeter(CaseMeterInfoData meter) {
    if(meter==null) {
      return null;
    }
    // The first entry whose from matches wins; parsed entries come before the fixed ones, so a
    // parameter "10=31" takes priority over the fixed "10" to "29".
    Iterator i = getCurrentMeterFunctionChangeSet().iterator();
    while(i.hasNext()) {
      MeterFunctionChangeSet changeSet = (MeterFunctionChangeSet)i.next();
      if(changeSet.from.equals(meter.getFunctionId()))  {
	return changeSet;
      }
    }
    return null;
  }

  private Collection getCurrentMeterFunctionChangeSet() {
    if(meterFunctionChangeSet == null) {
      meterFunctionChangeSet = new ArrayList();
      String meterChangeSetInput = coInfo.getParameters();
      
      // Parameters are given as "from=to;from=to;..."
      if (!StringUtil.isBlank(meterChangeSetInput)) {
	// Example: "10=31;44=29" yields the pairs (10,31) and (44,29); in "a=b=c" only a and b are
	// used, and an entry without "=" throws NoSuchElementException.
	StringTokenizer st = new StringTokenizer(meterChangeSetInput, ";");
	while (st.hasMoreElements()) {
	  String meterFunctionChange = (String)st.nextElement();
	  StringTokenizer st2 = new StringTokenizer(meterFunctionChange, "=");
	  String functionFrom = (String)st2.nextElement();
	  String functionTo = (String)st2.nextElement();
	  meterFunctionChangeSet.add(new MeterFunctionChangeSet(functionFrom, functionTo));
	}
      }
      
      // The fixed entries are added after the parsed ones and are present even when the parameters
      // are blank.
      meterFunctionChangeSet.add(new MeterFunctionChangeSet("10", "29"));
      meterFunctionChangeSet.add(new MeterFunctionChangeSet("95", "29"));
    }
    return meterFunctionChangeSet;
  }


  /**
   * A pair of meter function ids: the function to match on the original meter and the function
   * passed to the temporary meter load.
   */
  class MeterFunctionChangeSet {
    String from = null;
    String to = null;
    public MeterFunctionChangeSet(String from, String to) {
      this.from = from;
      this.to = to;
    }
  }



}
