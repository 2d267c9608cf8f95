package com.lannezo.wms.amm.ejb.service;

import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.amm.populator.AmmWorkOrderPopulator;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.properties.WMSConfig;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class AmmServiceBean implements SessionBean  {

	public SessionContext objCtxt;

	/**
	 * Builds an AMM work order from a case and its installation data, filling in
	 * header, task, customer, meter and register details.
	 */
	public WorkOrder _getAmmWorkorder(String workorderCaseId, BaseCaseData caseData, BaseCaseData workorderCase, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

		CaseHandlingServiceLocal caseService = this.getCaseService();
		// The passed-in workorderCase is replaced by a fresh load here, so only workorderCaseId
		// decides which work order case is used.
		workorderCase = caseService.getCaseDataAll(workorderCaseId);

		// Load caseData if it is not set
		if (caseData == null) {

			// The related case already held by the work order case is tried first; the service
			// load below runs only when that lookup returns null.
			caseData = (BaseCaseData) workorderCase.getRelatedCase(workorderCase.getMainCaseId());
			if (caseData == null) {
				caseData = caseService.getCaseDataAll(workorderCase.getMainCaseId());
			}
		}
		
		if(caseData.getInstallationInfo() == null) {
			// This must run before instData is read below, because it may fill in the installation
			// info that the rest of the method works from.
			this.setInstInfo(workorderCase, caseData);
		}

		InstallationBeanData instData = caseData.getInstallationInfo();
		ServisBeanData servisData = null;

		// A servis lookup happens only for a non-blank servis number, filtered on both the servis
		// number and the GIS server id.
		if (instData != null && (instData.getIServisNo() != null) && !instData.getIServisNo().equals("")) {
			ServisBeanData servisFilter = new ServisBeanData();
			servisFilter.setSServisNo(instData.getIServisNo());

			servisFilter.setSGisServerId(instData.getIGisServerId());
			servisData = getServisService().getServis(servisFilter);

			// A returned servis with a blank number is treated as "not found", so getDeliverySite
			// is called with null.
			if (servisData.getSServisNo() == null || servisData.getSServisNo().equals("")) {
				servisData = null;
			}
		}

		WorkOrder wo = new WorkOrder();
		wo.setData(new Data());

		// header
		Header header = new Header();

		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		// The message id is fetched once and logged here, so the log line can be matched to the
		// sent work order.
		header.setMessageId(getWorkorderMessageId());
		BaseLogHandler.info(this.getClass().getName(), "_getAmmWorkorder", "Creating workorder - Message ID: " + header.getMessageId());

		header.setMessageType("Workorder");
		header.setRecordCount(1);

		header.setRequestingSystem("WMS");

		// The requesting user is the EJB caller principal, so this needs a caller context.
		header.setRequestingUser(this.objCtxt.getCallerPrincipal().getName());

		header.setMessageVersion(this.getLatestWorkorderVersion());
		wo.setHeader(header);

		// task
		wo.getData().setBatchId(caseData.getMainCaseId());
		wo.getData().setTaskName(utf2xml(workorderCase.getCaseName()));
		// Prefix the task info with the old installation id
		String taskInfo = "";
		try{
			String oldInstallationIdInfo = "";
			oldInstallationIdInfo = "Old InstallationId = "+instData.getIInstallationIdOld()+". ";
			if (oldInstallationIdInfo != null) {
				taskInfo = oldInstallationIdInfo;
			}
			taskInfo += utf2xml(workorderCase.getCaseInfo());
			// Example: a 25-character prefix plus 2100 characters of case info gives 2125
			// characters, which is cut to the first 2000.
			if (taskInfo != null && taskInfo.length() > 2000) { // task info is limited to 2000 characters
				taskInfo = taskInfo.substring(0, 2000);
			}
		}catch(Exception e){
			BaseLogHandler.log(this.getClass().getName(), "_getAmmWorkorder",
					"Exception adding the old installationId to TaskInfo in WorkOrder", e);
		}
		wo.getData().setTaskInfo(taskInfo);
		wo.getData().setStatusDate(null);
		wo.getData().setStatusId(TaskStatusType.valueOf(workorderCase.getStatusId()));
		wo.getData().setStatusText(utf2xml(CaseUtil.getCaseStatusText(workorderCase)));
		wo.getData().setServiceTypeId(workorderCase.getServiceId());

		if (caseData instanceof CustomerContactCase) {
			CustomerContactCase cusConCase = (CustomerContactCase) caseData;

			if (cusConCase.getAmmIncidentReferenceNumber() != null && !cusConCase.getAmmIncidentReferenceNumber().equals("")) {
				wo.getData().setSupplierTaskId(cusConCase.getAmmIncidentReferenceNumber());
			}
			if(cusConCase.getContactPerson() != null && !cusConCase.getContactPerson().equals("")) {
				// The contact person is appended after the 2000-character cut, so it does not
				// count against that limit.
				wo.getData().setTaskInfo(wo.getData().getTaskInfo() + " Contact person: " + cusConCase.getContactPerson());
			}
			if(cusConCase.getSeverityId() != null && !cusConCase.getSeverityId().equals("")) {
				wo.getData().setSeverity(CaseUtil.getSeverityName(cusConCase.getSeverityId()));
			}
			else {
				// Without a severity id, the severity named by id "3" is used, as it is for all
				// non-contact cases below.
				wo.getData().setSeverity(CaseUtil.getSeverityName("3"));
			}
		}
		else {
			wo.getData().setSeverity(CaseUtil.getSeverityName("3"));
		}

		//fetch milestoneAreaId from planrollout
		CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
		if (caseData.getCaseTypeId().equals(String.valueOf(157))
				|| caseData.getCaseTypeId().equals(String.valueOf(157))) {

			// The milestone area is set only when the plan rollout holds exactly one AMM info row;
			// zero or several rows leave it unset.
			caseAmmInfo.setCaseId(caseData.getMainCaseId());
			Collection collectiontOfAmmInfo=getPlanRollOutService().loadCaseAmmInfo(caseAmmInfo, false);
			if(collectiontOfAmmInfo.size()==1){
				Iterator it=collectiontOfAmmInfo.iterator();
				PlanRollOutListData  planRollOutListData=(PlanRollOutListData)it.next();
				wo.getData().setMilestoneAreaId(planRollOutListData.getAmmArea());
			}
		}else{
			String msaId = caseData.getMSAId();
			
			// The case's own MSA id is passed to the lookup, and the result replaces it.
			msaId = this.getPlanRollOutService().getMSAForDeliverySite(caseData.getNetwork(), caseData.getInstallationInfo().getIReadingArea(), caseData.getInstallationInfo().getIPostCode(), msaId);					
			
			// Case type 211 does not send MilestoneAreaId.
			if(msaId!=null && !"".equalsIgnoreCase(msaId) && !workorderCase.getCaseTypeId().equalsIgnoreCase(String.valueOf(211))){
				wo.getData().setMilestoneAreaId(msaId);
			}
		}
		wo.getData().setTaskId(workorderCase.getCaseId());
		wo.getData().setTaskTypeId(workorderCase.getCaseTypeId());

		AmmWorkOrderPopulator ammWorkOrderPopulator = new AmmWorkOrderPopulator(delHandler);

		wo.getData().setTimestampList(ammWorkOrderPopulator.populateTimestampList(caseData, workorderCase));

		// deliverySite

		if (instData != null) {
			wo.getData().setDeliverySite(this.getDeliverySite(instData, servisData));

			try {
				if (WMSConfig.isKeyservicePropertyActive()) {
					PropertyKeyVO pkVO = null;
					String keys = null;
					PropertyKeyServiceLocal propertyKeyService = this.getPropertyKeyService();
					Collection keysC = propertyKeyService.getPropertyKeys(instData.getIPropertyNo());
					Iterator keyIter = keysC.iterator();
					KeyList keyList = null;
					if (!keyIter.hasNext()) {
						keyList = new KeyList();
						Key key = new Key();
						key.setKeyNumber(instData.getIKeyNo());
						keyList.addKey(key);
					}

					else {
						keyList = new KeyList();

						while (keyIter.hasNext()) {
							pkVO = (PropertyKeyVO)keyIter.next();

							Key key = new Key();
							key.setKeyNumber(pkVO.getCustomerKeyBeanData().getCkeKeyNumber());
							keyList.addKey(key);
						}
					}

					if (keyList != null) {
						wo.getData().getDeliverySite().setKeyList(keyList);
					}

					//get order id
					BaseCaseData tmpCase = CaseDataFactory.getInstance().getCaseData(null);
					tmpCase.setCaseId(caseData.getMainCaseId());
					Map miscMap = this.getCaseService().getCaseMiscInfoMap(tmpCase);

					// Misc info entry "4" holds the key order id; a missing entry or a null value
					// leaves it unset.
					if(miscMap != null && miscMap.get("4") != null) {
						CaseMiscInfoData cmiData = (CaseMiscInfoData)miscMap.get("4");
						if(cmiData.getValue() != null) {
							wo.getData().getDeliverySite().setKeyOrderId(cmiData.getValue());
						}
					}
				}
			} catch (FinderException fe) {
			}
		}

		// Start installation change
		InstallationChangeCase fakeIcCase = null;

		// An active installation change case is used as it is. Any other case is wrapped in a
		// type-157 installation change case with an empty case id, so the meter and counter code
		// below can read every case the same way.
		if (caseData.isActiveInstallationChangeCase()) {
			fakeIcCase = (InstallationChangeCase) caseData;
		} else {
			fakeIcCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(Integer.parseInt("157"));
			CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
					objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
			fakeIcCase.setBaseCaseData(caseData);
			fakeIcCase.setCaseId("");
			if (instData != null) {
				// Composite installation info is reused as it is; other installation info is
				// converted through the handler, which must be a WMSCaseServiceHandler.
				if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
					fakeIcCase.setInstallationInfo(caseData.getInstallationInfo());
				} else {
					((WMSCaseServiceHandler) handler).populateInstallationInfo(fakeIcCase, caseData
							.getInstallationInfo());
				}
				MoveInstallationDataToCaseFunction mo = new MoveInstallationDataToCaseFunction(handler, null);
				// The installation's meters and counters are copied into the "ORIGINAL" list,
				// which is the default list read below.
				mo.moveInstallationDataToCase(fakeIcCase, "ORIGINAL");
			}
		}
		// End installation change

		//Composite installation
		CompositeInstallationVO compInst = null;
		// compInst is set only for composite installations and is used later to pick the customer
		// from the latest contract.
		if (fakeIcCase.getInstallationInfo() instanceof CompositeInstallationVO) {
			compInst = (CompositeInstallationVO)fakeIcCase.getInstallationInfo();
		}

		if (instData != null) {

			// These case types get new installation and reading configurations. Type 471 gets only
			// a new reading configuration. All other types get the current configurations.
			if (caseData.isCaseType(Integer.parseInt("180")) || caseData.isCaseType(Integer.parseInt("160"))
					|| caseData.isCaseType(Integer.parseInt("170"))
					|| (caseData.isCaseType(Integer.parseInt("174")) && workorderCase.isCaseType(Integer
							.parseInt("235")))) {
				wo.getData().setNewInstallationConfiguration(this.getNewInstallationConfiguration(fakeIcCase, true));
				wo.getData().setNewReadingConfiguration(this.getNewReadingConfiguration(fakeIcCase, workorderCase,
						true));
			} else if (caseData.isCaseType(Integer.parseInt("471"))) {
				wo.getData().setNewReadingConfiguration(this.getNewReadingConfiguration(fakeIcCase, workorderCase,
						true));
			} else {
				wo.getData().setCurrentInstallationConfiguration(this.getCurrentInstallationConfiguration(fakeIcCase));
				wo.getData().setCurrentReadingConfiguration(this.getCurrentReadingConfiguration(fakeIcCase));
			}

			wo.getData().setDeliverySiteAddress(this.getDeliverySiteAddress(instData));
			wo.getData().setMeterAddress(this.getMeterAddress(instData));

			CaseMeterInfoData meterToChange = null;
			String caseMeterListType = "ORIGINAL";

			// The default "ORIGINAL" list is overridden only for work order type 203: parent type
			// 157 reads "PRESENT" and parent type 471 reads "NEW".
			if (workorderCase.isCaseType(Integer.parseInt("203"))) {
				if (caseData.isCaseType(Integer.parseInt("157"))) {
					caseMeterListType = "PRESENT";
				} else if (caseData.isCaseType(Integer.parseInt("471"))) {
					caseMeterListType = "NEW";
				}
			}

			if(fakeIcCase.getCaseMeterList(caseMeterListType).size() > 0) {
				// Only the first meter in the chosen list is sent.
				meterToChange = (CaseMeterInfoData)fakeIcCase.getCaseMeterList(caseMeterListType).get(0);
			}

			//Add the current meter to the work order.
			if (meterToChange != null) {
				wo.getData().setCurrentMeter(this.getCurrentMeter(meterToChange));
			}

			MeterReadingEstimationVO estimationVO = null;

			if(meterToChange != null) {
				MeterReadingVO mrVOFilter = new MeterReadingVO();

				// Read date precedence: the parent case date, then the work order case date, then
				// today.
				if ((caseData.getCaseDate() != null) && !caseData.getCaseDate().equals("")) {
					mrVOFilter.setReadDt(caseData.getCaseDate());
				} else if ((workorderCase.getCaseDate() != null) && !workorderCase.getCaseDate().equals("")) {
					mrVOFilter.setReadDt(workorderCase.getCaseDate());
				} else {
					mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());
				}

				mrVOFilter.setInstallationId(caseData.getInstallationId());
				mrVOFilter.setNetwork(caseData.getNetwork());

				mrVOFilter.setIdMeterReason("1");

				// The meter must have at least one counter in the chosen list. Counter "1" feeds
				// measurandId and any other counter feeds measurandIdLL. Example: counters "1" and
				// "2" set both, and two counters both numbered "1" leave the second one's value.
				CaseCounterInfoData ccData1 = (CaseCounterInfoData) fakeIcCase.getCaseCountersForCaseMeter(
						caseMeterListType, meterToChange.getMeterno()).get(0);
				if (ccData1.getCounterNo().equals("1")) {
					mrVOFilter.setMeasurandId(ccData1.getMeasurandId());
				} else
					mrVOFilter.setMeasurandIdLL(ccData1.getMeasurandId());

				// If there are two counters, set the measurand id from the second counter as well
				if (fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).size() == 2) {
					CaseCounterInfoData ccData2 = (CaseCounterInfoData) fakeIcCase.getCaseCountersForCaseMeter(
							caseMeterListType, meterToChange.getMeterno()).get(1);
					if (ccData2.getCounterNo().equals("1")) {
						mrVOFilter.setMeasurandId(ccData2.getMeasurandId());
					} else
						mrVOFilter.setMeasurandIdLL(ccData2.getMeasurandId());
				}

				//Look for old readings in MeterReadingVO to estimate meterReadings correct
				Collection meterReadings = this.getMeterReadingService().getMeterReadingsByInstallation(fakeIcCase.getInstallationId(),meterToChange.getMeterno(),null,null);
				MeterReadingVO lastReading = null;
				if (meterReadings.size()>0){
					// The first returned reading is used as the last reading.
					lastReading = (MeterReadingVO)meterReadings.iterator().next();
				}
				if(lastReading != null){
					// With a stored reading, the value, maximum and minimum are all set to that
					// reading, giving a zero-width range. The filter built above is used only when
					// no reading exists.
					estimationVO = new MeterReadingEstimationVO();
					estimationVO.setMeterReadingHL(lastReading.getMeterReading());
					estimationVO.setMeterReadingLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMaxValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMaxValueLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMinValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMinValueLL(lastReading.getMeterReadingLL());
				}
				else{
					estimationVO = this.getMeasurandService().calculateMeterReading(mrVOFilter);

				}
			}

			if(meterToChange != null) {
				wo.getData().setCurrentRegisterList(
						this.getCurrentRegisterList(fakeIcCase, meterToChange, estimationVO, caseMeterListType, caseData.getTimestampList()));
			}

		if ( workorderCase.getCaseTypeId().equals(String.valueOf(206)) && caseData.isActiveInstallationChangeCase() && meterToChange != null)
				{
			if (caseData.getLatestTimestamp(String.valueOf(336))!=null && CaseUtil.isTimestampSet(caseData.getLatestTimestamp(String.valueOf(336))))
			{
				// This overwrites the current register list set just above, so it must stay after
				// it.
				wo.getData().setCurrentRegisterList(
						this.convertNewRegisterToCurrentRegister(this.getNewRegisterList(fakeIcCase, meterToChange)));
					}

				}
		}

		//Installer data for the case is added to the work order
		if(workorderCase.isCaseType(Integer.parseInt("175"))
				|| workorderCase.isCaseType(Integer.parseInt("176"))
				|| workorderCase.isCaseType(Integer.parseInt("177"))) {
			populateInstallerData(caseData, wo);
		}

		CompositeCustomerVO  compositeCustomer = null;
        String customerId =caseData.getCustomerId();
		//Composite installation
        if(compInst!=null && compInst.getLatestContract() != null){
        	// For composite installations, the customer on the latest contract takes precedence
        	// over the case customer.
        	customerId = compInst.getLatestContract().getCustomerId();
        }

		if ((customerId!= null) && !customerId.equals("")) {
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(customerId);

			BaseLogHandler.debug(this.getClass().getName(), "getCustomerData", "Start");
			compositeCustomer = this.getCustomerService().getCustomerAddresses(filter);
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerData", "Finish");
		}

		if(compositeCustomer != null) {
			wo.getData().setCustomerData(this.getCustomerData(caseData, compositeCustomer));
		}

		boolean isCommunicationTypeSet = false;
		//If the installation customer is terminated, the communication category
		//is set from the installation's self-reading flag.
		InstCustomerBeanData filter = new InstCustomerBeanData();
		filter.setIcInstallationId(caseData.getInstallationId());
		filter.setIcNetwork(instData.getINetwork());
		InstCustomerBeanData icData=this.getInstallationService().getInstCustomer(filter);
		// For a terminated installation customer, the customer data built above is replaced by an
		// empty CustomerData carrying only the category: "15" for self-reading "Y" and "" for "N".
		// Any other flag value keeps the earlier customer data. This step must stay after the
		// customer data is set.
		if ("Uppsagd".equals(icData.getIcStatus())){
			if(!StringUtil.isBlank(instData.getIPropertyNo())){
			 populatePropertyOwnerInformation(instData.getIPropertyNo(), wo);
			 }
			if(instData.getISelfReading().equals("Y")){
			  wo.getData().setCustomerData(new CustomerData());
			  wo.getData().getCustomerData().setCommunicationCategoryId("15");
			  isCommunicationTypeSet = true;
			}
			else if(instData.getISelfReading().equals("N")){
			  wo.getData().setCustomerData(new CustomerData());
			  wo.getData().getCustomerData().setCommunicationCategoryId("");
			  isCommunicationTypeSet = true;
			}

		}

		// The communication service is asked only when customer data exists and the
		// terminated-customer step did not already set the category.
		if (wo.getData().getCustomerData() != null && !isCommunicationTypeSet) {
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerCommunicationType", "Start");
			String customerCommunicationType = this.getCustomerCommunicationService().getCustomerCommunicationType(compositeCustomer, instData.getIInstallationId());

			wo.getData().getCustomerData().setCommunicationCategoryId(customerCommunicationType);
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerCommunicationType", "Finish");
		}

		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseMeterInfoData newMeter = null;
			if(icCase.getCaseMeterList("NEW").size() > 0) {
				newMeter = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
			}
			//add new/change meter
			if ((workorderCase.getLatestTimestamp(String.valueOf(202)) != null) || (workorderCase.getLatestTimestamp(String.valueOf(459)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(222)) != null) ||
					String.valueOf(180).equals(caseData.getCaseTypeId())) {
				if(icCase.getCaseMeterList("NEW").size() > 0) {
					wo.getData().setNewMeter(this.getNewMeter((CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0)));
				}
			}

			//add register list
			if ((workorderCase.getLatestTimestamp(String.valueOf(202)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(459)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(204)) != null)) {

				if(newMeter != null) {
					// A new meter takes precedence; otherwise the first "CHANGED" meter supplies
					// the register list.
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, newMeter));
				}
				else if(icCase.getCaseMeterList("CHANGED").size() > 0){
					CaseMeterInfoData changedMeter = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, changedMeter));
				}
			}

			//inst config
			boolean changeMeter = workorderCase.getLatestTimestamp(String.valueOf(202)) != null;
			// changeMeter and addNewMeter come from timestamps 202 and 459 and decide whether the
			// "new" configurations are built.
			boolean addNewMeter = workorderCase.getLatestTimestamp(String.valueOf(459)) != null;

			// Work order type 203 never sets a new installation configuration. Its reading
			// configuration follows timestamp 498, and it gets none when the installation change
			// case is type 471.
			if(!workorderCase.isCaseType(Integer.parseInt("203"))) {
				wo.getData().setNewInstallationConfiguration(
						this.getNewInstallationConfiguration(icCase, changeMeter || addNewMeter));
			}

			//reading config
			if (workorderCase.isCaseType(Integer.parseInt("203"))) {
				if (!icCase.isCaseType(Integer.parseInt("471"))){

					wo.getData().setNewReadingConfiguration(
							this.getNewReadingConfiguration(icCase, workorderCase, workorderCase.getLatestTimestamp(String.valueOf(498)) != null));
				}
			}
			else {
				wo.getData().setNewReadingConfiguration(
						this.getNewReadingConfiguration(icCase, workorderCase, changeMeter || addNewMeter));
			}

			//other timestamps and their data
			if (workorderCase.isCaseType(Integer.parseInt("234"))) {

				if (workorderCase.getLatestTimestamp(String.valueOf(799)) != null) {
					this.handleExternalInitiateForNewProvider(wo, newMeter);
				}
			}

			// For type 235, the register list and new meter set here overwrite anything set
			// earlier in this block.
			if (workorderCase.isCaseType(Integer.parseInt("235"))) {
				// result code list
				this.handleResultCodeList(wo, workorderCase.getMainCaseId());

				if(newMeter != null) {
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, newMeter));
					wo.getData().setNewMeter(this.getNewMeter(newMeter));
				}
				else if(
						icCase.getCaseMeterList("CHANGED").size() > 0){
					CaseMeterInfoData changedMeter = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					CaseMeterInfoData originalMeter = icCase.getCaseMeter("ORIGINAL");

					// A changed meter sends a register list only when its function id is non-blank
					// and differs from the original meter's function id.
					boolean functionChange = !StringUtil.isBlank(changedMeter.getFunctionId()) &&
					!changedMeter.getFunctionId().equals(originalMeter.getFunctionId());
					if (functionChange) {wo.getData().setNewRegisterList(
							this.getNewRegisterList(icCase, changedMeter));
					}

				}

				//add timestamp data
				if (workorderCase.getLatestTimestamp(String.valueOf(800)) != null) {
					this.handleExternalUpdateForOldProvider(workorderCase, wo);
				}
				if (workorderCase.getLatestTimestamp(String.valueOf(799)) != null) {
					this.handleExternalUpdateForNewProvider(wo);
				}

				// Use the case date on all timestamps except types 25 and 527
				Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo();
				while(en.hasMoreElements()) {
					TimestampInfo ts = (TimestampInfo)en.nextElement();
					if(ts.getTimestampTypeId() != Integer.parseInt("25") && ts.getTimestampTypeId() != Integer.parseInt("527")) {
						ts.setTimestampDate(caseData.getCaseDateTime());
					}
				}
			}
		}

//CaseReasonName
		String caseReasonName = "";
  String parentTaskTypeId = "";
  String parentTaskTypeName = "";

		if(!StringUtil.isBlank(caseData.getCaseReasonId())) {
			caseReasonName = CaseUtil.getCaseReasonName(caseData.getCaseReasonId());
		}
		wo.getData().setCaseReasonName(caseReasonName);
//End CaseReasonName
//ParentTaskTypeName
		if(!StringUtil.isBlank(caseData.getCaseTypeId())) {
			parentTaskTypeId = caseData.getCaseTypeId();
			parentTaskTypeName = CaseUtil.getCaseTypeName(caseData.getCaseTypeId());

			//For case type 239 the parent task type is taken from the case misc info.
			if(parentTaskTypeId.equals(String.valueOf(Integer.parseInt("239"))) && caseData.getCaseMiscInfoMap() != null) {
				// Misc info entry "43" holds the task type id that replaces the parent type;
				// without it, type 239 is kept.
				CaseMiscInfoData caseMiscInfoDataTaskTypeId = (CaseMiscInfoData)caseData.getCaseMiscInfoMap().get("43");

				if(caseMiscInfoDataTaskTypeId != null) {
						parentTaskTypeId = caseMiscInfoDataTaskTypeId.getValue();
						parentTaskTypeName = CaseUtil.getCaseTypeName(parentTaskTypeId);
				}
			}

			wo.getData().setParentTaskTypeId(parentTaskTypeId);
			wo.getData().setParentTaskTypeName(parentTaskTypeName);
		}

//End ParentTaskTypeName
		wo.getHeader().setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		return wo;

	}

}
