package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.District;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Base for handlers that build an outgoing WorkOrder message from a work order case and its main
 * case. Subclasses supply the services, the message id and the timestamp selection used here.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
	/**
	 * The SessionContext for running EJB
	 */
	protected SessionContext objCtxt = null;
	/**
	 * Data converter for work order data
	 */
	protected BaseWorkOrderDataUtil dataUtil = new BaseWorkOrderDataUtil();
	
	/**
	 * Get the complete workorder.
	 */
	public WorkOrder _getWorkorder(String workorderCaseId, BaseCaseData caseData, BaseCaseData workorderCase,
			String latestWorkorderVersion) throws ApplicationException {

		// Starts as the case's customer and is replaced further down by the customer of the
		// installation's latest contract when one is present.
		String customerId = null;
		InstallationChangeCase fakeIcCase = null;
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		// Either case may be passed in preloaded; a null case is fetched here so later steps can
		// assume both cases are set.
		if (workorderCase == null) {
			workorderCase = caseService.getCaseDataAll(workorderCaseId);
		}
		if (caseData == null) {
			// The main case is looked up among the work order's related cases first, and fetched
			// from the service only when it is not there.
			caseData = (BaseCaseData) workorderCase.getRelatedCase(workorderCase.getMainCaseId());
			if (caseData == null) {
				caseData = caseService.getCaseDataAll(workorderCase.getMainCaseId());
			}
		}

		// ======================
		// Case Misc Info
		// ======================
		BaseCaseData tmpCase = CaseDataFactory.getInstance().getCaseData(null);
		// Misc info is keyed by the main case id, so a sub case reads the same misc values as its
		// parent.
		tmpCase.setCaseId(caseData.getMainCaseId());
		Map miscMap = getCaseHandlingService().getCaseMiscInfoMap(tmpCase);

		// ====================
		// Header information
		// ====================
		WorkOrder wo = new WorkOrder();
		wo.setData(new Data());
		Header header = new Header();
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		header.setMessageId(getWorkorderMessageId()); 
		BaseLogHandler.info(getClass().getName(), "_getWorkorder", "Creating work order with message ID: " + header.getMessageId());
		header.setMessageType("Workorder");
		// Number of the work orders
		header.setRecordCount(1);
		header.setRequestingSystem("WMS");
		// Falls back to "WMS" when there is no session context, no caller principal or a blank
		// principal name, so the requesting user is never blank.
		if (objCtxt != null && objCtxt.getCallerPrincipal() != null
				&& !StringUtil.isBlank(objCtxt.getCallerPrincipal().getName())) {
			header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
		} else {
			header.setRequestingUser("WMS");
		}
		// The message version is the version string passed in by the caller; the same value also
		// selects the mandatory and optional timestamps below.
		header.setMessageVersion(latestWorkorderVersion);
		wo.setHeader(header);

		// Set case reason name
		if (!StringUtil.isBlank(caseData.getCaseReasonId())) {
			wo.getData().setCaseReasonName(CaseUtil.getCaseReasonName(caseData.getCaseReasonId()));
		}

		// ====================
		// Task information
		// ====================
		// If parent case exists set the parent case id
		if (!caseData.getMainCaseId().equals(caseData.getCaseId())) {
			wo.getData().setBatchId(Integer.parseInt(caseData.getMainCaseId()));
		}
		wo.getData().setTaskId(Integer.parseInt(workorderCase.getCaseId()));
		wo.getData().setTaskTypeId(Integer.parseInt(workorderCase.getCaseTypeId()));
		// The type name comes from the main case's type, while the task type id comes from the
		// work order case.
		wo.getData().setTaskTypeName(CaseUtil.getCaseTypeName(caseData.getCaseTypeId()));
		
		String taskName = workorderCase.getCaseName();
        wo.getData().setTaskName( utf2xml( taskName) );
        String taskInfo = "";
        taskInfo = caseData.getCaseInfo();
		if (miscMap != null) {
			// Misc entry "36" is appended to the task info after a newline. If the case info is
			// null, string concatenation yields the text "null" followed by the value.
			CaseMiscInfoData cmiData = (CaseMiscInfoData) miscMap.get("36");
			if (cmiData != null && cmiData.getValue()!=null) {
				taskInfo += "\n " + cmiData.getValue();
			}
		}
        wo.getData().setTaskInfo( utf2xml( taskInfo));
		wo.getData().setParentTaskId(Integer.parseInt(caseData.getCaseId()));
		wo.getData().setParentTaskTypeId(Integer.parseInt(caseData.getCaseTypeId()));
		
		// Set dates
		if (workorderCase.getCaseDate()==null || workorderCase.getCaseDate().equals("")) {			
			workorderCase.setCaseDateTime(caseData.getCaseDateTime());
		}
		if (null != workorderCase.getCaseDateTime()) { 
			wo.getData().setTaskDate(workorderCase.getCaseDateTime());
		}
		wo.getData().setStatusDate(null);
		
		// valueOf throws IllegalArgumentException if the status id has no matching TaskStatusType
		// constant.
		wo.getData().setStatusId(TaskStatusType.valueOf(workorderCase.getStatusId()));
		
		wo.getData().setStatusText( utf2xml( CaseUtil.getCaseStatusText(workorderCase)));
		
		wo.getData().setServiceTypeId( workorderCase.getServiceId());
		if (workorderCase.getPerformerUnitId()!=null && !workorderCase.getPerformerUnitId().equals("")) {
			PerformerUnit performerUnit = new PerformerUnit();
			performerUnit.setPerformerUnitId(workorderCase.getPerformerUnitId());
			// The getInstance call appears to be made only for its side effect, since its return
			// value is not kept.
			ListBoxCacheManager.getInstance();
			performerUnit.setPerformerUnitName(ListBoxCacheManager.getSelectedNameFromCachList("PERFORMER_UNIT_LIST", workorderCase.getPerformerUnitId()));
			wo.getData().setPerformerUnit(performerUnit);
		}
		
		// Set contact data // Contact // Severity
		if (caseData instanceof CustomerContactCase) {
			CustomerContactCase cusConCase = (CustomerContactCase) caseData;
			if (cusConCase.getContactPerson() != null && !cusConCase.getContactPerson().equals("")) {
				wo.getData().setTaskInfo(wo.getData().getTaskInfo() + " Contact person: " + cusConCase.getContactPerson());
			}
			if(cusConCase.getSeverityId()!=null && !cusConCase.getSeverityId().equals("")) {
				wo.getData().setSeverity(CaseUtil.getSeverityName(cusConCase.getSeverityId()));
			}
		}

		// ====================
		// Timestamp list
		// ====================
		/*
		 * List mandatory timestamps
		 */
		Collection<BaseTimestampData> mandatoryTSList = getMandatoryTimestampsForWorkorder(caseData, workorderCase,
				latestWorkorderVersion);
		/*
		 * List of mandatory timestamps
		 */
		TimestampList ammTimestampList = new TimestampList();
		// The list is attached to the message before it is filled, so the message holds an empty
		// list when no timestamps exist. Mandatory timestamps are added first, then optional ones.
		wo.getData().setTimestampList(ammTimestampList);

		for (Iterator it = mandatoryTSList.iterator(); it.hasNext();) {
			BaseTimestampData mandatoryTS = (BaseTimestampData) it.next();
			TimestampInfo timestampInfo = dataUtil.getTimestamp(mandatoryTS);
			timestampInfo.setMandatory(true);

			ammTimestampList.addTimestampInfo(timestampInfo);
		}

		/*
		 * Add optional timestamps to workorder.
		 */
		Collection<BaseTimestampData> optionalTSList = getOptionalTimestampsForWorkorder(caseData, workorderCase,
				latestWorkorderVersion);
		for (Iterator it = optionalTSList.iterator(); it.hasNext();) {
			BaseTimestampData optionalTS = (BaseTimestampData) it.next();
			TimestampInfo timestampInfo = dataUtil.getTimestamp(optionalTS);
			timestampInfo.setMandatory(false);
			ammTimestampList.addTimestampInfo(timestampInfo);
		}
		
		// ====================
		// Customer information
		// ==================== 
		customerId = caseData.getCustomerId();

		
		
		// ====================
		// Installation information
		// ====================		
		InstallationBeanData instData = caseData.getInstallationInfo();
		if (instData != null) {

			// The delivery site must be set first, because the real estate, key, district and
			// configuration steps below all read it back.
			wo.getData().setDeliverySite(getDeliverySite(instData));

			// Real estate
			if (instData.getIPropertyNo() != null && !instData.getIPropertyNo().equals("")) {
				wo.getData().getDeliverySite().setRealEstate(getRealEstate(instData.getIPropertyNo()));
			}

			// A key number adds a key to the real estate's key list, creating the real estate and
			// the list if they do not exist yet.
			if (!StringUtil.isBlank(instData.getIKeyNo())) {
				RealEstate realEstate = wo.getData().getDeliverySite().getRealEstate();
				if (realEstate == null) {
					realEstate = new RealEstate();
					wo.getData().getDeliverySite().setRealEstate(realEstate);
				}
				if (realEstate.getKeyList() == null) {
					realEstate.setKeyList(new KeyList());
				}
				KeyList keyList = realEstate.getKeyList();
				Key key = new Key();
				key.setKeyNumber(instData.getIKeyNo());
				keyList.addKey(key);
			}

			// ==== Key Order id! ====
			if (miscMap != null) {
				// Misc entry "4" holds the key order id.
				CaseMiscInfoData cmiData = (CaseMiscInfoData) miscMap.get("4");
				if (cmiData != null && cmiData.getValue()!=null) {
					wo.getData().setKeyOrderId(cmiData.getValue());
				}
			}
					
			// The faked installation change case is the source of the current (ORIGINAL)
			// configuration, meter, clock and transformer end values.
			fakeIcCase = getFakedInstallationChangeCase(caseData, instData);

			// Current installation configuration
			wo.getData().getDeliverySite().setCurrentInstallationConfiguration(getCurrentInstallationConfiguration(fakeIcCase));
			
			wo.getData().getDeliverySite().getCurrentInstallationConfiguration()
					.setDeliverySiteAddress(getDeliverySiteAddress(instData));
			wo.getData().getDeliverySite().getCurrentInstallationConfiguration().setMeterAddress(getMeterAddress(instData));

			// District
			District district = new District();
			district.setDistrictId(caseData.getDistrictId());
			wo.getData().getDeliverySite().setDistrict(district);

			// ====================
			// Meter information
			// ====================
			// Customer from the latest contract of the installation
			if (fakeIcCase.getInstallationInfo() instanceof CompositeInstallationVO) {
				CompositeInstallationVO compInst = (CompositeInstallationVO) fakeIcCase.getInstallationInfo();
				if (compInst != null) {
					if (compInst.getLatestContract() != null) {
						customerId = compInst.getLatestContract().getCustomerId();
					}
				}
			}

			// Set current meter if exists
			if (fakeIcCase.getCaseMeterList("ORIGINAL").size() > 0) {
				CaseMeterInfoData currentMeter = (CaseMeterInfoData) fakeIcCase
						.getCaseMeterList("ORIGINAL").get(0);
				// Meter
				wo.getData().getDeliverySite().setCurrentMeter(getCurrentMeter(currentMeter));
		
				// ======================
				// Reading configuration
				// ======================
				wo.getData().getDeliverySite().getCurrentMeter()
						.setReadingConfiguration(getCurrentReadingConfiguration(fakeIcCase));
		
				// ================
				// Register list
				// ================
				wo.getData().getDeliverySite().getCurrentMeter()
						.setRegisterConfigurationList(getCurrentRegisterList(fakeIcCase, currentMeter, caseData, workorderCase, "ORIGINAL"));
				
				// Clock
				CaseClockInfoData currentClock = fakeIcCase.getCaseClockInfo("ORIGINAL");
				if (currentClock != null) {
					wo.getData().getDeliverySite().setCurrentClock(getCurrentClock(currentClock));
				}			
			}

			// ====================
			// New installation configuration
			// ====================
			if (forceNewInstallationInfoPopulating(caseData) && !caseData.isActiveInstallationChangeCase()) {
				BaseCaseData firstSubCase = getFirstNonWOSuberrand(caseData);
				if(firstSubCase != null) {
					caseData = firstSubCase;
				}
			}
			if (caseData.isActiveInstallationChangeCase()) {
				// isActiveInstallationChangeCase is assumed to imply the InstallationChangeCase
				// type; otherwise this cast throws ClassCastException.
				InstallationChangeCase icCase = (InstallationChangeCase) caseData;

				// ==== Changed meter info ====
				if (fakeIcCase.getCaseMeterList("CHANGED").size() > 0) {
					CaseMeterInfoData changedMeter = (CaseMeterInfoData) fakeIcCase
						.getCaseMeterList("CHANGED").get(0);
					if (changedMeter != null) {
						wo.getData().getDeliverySite().getCurrentMeter().setNewMeterConfiguration(getNewMeterConfiguration(changedMeter));
						// Whether timestamp "202" has been recorded on the work order is passed as
						// a flag to the new reading and installation configuration builders.
						wo.getData().getDeliverySite().getCurrentMeter().setNewReadingConfiguration(getNewReadingConfiguration(icCase, workorderCase.getLatestTimestamp("202") != null));
					}
				}

				// ==== New meter info ====
				if (icCase.getCaseMeterList("NEW").size() > 0) {
					CaseMeterInfoData newMeter = (CaseMeterInfoData) icCase
							.getCaseMeterList("NEW").get(0);
					wo.getData().getDeliverySite().setNewMeter(getNewMeter(newMeter));
					wo.getData().getDeliverySite().getNewMeter().setReadingConfiguration(getReadingConfigurationForNewMeter(icCase, workorderCase.getLatestTimestamp("202") != null));

					// Register list
					wo.getData().getDeliverySite().getNewMeter()
							.setRegisterConfigurationList(getNewRegisterList(icCase, caseData, newMeter));
				}
				else if (icCase.getCaseMeterList("CHANGED").size() > 0) {
					CaseMeterInfoData changedMeter = (CaseMeterInfoData) icCase
							.getCaseMeterList("CHANGED").get(0);
					if(wo.getData().getDeliverySite().getNewMeter() == null) {
						wo.getData().getDeliverySite().setNewMeter(new NewMeter());
					}
					wo.getData().getDeliverySite().getNewMeter()
							.setRegisterConfigurationList(getNewRegisterList(icCase, caseData, changedMeter));
				}
				
				
				// Set the new installation information if any exists
				wo.getData().getDeliverySite().setNewInstallationConfiguration(
						getNewInstallationConfiguration(icCase, workorderCase, workorderCase.getLatestTimestamp("202") != null));
					
				// current voltage transformer list
				List voltageTransfList = icCase.getCaseVoltageTransfInfoList("ORIGINAL");
				for (Iterator it = voltageTransfList.iterator(); it.hasNext();) {
					CaseVoltageTransfInfoData transfInfoData = (CaseVoltageTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getVoltageTransfId());
					// The end flag is read from the CHANGED record matching the current meter and
					// this transformer. This also requires a current meter, and a missing CHANGED
					// record leads to NullPointerException.
					trafo.setEndTrafo(icCase.getCaseVoltageTransfInfoData("CHANGED",
							wo.getData().getDeliverySite().getCurrentMeter().getMeterId(),
							transfInfoData.getVoltageTransfId()).getEndVoltageTransf());
					// Each transformer list is created lazily, so the message leaves it null when
					// there are no entries.
					if (wo.getData().getDeliverySite().getCurrentVoltageTrafoList() == null) {
						wo.getData().getDeliverySite().setCurrentVoltageTrafoList(new CurrentVoltageTrafoList());
					}
					wo.getData().getDeliverySite().getCurrentVoltageTrafoList().addTrafoInfo(trafo);
				}
				// current current transformer list
				List currentTransfList = icCase.getCaseCurrentTransfInfoList("ORIGINAL");
				for (Iterator it = currentTransfList.iterator(); it.hasNext();) {
					CaseCurrentTransfInfoData transfInfoData = (CaseCurrentTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getCurrentTransfId());
					trafo.setEndTrafo(icCase.getCaseCurrentTransfInfoData("CHANGED",
							wo.getData().getDeliverySite().getCurrentMeter().getMeterId(),
							transfInfoData.getCurrentTransfId()).getEndCurrentTransf());
					if (wo.getData().getDeliverySite().getCurrentCurrentTrafoList() == null) {
						wo.getData().getDeliverySite().setCurrentCurrentTrafoList(new CurrentCurrentTrafoList());
					}
					wo.getData().getDeliverySite().getCurrentCurrentTrafoList().addTrafoInfo(trafo);
				}
				// new voltage transformer list
				List newVoltageTransfList = icCase.getCaseVoltageTransfInfoList("NEW");
				for (Iterator it = newVoltageTransfList.iterator(); it.hasNext();) {
					CaseVoltageTransfInfoData transfInfoData = (CaseVoltageTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getVoltageTransfId());
					trafo.setPrimaryThroughput(transfInfoData.getPrimaryVoltage());

					CompositeVoltageTransfVO vTrafoComp = new CompositeVoltageTransfVO();
					VoltageTransfBeanData vTrafoBeanData = new VoltageTransfBeanData();
					vTrafoBeanData.setVtVoltageTransfId(transfInfoData.getVoltageTransfId());
					vTrafoComp.setVoltageTransfBeanData(vTrafoBeanData);
					// The secondary voltage is not held on the case data, so it is read from the
					// equipment service by transformer id. It is left unset if any part of the
					// lookup comes back null.
					vTrafoComp = this.getEquipmentService().getVoltageTransf(vTrafoComp);

					if (vTrafoComp != null) {
						if (vTrafoComp.getVoltageTransfBeanData() != null) {
							if (vTrafoComp.getVoltageTransfBeanData().getVtSecondaryMeterVoltage() != null) {
								trafo.setSecondaryThroughput(vTrafoComp.getVoltageTransfBeanData()
									.getVtSecondaryMeterVoltage());
							}
						}
					}
					if (wo.getData().getDeliverySite().getNewVoltageTrafoList() == null) {
						wo.getData().getDeliverySite().setNewVoltageTrafoList(new NewVoltageTrafoList());
					}
					wo.getData().getDeliverySite().getNewVoltageTrafoList().addTrafoInfo(trafo);
				}
				// new current transformer list
				List newCurrentTransfList = icCase.getCaseCurrentTransfInfoList("NEW");
				for (Iterator it = newCurrentTransfList.iterator(); it.hasNext();) {
					CaseCurrentTransfInfoData transfInfoData = (CaseCurrentTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getCurrentTransfId());
					trafo.setPrimaryThroughput(transfInfoData.getPrimaryCurrent());
					trafo.setConstant(transfInfoData.getMeasureConstant());
					if (wo.getData().getDeliverySite().getNewCurrentTrafoList() == null) {
						wo.getData().getDeliverySite().setNewCurrentTrafoList(new NewCurrentTrafoList());
					}
					wo.getData().getDeliverySite().getNewCurrentTrafoList().addTrafoInfo(trafo);
				}
				
				// The terminal id is read from the installation data, not from the case.
				if (!StringUtil.isBlank(instData.getITerminalId())) {
					NewTerminal newTerminal = new NewTerminal();
					newTerminal.setTerminalId(instData.getITerminalId());
					wo.getData().getDeliverySite().setNewTerminal(newTerminal);
				}
			} // Active
		}
		// No installation: delivery site with district only
		else if(instData == null){
			InstallationBeanData instDataNew = new InstallationBeanData();
			District districtNew = new District();
			
			wo.getData().setDeliverySite(getDeliverySite(instDataNew));
			wo.getData().getDeliverySite().setDistrict(districtNew);
			wo.getData().getDeliverySite().getDistrict().setDistrictId(caseData.getDistrictId());
		}
		
		// ====================
		// Customer data
		// ====================
		if (!StringUtil.isBlank(customerId)) {
			
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(customerId);
			CompositeCustomerVO compositeCustomer = this.getCustomerService().getCustomerAddresses(filter);
			if (compositeCustomer != null) {
				wo.getData().setCustomer(getCustomerData(compositeCustomer));
			}
		}
		
		return wo;
	}
	
	
}
