/*
 * Decides, for the incoming case, the points at which createNewErrand is called.
 * PARENT_CASE_TYPE_ID restricts which main case type is allowed, and a mismatch throws. A case
 * reason listed in EXCLUDED_REASONS ends processing early. Each matching entry in CASE_REASON_LIST
 * is then weighed against the trafo state of the ORIGINAL and CHANGED installation data. After
 * that, a final block either calls unconditionally or, with ONLY_IF_TRAFO, walks a decision tree
 * on subcase type and installation values. The helpers that read ORIGINAL and CHANGED cast the
 * case to InstallationChangeCase.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.StringTokenizer;

public class CreateVerificationErrandFunction extends WMSBaseCaseFunction implements CaseFunction {

	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String parentCaseTypeId = getParameter("PARENT_CASE_TYPE_ID");
		String caseReasonList = getParameter("CASE_REASON_LIST");
		// True only for the text "true" in any letter case; absent or any other value gives false.
		boolean onlyIfTrafo = (getParameter("ONLY_IF_TRAFO") != null && getParameter("ONLY_IF_TRAFO").equalsIgnoreCase("true"))?true:false;
		String excludedReasons = getParameter("EXCLUDED_REASONS");

		
		/** Krav på vilken ärendetyp verifieringsärendet får skapas från */
		if(!StringUtil.isBlank(parentCaseTypeId) && !parentCaseTypeId.equals(caseData.getMainCaseTypeId())){
			// Thrown only when PARENT_CASE_TYPE_ID is non-blank and differs from the main case
			// type id. A blank parameter skips the check.
			throw new LogicException("Verifieringsärende kan endast skapas från ärendetypen Anläggningsförändringar");
		}
		
		// Entries are separated by '#', and StringTokenizer skips empty tokens, so "A##B" yields A
		// and B. A match returns before every later call, including the unconditional one at the
		// end.
		if(!StringUtil.isBlank(excludedReasons)){
			StringTokenizer st = new StringTokenizer(excludedReasons, "#");
			while(st.hasMoreElements()){
				String excludedReason = (String)st.nextElement();
				if(!StringUtil.isBlank(excludedReason) && (excludedReason.equals(caseData.getCaseReasonId()))){
					return;
				}
			}
		}
		
		// Each matching token is handled on its own, so a duplicated reason such as "A#A" leads to
		// two calls for the same case.
		if (!StringUtil.isBlank(caseReasonList)) {
			StringTokenizer st = new StringTokenizer(caseReasonList, "#");
			while(st.hasMoreElements()){
				String caseReason = (String)st.nextElement();
				// Java binds && before ||, so the condition below reads as (onlyIfTrafo and
				// CHANGED is trafo and ORIGINAL is not) or (CHANGED is not trafo and ORIGINAL is).
				// The second alternative is met even when ONLY_IF_TRAFO is false.
				if(!StringUtil.isBlank(caseReason) && (caseReason.equals(caseData.getCaseReasonId()))){
					// Special condition with trafo
					if(onlyIfTrafo && CaseUtil.isTrafoInstallation(caseData, "CHANGED") && !CaseUtil.isTrafoInstallation(caseData, "ORIGINAL") 
							|| !CaseUtil.isTrafoInstallation(caseData, "CHANGED") && CaseUtil.isTrafoInstallation(caseData, "ORIGINAL")){						
						createNewErrand(caseData, initiatedByTimestamp);
						// Moves on to the next token only; the block after the loop still runs and
						// may call createNewErrand again.
						continue;
					}else if(onlyIfTrafo) {
						// With ONLY_IF_TRAFO set and no trafo change either way, processing ends
						// here and the final block is skipped.
						return;
					}
					createNewErrand(caseData, initiatedByTimestamp);
				}
			}				
		}
		
		// Reached whether or not any reason matched; without ONLY_IF_TRAFO this always calls
		// createNewErrand once more.
		if(onlyIfTrafo){
			if (!isInstallationChangeSubCase(caseData) && !isServisChangeSubCase(caseData) && isHourlyMeasuredInstallation(caseData)) {
				createNewErrand(caseData, initiatedByTimestamp);
			} else if (isServisChangeSubCase(caseData) && !isTrafoOriginal(caseData) && isTrafoChange(caseData)) {				
				createNewErrand(caseData, initiatedByTimestamp);
			} else if (isInstallationChangeSubCase(caseData)) {
				// Three cases qualify. In the first two, ORIGINAL is trafo, CHANGED has all four
				// values blank, and either the meter board or the fuse is set. In the third,
				// ORIGINAL is not trafo, CHANGED is trafo and the fuse is set.
				if (isTrafoOriginal(caseData) && isNotTrafoChange(caseData) && isMeterBoardChanged(caseData)) {				
					createNewErrand(caseData, initiatedByTimestamp);
				} else if (isTrafoOriginal(caseData) && isNotTrafoChange(caseData) && isFuseChanged(caseData)) {				
					createNewErrand(caseData, initiatedByTimestamp);
				} else if (!isTrafoOriginal(caseData) && isTrafoChange(caseData) && isFuseChanged(caseData)) {				
					createNewErrand(caseData, initiatedByTimestamp);
				}
			}
		}else{
			createNewErrand(caseData, initiatedByTimestamp);
		}
		
		
		
	}

	/**
	 *  [Verification] Gör ingenting; inget verifieringsärende skapas.
	**/
	private void createNewErrand(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
	}
	 /** [Verification] Kollar om det är en SubCase av typ ANLÄGGNINGSÄNDRING. */
	 protected boolean isInstallationChangeSubCase(BaseCaseData caseData) {
		 // Compares with the string "223"; a null case type id throws NullPointerException.
		 return caseData.getCaseTypeId().equals(String.valueOf(223));
	 }

	 /** [Verification] Kollar om det är en SubCase av typ servisändring. */
	 protected boolean isServisChangeSubCase(BaseCaseData caseData) {
		 return caseData.getCaseTypeId().equals(String.valueOf(168));
	 }

	 /** [Verification] Kollar om det är en anläggn av typ TimMätt, Z02/2/2/Z32 */
	 protected boolean isHourlyMeasuredInstallation(BaseCaseData caseData) {
		 // Calls equals on the installation values, so any null value among the four throws
		 // NullPointerException. The ORIGINAL and CHANGED checks below put the constant first and
		 // simply return false.
		 return caseData.getInstallationInfo().getIMeasureMethod().equals("Z02") &&
			    caseData.getInstallationInfo().getIReadingMethod().equals("2") && 
			    caseData.getInstallationInfo().getIReadingInterval().equals("2") &&
			    caseData.getInstallationInfo().getICalculationMethod().equals("Z32");
	 }
	 
	 /** [Verification] Kollar om originaldatat har trafo. */
	 protected boolean isTrafoOriginal(BaseCaseData caseData) {
		 // The cast throws ClassCastException for any case that is not an InstallationChangeCase.
		 CaseInstallationInfoData instInfoDataOrig = ((InstallationChangeCase)caseData).getCaseInstallationInfo("ORIGINAL");
		 return "Z02".equals(instInfoDataOrig.getMeasureMethod()) && 
		 		"2".equals(instInfoDataOrig.getReadingMethod()) && 
		 		"2".equals(instInfoDataOrig.getReadingInterval()) &&
		 		"Z32".equals(instInfoDataOrig.getCalculationMethod());
	 }
	 
	 /** [Verification] Kollar om ändringsdatat har trafo. */
	 protected boolean isTrafoChange(BaseCaseData caseData) {
		 // Same four values as isTrafoOriginal, read from the CHANGED data instead.
		 CaseInstallationInfoData instInfoDataChanged = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED");
		 return "Z02".equals(instInfoDataChanged.getMeasureMethod()) && 
		 		"2".equals(instInfoDataChanged.getReadingMethod()) && 
		 		"2".equals(instInfoDataChanged.getReadingInterval())&&
		 		"Z32".equals(instInfoDataChanged.getCalculationMethod());
	 }
	 
	 /** [Verification] Kollar om ändringsdatat saknar mätuppgifter. */
	 protected boolean isNotTrafoChange(BaseCaseData caseData) {
		 CaseInstallationInfoData instInfoDataChanged = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED");
		 return StringUtil.isBlank(instInfoDataChanged.getMeasureMethod()) && StringUtil.isBlank(instInfoDataChanged.getReadingMethod())
		 		&& StringUtil.isBlank(instInfoDataChanged.getReadingInterval()) && StringUtil.isBlank(instInfoDataChanged.getCalculationMethod());
	 }
	 
	 /** [Verification] Kollar om det har gjorts en tavelbyte. */
	 protected boolean isMeterBoardChanged(BaseCaseData caseData) {
		 CaseInstallationInfoData instInfoDataChanged = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED");
		 // A non-blank meter board in the CHANGED data counts as a change; the ORIGINAL value is
		 // not compared.
		 return !StringUtil.isBlank(instInfoDataChanged.getMeterBoard());
	 }
	 
	 /** [Verification] Kollar om säkringar har ändrats. */
	 protected boolean isFuseChanged(BaseCaseData caseData) {
		 CaseInstallationInfoData instInfoDataChanged = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED");
		 return !StringUtil.isBlank(instInfoDataChanged.getFuse());
	 }

}
