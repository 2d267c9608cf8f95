/*
 * Decides whether to set a configured timestamp on an installation change case by comparing the
 * ORIGINAL and CHANGED installation info held on the case. process first filters by the allowed
 * and forbidden case type parameters, then sets the timestamp when the settlement (calculation)
 * method changed to one of the listed methods and the measure method condition holds. The private
 * predicates return false when either info record is missing, so such a case never gets the
 * timestamp.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.BaseInstallationChangeFunction;

import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class SetTimestampBasedOnChangedInstallationInfo
extends BaseInstallationChangeFunction implements CaseFunction {

	private static final String SETTLEMENTS_METHOD_BECOMES = "SETTLEMENTS_METHOD_BECOMES";
	private static final String MEASURE_METHOD = "MEASURE_METHOD";
	private static final String MEASURE_METHOD_REMAINS = "MEASURE_METHOD_REMAINS";
	private static final String MEASURE_METHOD_BECOMES = "MEASURE_METHOD_BECOMES";
	private static final String TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String CASE_TYPE_LIST = "CASE_TYPE_LIST";
  private static final String FORBIDDEN_CASE_TYPE_LIST = "FORBIDDEN_CASE_TYPE_LIST";
	private static final String SEPARATOR = "#";

	/**
	 * Case type filtering runs first: with CASE_TYPE_LIST set, the case must pass checkCaseType;
	 * with FORBIDDEN_CASE_TYPE_LIST set, it must not. A blank parameter skips that filter.
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    if(!StringUtil.isBlank(getParameter(CASE_TYPE_LIST))) {
      if(!checkCaseType(caseData, getParameter(CASE_TYPE_LIST), false))
        return;
    }
    if(!StringUtil.isBlank(getParameter(FORBIDDEN_CASE_TYPE_LIST))) {
      if(checkCaseType(caseData, getParameter(FORBIDDEN_CASE_TYPE_LIST), false))
        return;
    }
		
		String settlementMethods = getParameter(SETTLEMENTS_METHOD_BECOMES);
		String measureMethod = getParameter(MEASURE_METHOD);
		String measureMethodRemains = getParameter(MEASURE_METHOD_REMAINS);
		String measureMethodBecomes = getParameter(MEASURE_METHOD_BECOMES);
		InstallationChangeCase inCaseData = (InstallationChangeCase)caseData;
		
		String tsId = getParameter(TIMESTAMP_ID);
		// Only the latest timestamp of the configured type is considered; both branches set it
		// only while it is still undated, so an already set timestamp is left alone.
		TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(tsId);

    // settlement method changed and installation has the given measure method
		if(settlementMethodValid(inCaseData, settlementMethods) && 
				measureMethodValid(inCaseData, measureMethod)) {
			
      if(timestamp != null && timestamp.getTimestampDate() == null) {
        getCaseService().setTimestamp(caseData, timestamp);
      }

      // Returning here keeps the second branch from running after the first matched.
      return;
		}
		// settlement method changed and measure method remains or becomes the given one
		else if(settlementMethodValid(inCaseData, settlementMethods) && 
				(measureMethodRemainsValid(inCaseData, measureMethodRemains) ||
				measureMethodBecomesValid(inCaseData, measureMethodBecomes))) {	
						
      if(timestamp != null && timestamp.getTimestampDate() == null) {
        getCaseService().setTimestamp(caseData, timestamp);
      }
		}

	}

	/**
	 * True only for a real change into the given method, e.g. ORIGINAL "A", CHANGED "B" with
	 * method "B"; ORIGINAL "B", CHANGED "B" gives false.
	 */
	private boolean measureMethodBecomesValid(InstallationChangeCase caseData, String method) {
		CaseInstallationInfoData originalInst = caseData.getCaseInstallationInfo("ORIGINAL");
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		
		if(originalInst == null || changedInst == null)
			return false;
		
		if(!method.equals(originalInst.getMeasureMethod()) && method.equals(changedInst.getMeasureMethod()))
			return true;
		else
			return false;
	}

	/**
	 * True only when both ORIGINAL and CHANGED carry the given method; a null method gives false.
	 */
	private boolean measureMethodRemainsValid(InstallationChangeCase caseData, String method) {
		
		CaseInstallationInfoData originalInst = caseData.getCaseInstallationInfo("ORIGINAL");
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		
		if(originalInst == null || changedInst == null)
			return false;
		
		if(method != null && method.equals(originalInst.getMeasureMethod()) && method.equals(changedInst.getMeasureMethod()))
			return true;
		else
			return false;
	}

	/**
	 * Compares against the installation's current measure method, not the ORIGINAL or CHANGED case
	 * info.
	 */
	private boolean measureMethodValid(InstallationChangeCase caseData, String method) {
		InstallationBeanData installationInfo = caseData.getInstallationInfo();
		
		if(method != null && method.equals(installationInfo.getIMeasureMethod()))
			return true;
		else
			return false;
	}

	/**
	 * methods is a '#'-separated list, e.g. "A#B". The result is true when CHANGED's calculation
	 * method is in the list and differs from ORIGINAL's: CHANGED "B", ORIGINAL "A" gives true;
	 * CHANGED "B", ORIGINAL "B" gives false.
	 */
	private boolean settlementMethodValid(InstallationChangeCase caseData,
			String methods) {
		
		CaseInstallationInfoData originalInst = caseData.getCaseInstallationInfo("ORIGINAL");
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		
		if(originalInst == null || changedInst == null)
			return false;
		
		String original = originalInst.getCalculationMethod();
		String changed = changedInst.getCalculationMethod();
		StringTokenizer st = new StringTokenizer(methods, SEPARATOR);
		
		while(st.hasMoreElements()) {
			String method = (String) st.nextElement();
			// method.equals(changed) is checked first, so a null CHANGED method fails here and
			// changed.equals is never reached with null.
			if(method.equals(changed) && !changed.equals(original))
				return true;
		}
		
		return false;
	}
}
