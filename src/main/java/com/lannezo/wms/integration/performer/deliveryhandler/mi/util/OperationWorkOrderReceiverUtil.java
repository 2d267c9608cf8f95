/*
 * Copies values from an operation work order report into an installation change case. Every method
 * reads only the first delivery site entry (index 0) of the report. Most methods cast the case to
 * InstallationChangeCase and write into its CHANGED or NEW sections, using the ORIGINAL section as
 * the record of what was there before. When a timestamp requires data that the report lacks,
 * throwMissingDataException raises an InvalidWorkorderException naming the timestamp and the
 * missing field. Apart from handleVerificationResult, which creates a verification record through
 * a service, the methods work by setting fields on the case objects they are given.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.util;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.TrafoList;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Holds only static helpers; each takes the report and the case it should update, and keeps no
 * state between calls.
 */
public class OperationWorkOrderReceiverUtil {
	

	/**
	 * Populates the changed installation info with the self reading value
	 * from the new delivery site config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws InvalidWorkorderException
	 *             if no newDeliverySiteConfig exist.
	 */
	public static void populateAndSaveSelfRead(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws InvalidWorkorderException {
		// Only the first delivery site is examined; a missing new config raises the timestamp 234
		// error before the config is dereferenced below.
		if (workOrderReport.getData().getDeliverySiteList()
				.getDeliverySiteInfoList(0).getNewDeliverySiteConfig() == null) {
			throwMissingDataException("new selfreading value", "234");
		} else {
			// The cast requires an installation change case; any other case type fails here with
			// ClassCastException.
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseInstallationInfoData changedInst = icCase
					.getCaseInstallationInfo("CHANGED");
			NewDeliverySiteConfig newDeliverySiteConf = workOrderReport
					.getData().getDeliverySiteList()
					.getDeliverySiteInfoList(0).getNewDeliverySiteConfig();
			// The boolean is stored as "Y" or "N" on the CHANGED installation info; for example, a
			// report with selfReading true gives "Y".
			changedInst.setSelfReading(newDeliverySiteConf.getSelfReading() ? "Y"
					: "N");
		}
	}

	/**
	 * Records the reported meter id as the case's NEW meter, but only for an active installation
	 * change case and only when the id differs from the first ORIGINAL meter or there is no
	 * original meter. A reported meter with the same number as the original counts as no change
	 * and leaves the case untouched. Capacity comes from the report when it is nonzero, and
	 * otherwise from the locally looked-up meter if one was found.
	 */
	public static void populateAndSaveNewMeter(
			OperationWorkOrderReport workorder, BaseCaseData caseData)
			throws ApplicationException {
		// Any other kind of case is skipped without error.
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;

			if (workorder.getData().getDeliverySiteList()
					.getDeliverySiteInfoList(0).getNewMeterConfig() != null) {
				NewMeterConfig newMeter = workorder.getData()
						.getDeliverySiteList()
						.getDeliverySiteInfoList(0).getNewMeterConfig();
				CaseMeterInfoData caseMeterNew;
				caseMeterNew = null;

				// A null or empty meter id means no new meter was reported, and nothing is
				// written.
				if (newMeter != null && newMeter.getMeterId() != null
						&& !newMeter.getMeterId().equals("")) {
					/* Set the New Meter */
					boolean newMeterAdded = false;
					// With no original meter, every reported id counts as new; otherwise only the
					// first original meter is compared. For example, original "A1" and reported
					// "A1" leave newMeterAdded false, so nothing is written.
					if (icCase.getCaseMeterList(
							"ORIGINAL").size() == 0) {
						newMeterAdded = true;
					} else {
						CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase
								.getCaseMeterList(
										"ORIGINAL")
								.get(0);
						if (!orgMeter.getMeterno().equals(
								newMeter.getMeterId())) {
							newMeterAdded = true;
						}
					}

					if (newMeterAdded) {
						// When the NEW list is empty, getCaseMeter is asked for a NEW meter with
						// this id, passing true. Otherwise the first existing NEW meter is reused
						// and its number is overwritten below.
						if (icCase.getCaseMeterList(
								"NEW").size() == 0) {
							caseMeterNew = icCase.getCaseMeter(
									"NEW",
									newMeter.getMeterId(), true);
						} else {
							caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList(
									"NEW").get(0);
						}

						// If new meter is TEMP, set meter number from work order
						if (caseMeterNew.getMeterno().equals("TEMP")) {
							// Counters that still point at a placeholder "TEMP" meter are
							// repointed to the real id before the meter itself is renumbered.
							// After the renumbering, the "TEMP" check on caseMeterNew could no
							// longer be made.
							for (CaseCounterInfoData ccData : icCase
									.getCaseCounterList("NEW")) {
								if (ccData.getMeterNo().equals("TEMP")) {
									ccData.setMeterNo(newMeter.getMeterId());
								}
							}
						}
						caseMeterNew.setMeterno(newMeter.getMeterId());

						// mbd stays null unless internal resources are enabled and the lookup
						// finds the meter; it is also the capacity fallback below.
						MeterBeanData mbd = null;
						// Look up the meter in local resources when configured to use them
						if (WMSConfig.getServerProperty().getUseInternalResources()) {
							mbd = ServiceProvider.getInstallationChangeServiceLocal().getMeter(
									newMeter.getMeterId());
							// The function id is copied only when the looked-up value is
							// non-blank, so an existing value on the case meter is not cleared.
							if (mbd != null && !StringUtil.isBlank(mbd.getMFunctionId())) {
								caseMeterNew.setFunctionId(mbd.getMFunctionId());
							}
						}

						// A report capacity of 0 counts as not supplied. For example, capacity 0
						// with a found meter takes both capacity fields from that meter, while a
						// nonzero capacity writes String.valueOf of the report's capacity and
						// decimal. With capacity 0 and no meter found, both fields are left as
						// they were.
						if (newMeter.getCapacity() != 0) {
							caseMeterNew.setCapacity(String.valueOf(newMeter
									.getCapacity()));
							caseMeterNew.setCapacityDecimal(String
									.valueOf(newMeter.getCapacityDecimal()));
						} else if (mbd != null) {
							caseMeterNew.setCapacity(mbd.getMCapacity());
							caseMeterNew
									.setCapacityDecimal(mbd.getMCapacityDecimal());
						}
					} // END if(newMeterAdded)

				} // END capacity and meter check
			}
		}
	}

	/**
	 * Throws an {@link InvalidWorkorderException} indicating missing data in a
	 * workorder.
	 * @param missingFieldName
	 * @param timestampId
	 * @throws InvalidWorkorderException
	 */
	public static void throwMissingDataException(String missingFieldName,
			String timestampId) throws InvalidWorkorderException {
		// For ("new reading info value", "1016") the message reads: Timestamp 1016 is set but
		// there is no new reading info value in the work order report.
		InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp "
				+ timestampId + " is set but there is no " + missingFieldName
				+ " in the work order report.");
		// Every missing-data error carries this same response code; only the message tells the
		// timestamps apart. The method never returns normally, so callers continue only in their
		// else branches.
		iex.setResponseErrorCode(999920000);
		throw iex;
	}

	/**
	 * Updates the installation category level with the value from
	 * the workorder report.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updateCategoryLevel(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		NewDeliverySiteConfig newInstConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getNewDeliverySiteConfig();
		// A missing new config raises the timestamp 1015 error.
		if (newInstConfig == null) {
			throwMissingDataException("new categoryId or categoryText value",
					"1015");
		} else {
			String categoryLevel = null;
			// A blank category id means the report gave only a text. That text is matched
			// case-insensitively against the names in the cached category list, and the first
			// match's id is used; for example, text "high" matches a cached name "High". If
			// nothing matches, categoryLevel stays null and null is written to the case.
			if (StringUtil.isBlank(newInstConfig.getDeliverySiteCategoryId())) {
				List<ListBoxBeanData> categoryLevels = (List<ListBoxBeanData>) ListBoxCacheManager
						.getInstance().getCachedObject("INST_CATEGORY_LEVEL_LIST");
				for (ListBoxBeanData catLevel : categoryLevels) {
					if (newInstConfig.getDeliverySiteCategoryText()
							.equalsIgnoreCase(catLevel.getName())) {
						categoryLevel = catLevel.getId();
						break;
					}
				}
			} else {
				// A given id is used as is, without being checked against the cached list.
				categoryLevel = newInstConfig.getDeliverySiteCategoryId();
			}

			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseInstallationInfoData changedInst = icCase
					.getCaseInstallationInfo("CHANGED");
			changedInst.setCategoryLevel(categoryLevel);
		}
	}

	/**
	 * 
	 * Updates the installation change info with the reading info from
	 * the new delivery site config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updateReadingInfo(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		NewDeliverySiteConfig newDeliverySiteConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getNewDeliverySiteConfig();
		// A missing new config raises the timestamp 1016 error.
		if (newDeliverySiteConfig == null) {
			throwMissingDataException("new reading info value", "1016");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseInstallationInfoData changedInst = icCase
					.getCaseInstallationInfo("CHANGED");
			// The reading info is copied unchanged onto the CHANGED installation info, including a
			// null value.
			changedInst.setReadingInfo(newDeliverySiteConfig.getReadingInfo());
		}
	}

	/**
	 * Updates the changed meter with the primary aligned value from
	 * the new delivery site config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updatePrimaryAligned(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		NewDeliverySiteConfig newDeliverySiteConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getNewDeliverySiteConfig();
		// A missing new config raises the timestamp 1020 error.
		if (newDeliverySiteConfig == null) {
			throwMissingDataException("new primary aligned value", "1020");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;

			CaseMeterInfoData changedMeter = icCase
					.getCaseMeter("CHANGED");
			// If the case has no CHANGED meter, the flag is dropped without error.
			if (changedMeter != null) {
				// The report's primaryAdaptedCategory flag becomes "Y" when true and "N" when
				// false on the CHANGED meter.
				changedMeter.setPrimaryAligned(newDeliverySiteConfig
						.getPrimaryAdaptedCategory() ? "Y" : "N");
			}
		}
	}

	/**
	 * Updates the installation change info with the heated meter placement flag
	 * from the new delivery site config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updateHeatedMeterPlacement(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		NewDeliverySiteConfig newDeliverySiteConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getNewDeliverySiteConfig();
		// A missing new config raises the timestamp 1021 error.
		if (newDeliverySiteConfig == null) {
			throwMissingDataException("new heated meter board value", "1021");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseInstallationInfoData changedInst = icCase
					.getCaseInstallationInfo("CHANGED");
			// The flag is stored as "Y" or "N" on the CHANGED installation info.
			changedInst.setHeatedMeterPlacement(newDeliverySiteConfig
					.getHeatedMeterPlacement() ? "Y" : "N");
		}
	}

	/**
	 * Updates the new case counters with the consumption patterns from the new meter config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updateMeterFunction(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		// The presence check is on the new delivery site config; the new meter config read below
		// may still be null, and then nothing changes.
		if (workOrderReport.getData().getDeliverySiteList()
				.getDeliverySiteInfoList(0).getNewDeliverySiteConfig() == null) {
			throwMissingDataException("new meter function value", "1022");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			NewMeterConfig newMeter = workOrderReport.getData()
					.getDeliverySiteList()
					.getDeliverySiteInfoList(0).getNewMeterConfig();

			if (newMeter != null && newMeter.getRegisterList() != null
					&& newMeter.getRegisterList().getRegisterListItem() != null
					&& newMeter.getRegisterList().getRegisterListItem().length > 0) {
				RegisterListItem[] listItem = newMeter.getRegisterList()
						.getRegisterListItem();
				// NEW counters are paired with register items by position, so the first counter
				// goes with item 0, the second with item 1, and so on. Counters beyond the item
				// count, and items with a blank consumption pattern, leave the counter's pattern
				// unchanged. Items with no matching counter are ignored. For example, 3 counters
				// and items with patterns "A" and "" give counter 0 the pattern "A", while
				// counters 1 and 2 keep theirs.
				int counter = 0;
				Iterable<CaseCounterInfoData> counterList = icCase
						.getCaseCounterList("NEW");
				for (CaseCounterInfoData ccData : counterList) {
					if (counter < listItem.length
							&& !StringUtil.isBlank(listItem[counter]
									.getConsumptionPattern())) {
						ccData.setConsumptionPatt(listItem[counter]
								.getConsumptionPattern());
					}
					counter++;
				}
			}
		}
	}
	
	/**
	 * Updates the changed case counters of the meter with the debit constant value
	 * from the current meter config.
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void updateMeterConstant(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		CurrentMeterConfig currentMeterConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getCurrentMeterConfig();
		// Any of these four conditions raises the timestamp 1017 error; a register list with zero
		// items counts as missing.
		if (currentMeterConfig == null
				|| StringUtil.isBlank(currentMeterConfig.getMeterId())
				|| currentMeterConfig.getRegisterList() == null
				|| currentMeterConfig.getRegisterList().getRegisterListItemCount() <= 0) {
			throwMissingDataException(
					"CurrentMeterConfig or RegisterList for update meter constant",
					"1017");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			NewMeterConfig newMeterConfig = workOrderReport.getData()
					.getDeliverySiteList().getDeliverySiteInfoList(0)
					.getNewMeterConfig();
			String meterNo;
			// Counters are looked up under the new meter's id when the report gives one, and
			// otherwise under the current meter's id.
			if (newMeterConfig != null
					&& !StringUtil.isBlank(newMeterConfig.getMeterId())){
			    meterNo = newMeterConfig.getMeterId();
			}
			else {
			    meterNo = currentMeterConfig.getMeterId();
			}
			for (RegisterListItem registerListItem : currentMeterConfig
					.getRegisterList().getRegisterListItem()) {
				// A blank SVK code aborts the update with an exception, but counters already
				// updated earlier in the loop keep their changes.
				if (StringUtil.isBlank(registerListItem.getSvkCode())) {
					throwMissingDataException("SvkCode for update meter constant",
							"1017");
				}
				// The counter number is mapped from the SVK code
				String counterNumber = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(registerListItem.getSvkCode());
				// Both lookups use the same meter number and mapped counter number, so each
				// CHANGED counter is paired with the ORIGINAL counter for the same register.
				CaseCounterInfoData counterForUpdate = icCase.getCaseCounterForCaseMeter("CHANGED", meterNo, counterNumber);
				CaseCounterInfoData originalCaseCounter = icCase.getCaseCounterForCaseMeter("ORIGINAL", meterNo, counterNumber, false);
				// The constant is stored as String.valueOf of the report value; for example, 100
				// becomes "100".
				counterForUpdate.setDebitConstant(String.valueOf(registerListItem.getConstant()));
				counterForUpdate.setCounterNo(counterNumber);
				// counter code and measurand id are taken from the original counter
				counterForUpdate.setCounterCode(originalCaseCounter.getCounterCode());
				counterForUpdate.setMeasurandId(originalCaseCounter.getMeasurandId());
			}
			icCase.getCaseMeter("CHANGED",
					meterNo, true);
		}
	}

	/**
	 * Updates the installation change info with the new values for the current trafos from the "current delivery site config".
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void disconnectCurrentTrafos(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		CurrentDeliverySiteConfig delSiteConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getCurrentDeliverySiteConfig();
		// A missing config, a missing list or an empty transformer list raises the timestamp 1018
		// error.
		if (delSiteConfig == null || delSiteConfig.getCurrentTrafoList() == null
				|| delSiteConfig.getCurrentTrafoList().getTrafoList().length == 0) {
			throwMissingDataException("current trafos values", "1018");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			// copy all current transformers from the original info to the changed info
			List<CaseCurrentTransfInfoData> originalCurrentTrafos = icCase.getCaseCurrentTransfInfoList("ORIGINAL");
			if (originalCurrentTrafos == null || originalCurrentTrafos.isEmpty()){
			    // when there are no original current trafos, there is nothing to do
			    return;
			}
			TrafoList[] currentTrafosToRemove = delSiteConfig.getCurrentTrafoList().getTrafoList();
			List<CaseCurrentTransfInfoData> changedTrafos = new ArrayList<CaseCurrentTransfInfoData>();
			CaseCurrentTransfInfoData changedCurrentTrafo;
			// Each ORIGINAL current transformer gets a fresh CHANGED copy with its meter, id and
			// case id, marked "0" for both beforeChange and end. The copy is marked ended ("1")
			// when its id matches any id listed in the report, ignoring case. For example,
			// originals CT1 and CT2 with a report listing "ct2" give CT1 end "0" and CT2 end "1".
			// Listed ids that match no original have no effect.
			for (CaseCurrentTransfInfoData originalTrafo : originalCurrentTrafos){
    			changedCurrentTrafo = new CaseCurrentTransfInfoData();
    			changedCurrentTrafo.setMeterNo(originalTrafo.getMeterNo());
    			changedCurrentTrafo.setCurrentTransfId(originalTrafo.getCurrentTransfId());
    			changedCurrentTrafo.setCaseId(originalTrafo.getCaseId());
    			changedCurrentTrafo.setEndCurrentTransf("0");//default
    			changedCurrentTrafo.setBeforeChange("0");
			    for (TrafoList cTrafoToRemove : currentTrafosToRemove){
			        if (originalTrafo.getCurrentTransfId().equalsIgnoreCase(cTrafoToRemove.getTrafoId())){
			            changedCurrentTrafo.setEndCurrentTransf("1");
			            break;
			        }
			    }
			    changedTrafos.add(changedCurrentTrafo);
			}
			// The CHANGED list holds one entry per ORIGINAL transformer, in the same order.
			icCase.setCaseCurrentTransfInfoList("CHANGED", changedTrafos);
		}
	}

	/**
	 * Updates the installation change info with the new values for the voltage trafos from the "current delivery site config".
	 * 
	 * @param workOrderReport
	 * @param caseData
	 * @throws ApplicationException
	 */
	public static void disconnectVoltageTrafos(
			OperationWorkOrderReport workOrderReport, BaseCaseData caseData)
			throws ApplicationException {
		CurrentDeliverySiteConfig delSiteConfig = workOrderReport.getData()
				.getDeliverySiteList().getDeliverySiteInfoList(0)
				.getCurrentDeliverySiteConfig();
		// A missing config, a missing list or an empty voltage transformer list raises the
		// timestamp 1019 error.
		if (delSiteConfig == null || delSiteConfig.getVoltageTrafoList() == null
				|| delSiteConfig.getVoltageTrafoList().getTrafoList().length == 0) {
			throwMissingDataException("voltage trafos values", "1019");
		} else {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            // copy all voltage transformers from the original info to the changed info
            List<CaseVoltageTransfInfoData> originalVoltageTrafos = icCase.getCaseVoltageTransfInfoList("ORIGINAL");
            if (originalVoltageTrafos == null || originalVoltageTrafos.isEmpty()){
                // when there are no original voltage trafos, there is nothing to do
                return;
            }
            TrafoList[] voltageTrafosToRemove = delSiteConfig.getVoltageTrafoList().getTrafoList();
            List<CaseVoltageTransfInfoData> changedTrafos = new ArrayList<CaseVoltageTransfInfoData>();
            CaseVoltageTransfInfoData changedVoltageTrafo;
            // Voltage transformers are copied and marked the same way as current transformers:
            // beforeChange "0", and end "1" only when the id is listed in the report, ignoring
            // case.
            for (CaseVoltageTransfInfoData originalTrafo : originalVoltageTrafos){
                changedVoltageTrafo = new CaseVoltageTransfInfoData();
                changedVoltageTrafo.setMeterno(originalTrafo.getMeterno());
                changedVoltageTrafo.setVoltageTransfId(originalTrafo.getVoltageTransfId());
                changedVoltageTrafo.setCaseId(originalTrafo.getCaseId());
                changedVoltageTrafo.setEndVoltageTransf("0");//default
                changedVoltageTrafo.setBeforeChange("0");
                for (TrafoList cTrafoToRemove : voltageTrafosToRemove){
                    if (originalTrafo.getVoltageTransfId().equalsIgnoreCase(cTrafoToRemove.getTrafoId())){
                        changedVoltageTrafo.setEndVoltageTransf("1");
                        break;
                    }
                }
                changedTrafos.add(changedVoltageTrafo);
            }
            // As with current transformers, the CHANGED list has one entry per ORIGINAL voltage
            // transformer, in the same order.
            icCase.setCaseVoltageTransfInfoList("CHANGED", changedTrafos);
		}
	}

	/**
     * Saves the meter verification result to DB.
     * 
     * @param verificationTS
     * @param caseData
     * @throws ApplicationException
     */
	public static void handleVerificationResult(ActionInfo verificationTS,
			BaseCaseData caseData) throws ApplicationException {

		// A null action means there is no verification to record, and the method does nothing.
		if (verificationTS != null) {
	        VerificationBeanData verData = new VerificationBeanData();
	        // The record is keyed by the case's installation id and network, with the action date
	        // formatted through DateUtil.
	        verData.setVerInstallationId(caseData.getInstallationId());
	        verData.setVerNetwork(caseData.getNetwork());
	        verData.setVerVerificationDate(DateUtil.formatDate(verificationTS.getActionDate()));
	        // A fixed comment of "1000" sets status "1" and "1041" sets status "2". Any other
	        // comment leaves the status unset, but the record is still created.
	        if ("1000".equals(verificationTS.getActionFixedComment())){
	            verData.setVerStatus("1");
	        }
	        else if ("1041".equals(verificationTS.getActionFixedComment())){
	            verData.setVerStatus("2");
	        }
	        
	        // Any failure from the verification service is rethrown as an ApplicationException
	        // with a fixed message, without the original exception as its cause.
	        try {
            	ServiceProvider.getVerificationService().create(verData);
            } catch (Exception e) {
            	throw new ApplicationException("Error when saving verification result.");
            } 
		}
	}
}
