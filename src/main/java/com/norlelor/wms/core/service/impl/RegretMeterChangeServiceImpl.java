package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/RegretMeterChangeService")
public class RegretMeterChangeServiceImpl implements RegretMeterChangeService {

	@Override
	public InstallationChangeCase copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnSourceCase(
			InstallationChangeCase sourceCase) throws ApplicationException {
		
		// The target is the sibling whose NEW meter has the same number as this case's ORIGINAL
		// meter. If none is found it is null, and the copy then returns null.
		InstallationChangeCase targetCase = getTargetCase(sourceCase);
		
		// Copies meter readings only; the last argument false leaves the counter meter data
		// untouched.
		return copyMeteReadingAndDataFromCaseToCase(sourceCase, "ORIGINAL", targetCase, "NEW", false);
	}

    @Override
    public InstallationChangeCase copyMeterDataFromSourceCaseToTargetCaseInitiatedOnSourceCase(
            InstallationChangeCase sourceCase) throws ApplicationException {
        
        InstallationChangeCase targetCase = getTargetCase(sourceCase);
        
        // Same as the reading copy but with true, which also overwrites the counter meter data on
        // the target.
        return copyMeteReadingAndDataFromCaseToCase(sourceCase, "ORIGINAL", targetCase, "NEW", true);
    }
	
	@Override
	public InstallationChangeCase copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnTargetCase(
			InstallationChangeCase targetCase) throws ApplicationException {
		
		// The source is the sibling whose ORIGINAL meter matches this case's NEW meter. It is null
		// if this case has no NEW meter or no sibling matches.
		InstallationChangeCase sourceCase = getSourceCase(targetCase);
		
		return copyMeteReadingAndDataFromCaseToCase(sourceCase, "ORIGINAL", targetCase, "NEW", false);
	}

    @Override
    public InstallationChangeCase copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(
            InstallationChangeCase targetCase) throws ApplicationException {
        
        InstallationChangeCase sourceCase = getSourceCase(targetCase);
        
        return copyMeteReadingAndDataFromCaseToCase(sourceCase, "ORIGINAL", targetCase, "NEW", true);
    }

	
	private ConnectionCase getSourceCase(InstallationChangeCase targetCase) throws ApplicationException {
		// A case without a NEW meter yields null and no sibling search is made.
		CaseMeterInfoData targetCaseMeter = targetCase.getCaseMeter("NEW");
		if (targetCaseMeter != null) {
			String meterNo = targetCaseMeter.getMeterno();
			return getPairedCaseForMeter(targetCase, meterNo, "ORIGINAL");
		}
		return null;
	}

	private ConnectionCase getTargetCase(InstallationChangeCase sourceCase) throws ApplicationException {
		// There is no null check here: a source case without an ORIGINAL meter throws a
		// NullPointerException on the next line.
		CaseMeterInfoData sourceCaseMeter = sourceCase.getCaseMeter("ORIGINAL");
		// target case can not to be found by meter ID so I expect that meter does not changed yet
		String meterNo = sourceCaseMeter.getMeterno();
		return getPairedCaseForMeter(sourceCase, meterNo, "NEW");
	}
	
	/**
	 * Returns the first sibling, newest case ID first, whose meter of the given type has meterNo.
	 * Each sibling is loaded in full, which means one service call per sibling until a match is
	 * found.
	 */
	private ConnectionCase getPairedCaseForMeter(InstallationChangeCase caseData, String meterNo, String type) throws ApplicationException {
		List<BaseSearchCaseData> caseSiblings = searchCaseSiblings(caseData);
		for (BaseSearchCaseData caseSiblingTmp : caseSiblings) {
			// load whole data
			FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
			caseFilter.setGetInstallationInfo(true);
			caseFilter.setGetInstallationChanges(true);
			caseFilter.setGetTimestampList(true);
			ConnectionCase caseSibling = (ConnectionCase) getCaseHandlingService().getCaseData(caseSiblingTmp.getCaseId(), caseFilter);
			if (caseSibling == null) {
				continue;
			}
			CaseMeterInfoData caseMeter = caseSibling.getCaseMeter(type);
			if (caseMeter != null && meterNo.equals(caseMeter.getMeterno())) {
				return caseSibling;
			}
		}
		return null;
	}

	/**
	 * Searches the other not closed cases of the same type under the same main case, newest first.
	 */
	private List<BaseSearchCaseData> searchCaseSiblings(InstallationChangeCase caseData) throws ApplicationException {
		// Siblings have the same case type and the same main case, exclude the case itself, and
		// exclude statuses 3 and 4. They are ordered by CASE_ID in descending order.
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId(caseData.getCaseTypeId());
		caseFilter.setCaseIdNotIn(caseData.getCaseId());
		caseFilter.setCaseStatusNotIn("3,4");
		caseFilter.setMainCaseTypeId(caseData.getMainCaseTypeId());
		caseFilter.setMainCaseId(caseData.getMainCaseId());
		caseFilter.setOrderBySQL(" CASE_ID DESC ");
		// The cast assumes the service returns a List, since the descending order must be kept.
		return (List<BaseSearchCaseData>) getCaseHandlingService().searchCase(caseFilter);
	}
	
	private InstallationChangeCase copyMeteReadingAndDataFromCaseToCase(
	        InstallationChangeCase fromCase, String fromType,
	        InstallationChangeCase toCase, String toType,
	        boolean copyMeterData) {
		
		// If either side could not be resolved, null is returned and nothing is copied.
		if (fromCase == null || toCase == null) {
			return null;
		}
		
		// The source must have a meter of fromType, or a NullPointerException is thrown. Target
		// counters are looked up under the source meter number, so the target's toType meter must
		// carry the same number.
		CaseMeterInfoData fromCaseMeter = fromCase.getCaseMeter(fromType);
		String meterNo = fromCaseMeter.getMeterno();
		List<CaseCounterInfoData> fromCaseCounters = fromCase.getCaseCountersForCaseMeter(fromType, meterNo);
		// Counters are paired by position: source counter i is copied onto target counter i.
		List<CaseCounterInfoData> toCaseCounters = toCase.getCaseCountersForCaseMeter(toType, meterNo);
		
		// copy all meter readings and other meter data
		for (int i=0; i<fromCaseCounters.size(); i++) {
			// get source and target counter
			try {
				CaseCounterInfoData fromCaseCounter = fromCaseCounters.get(i);
				// If the target has fewer counters, this throws IndexOutOfBoundsException. It is
				// caught below, and the target is returned with only the counters before that
				// point copied.
				CaseCounterInfoData toCaseCounter = toCaseCounters.get(i);
				// copy meter data is necessary
				if (copyMeterData == true) {
				    // With meter data copying on, the debit constant is forced to "1" and the
				    // measurand name is cleared, rather than being copied from the source.
				    toCaseCounter.setDebitConstant("1");
				    toCaseCounter.setConsumption(fromCaseCounter.getConsumption());
				    toCaseCounter.setConsumptionPatt(fromCaseCounter.getConsumptionPatt());
				    toCaseCounter.setMeasurandName("");
				}
				// copy meter reading from source case
				CaseMeterReadingInfoData fromCaseMeterReading = fromCase.getCaseMeterReadingForCounter(fromCaseCounter.getCaseCounterInfoId());
				// search meter reading on target
				CaseMeterReadingInfoData toCaseMeterReading = null;
				// A counter with a blank ID has no stored reading to look up, so a new reading is
				// created instead.
				if (!StringUtil.isBlank(toCaseCounter.getCaseCounterInfoId())) {
					toCaseMeterReading = toCase.getCaseMeterReadingForCounter(toCaseCounter.getCaseCounterInfoId());
				}
				// check if meter reading was not created on other case
				if (fromCaseMeterReading == null && toCaseMeterReading != null) {
					// remove mr from case in save method - it was create on other side (in this method execution flow)
					toCaseMeterReading.setRemoveFromCase(true);
				}
				// other check if exists or creat new
				if (fromCaseMeterReading != null) {
					if (toCaseMeterReading == null) {
						//create new if it is not exists
						toCaseMeterReading = new CaseMeterReadingInfoData();
						toCaseMeterReading.setCaseId(toCase.getCaseId());
						// The new reading is added to the target's list so that it is saved along
						// with the case.
						toCase.getCaseMeterReadingList().add(toCaseMeterReading);
					}
					// copy meterreading data
					toCaseMeterReading.setMeterno(fromCaseMeterReading.getMeterno());
					toCaseMeterReading.setCounterno(fromCaseMeterReading.getCounterno());
					toCaseMeterReading.setMeterReading(fromCaseMeterReading.getMeterReading());
				}
			} catch (IndexOutOfBoundsException e) {
				// toCase does not have some counter that should exist. Do not interrupt flow - return
				// the target case with what was copied so far
				return toCase;
			}
		}
		return toCase;
	}
	
	/**
	 * {@inheritDoc}
	 */
    @Override
    public List<SelectItem> getMeterNumbersFoSelectBox(
            InstallationChangeCase caseData) throws ApplicationException {
        // Each select item uses the meter number as both its value and its label.
        List<SelectItem> caseMeterIds = new ArrayList<SelectItem>();
        
        List<CaseMeterInfoData> caseMeters = getAvailableCaseMetersFromSiblings(caseData);
        for (CaseMeterInfoData caseMeter : caseMeters) {
            caseMeterIds.add(new SelectItem(caseMeter.getMeterno(), caseMeter.getMeterno()));
        }
        
        return caseMeterIds;
    }

    /**
     * <p>
     * User can choose only meters that were not yet used in some sibling 
     * case in CM but where CM was already initiated.
     * </p>
     * 
     * @param caseData
     * @return original meters of assigned siblings not yet used as new meter
     * @throws ApplicationException
     */
    private List<CaseMeterInfoData> getAvailableCaseMetersFromSiblings(
            InstallationChangeCase caseData) throws ApplicationException {
        
        List<CaseMeterInfoData> result = new ArrayList<CaseMeterInfoData>();
        List<CaseMeterInfoData> originalCaseMeterOnAllSiblings = new ArrayList<CaseMeterInfoData>();
        List<CaseMeterInfoData> newCaseMetersOnAllSiblings = new ArrayList<CaseMeterInfoData>();
        
        Collection<BaseSearchCaseData> caseSiblings = searchCaseSiblings(caseData);
        // Only siblings in status "2" are taken into account.
        for (BaseSearchCaseData caseSiblingTmp : caseSiblings) {
            // go through only sibling with assigned state
            if ((caseSiblingTmp.getStatusId()).equals("2")) {
                // load WO data - timestamps are not needed
                FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
                caseFilter.setGetInstallationInfo(true);
                caseFilter.setGetInstallationChanges(true);
                ConnectionCase caseSibling = (ConnectionCase) getCaseHandlingService().getCaseData(caseSiblingTmp.getCaseId(), caseFilter);

                // Any ORIGINAL meter not used as a NEW meter on some sibling is still available.
                // Example: ORIGINALs A, B and C with NEWs b give A and C, because the comparison
                // ignores case.
                CaseMeterInfoData originalCaseMeter = caseSibling.getCaseMeter("ORIGINAL");
                // get all ORIGINAL from all WO to prohibit their selection
                if (originalCaseMeter != null) {
                    originalCaseMeterOnAllSiblings.add(originalCaseMeter);
                }
                // get all NEW from all WO to prohibit their selection
                CaseMeterInfoData newCaseMeter = caseSibling.getCaseMeter("NEW");
                if (newCaseMeter != null) {
                    newCaseMetersOnAllSiblings.add(newCaseMeter);
                }
            }
        }
        // now I removeAll list of NEW from list of Original. If there still 
        // will be any original meter it means it was not yet used for NEW and
        // it can be added to list from which user will be able to choose
        for (CaseMeterInfoData originalCaseMeter : originalCaseMeterOnAllSiblings) {
            boolean suitable = true;
            for (CaseMeterInfoData newCaseMeter : newCaseMetersOnAllSiblings) {
                // A null meter number on an ORIGINAL meter throws a NullPointerException here.
                if (originalCaseMeter.getMeterno().equalsIgnoreCase(newCaseMeter.getMeterno())) {
                    suitable = false;
                    break;
                }
            }
            if (suitable) {
                result.add(originalCaseMeter);
            }
        }
        
        return result;
    }
    
	
    /**
     * {@inheritDoc}
     */
    @Override
    public InstallationChangeCase getSiblingCaseForMeterFromList(
            List<InstallationChangeCase> subCases, String actualCaseId, String type, 
            String meterNo) throws ApplicationException {
        // params validation
        if(subCases == null || actualCaseId == null || type == null || meterNo == null) {
            // The failure message lists all four parameters, including the ones that are null.
            Map<String,String> param = new HashMap<String,String>();
            param.put("subCases", ((subCases != null) ? subCases.toString() : null));
            param.put("actualCaseId", actualCaseId);
            param.put("type", type);
            param.put("meterNo", meterNo);
            throw new ParameterException("Invalid input params: " + param.toString());
        }
        // processing
        List<InstallationChangeCase> results = 
                processSiblingCaseForMeterFromList(subCases, actualCaseId, 
                        type, meterNo);
        // process results of search
        if (results.isEmpty()) {
            // No other sibling carries the meter, so null is returned rather than an exception
            // being thrown.
            return null;
        } else if (results.size() == 1) {
            return results.get(0);
        } else {
            // Meter found on more than one sibling errand. In that case meter 
            // could NOT be changed; this is a user configuration issue rather 
            // than an application bug.
            Map<String,String> param = new HashMap<String,String>();
            param.put("actualCaseId", actualCaseId);
            param.put("type", type);
            param.put("meterNo", meterNo);
            param.put("results", results.toString());
            // More than one match is treated as a configuration error: the meter is not assigned
            // to any case and an exception is thrown.
            throw new ApplicationException("Meter " + meterNo + " is used on more " +
                    "than one sibling case. " + param.toString());
        }
    }

    /**
     * Search meter data on siblings case - filter only meter data from given case id
     * 
     * @param subCases
     * @param actualCaseId
     * @param type
     * @param meterNo
     * @return sibling cases having the given meter
     */
    private List<InstallationChangeCase> processSiblingCaseForMeterFromList(
            List<InstallationChangeCase> subCases, String actualCaseId, 
            String type, String meterNo) {
        
        List<InstallationChangeCase> results = new ArrayList<InstallationChangeCase>();
        
        // The current case is skipped, so it never counts as its own sibling.
        for (InstallationChangeCase subCase : subCases) {
            // ignore actual case
            if (subCase.getCaseId().equals(actualCaseId)) {
                continue;
            }
            // filter relevant meter data
            CaseMeterInfoData caseMeterInfoData = subCase.getCaseMeter(type, meterNo, false);
            if (caseMeterInfoData != null) {
                results.add(subCase);
            }
        }
        
        return results;
    }
    
	/**
	 * Selects the meter readings belonging to the given meter number.
	 */
	private List<CaseMeterReadingInfoData> selectMeterReadingDataByMeterNo(
	        List<CaseMeterReadingInfoData> caseMeterReadings, String meterNo) {
		
		// Matches by exact, case-sensitive meter number. A null meterNo throws a
		// NullPointerException.
		List<CaseMeterReadingInfoData> result = new ArrayList<CaseMeterReadingInfoData>();
		for (CaseMeterReadingInfoData caseMeterReading : caseMeterReadings) {
			if (meterNo.equals(caseMeterReading.getMeterno())) {
				result.add(caseMeterReading);
			}
		}
		return result;
	}

	private CaseHandlingService getCaseHandlingService() {
		// Looked up on every call instead of being injected.
		return ServiceLocator.getLocalService(CaseHandlingService.class);
	}
	
}
