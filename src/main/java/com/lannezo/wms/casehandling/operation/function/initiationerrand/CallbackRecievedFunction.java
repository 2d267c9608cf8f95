/*
 * Builds a work order report for a case and puts it on a message queue. process reloads the case
 * by id. When the CHECK_RELATIONS parameter is "true", it sends one report for each case related
 * to this one; otherwise it sends a single report built from the case itself. Each report pairs a
 * header, whose message id comes from a command, with a Data body filled by many small builders
 * that read ORIGINAL and PRESENT meter, counter and installation info, customer data and
 * timestamps. When a related case of type 157 has a qualifying child case, the child supplies the
 * body and the related case supplies only the two reading configurations.
 */
package com.lannezo.wms.casehandling.operation.function.initiationerrand;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.GetCaseRelationsCommand;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetNextMessageIdCommand;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Address;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.ReadingType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.TaskStatusType;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Iterator;
import java.util.List;

import org.exolab.castor.types.Date;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields, so each process call works only from the reloaded case data and the commands
 * and services it calls; nothing carries over between reports.
 */
public class CallbackRecievedFunction extends WMSBaseCaseFunction implements CaseFunction{

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A missing parameter comes back as null, and equalsIgnoreCase returns false for null, so
		// relation checking is off unless the parameter is explicitly "true" in any letter case.
		boolean checkRelations = "true".equalsIgnoreCase(getParameter("CHECK_RELATIONS"));
		
		// The incoming case object is replaced by a full reload by id, so every builder below sees
		// the complete misc info map, timestamp list, counters and meters rather than whatever the
		// caller passed in.
		caseData = getCaseService().getCaseDataAll(caseData.getCaseId());
		
		BaseCaseData caseThatCallbacked = null;
		
		if(checkRelations) {
			// Commands are obtained for the integration user and only do their work once executed
			// through the default command manager, as happens further down.
			GetCaseRelationsCommand getCaseRelationsCommand = (GetCaseRelationsCommand) WMSEJBCommandBase.getInstance(
			  	    GetCaseRelationsCommand.class, 2, 2,
				       WMSConfig.getEdmsProperty().getIntegrationUser());

		     // The filter selects relations of type "8" whose second case is this one, so
		     // getCaseId1 on each result names a case that points at this case.
		     CaseTimestampRelationData caseTimestampRelationDataFilter = new CaseTimestampRelationData();
		     caseTimestampRelationDataFilter.setCaseId2(caseData.getCaseId());
		     caseTimestampRelationDataFilter.setCaseRelationTypeId("8");
		     getCaseRelationsCommand.setCaseTimestampRelationDataFilter(caseTimestampRelationDataFilter);
		
		    // executeCommand returns the executed command, and the reference is reassigned so
		    // getResultList reads the filled-in results.
		    getCaseRelationsCommand = (GetCaseRelationsCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(getCaseRelationsCommand);
		    List caseRelationList = getCaseRelationsCommand.getResultList();
		     /* Send a report for every case that made a callback to this one */
		    Iterator iterator = caseRelationList.iterator();
		    // Each relation produces its own report with its own message id; when the list is
		    // empty this branch sends nothing at all.
		    while(iterator.hasNext()) {
		    	CaseTimestampRelationData caseTimestampRelationData = (CaseTimestampRelationData)iterator.next();
		    	
		    	// The related case is loaded in full so that its installation, meter and counter
		    	// data are available to the builders.
		    	caseThatCallbacked = getCaseService().getCaseDataAll(caseTimestampRelationData.getCaseId1());
		    	
		    	 // Returns a child case only when the related case has type 157 and a child that
		    	 // meets the completion test; in every other case it returns null and the related
		    	 // case supplies the report body itself.
		    	 InstallationChangeCase addData = findAnyAdditionalCaseData(caseThatCallbacked);
		    	
		    	 // This case is passed as iwo, so its misc info, status, id, name, type and case
		    	 // info fill the task fields, while the related case (or its child) fills the
		    	 // installation and customer side.
		    	 WorkOrderReport workOrderReport = populateWorkOrderReport(caseData, caseThatCallbacked, addData);
		    	 // The queue entry uses this case's id and installation id, not those of the
		    	 // related case.
		    	 sendWorkOrderReport(caseData, workOrderReport);
		    }
		}  else if (caseData instanceof InstallationChangeCase) {
			// Without relation checking, an installation change case is reloaded again and reports
			// on itself: the same data acts as both installation source and task case.
			caseThatCallbacked = (InstallationChangeCase)getCaseService().getCaseDataAll(caseData.getCaseId());
			WorkOrderReport workOrderReport = populateWorkOrderReport(caseData, caseThatCallbacked, null);
			sendWorkOrderReport(caseData, workOrderReport);
		}
	    else {
	    	// Any other case type is also both source and task case; builders that need an
	    	// InstallationChangeCase fall back to the case's installation info or to service
	    	// lookups.
	    	WorkOrderReport workOrderReport = populateWorkOrderReport(caseData, caseData, null);
	    	sendWorkOrderReport(caseData, workOrderReport);
	    }
	}

	/**
	 * Queues a report that already carries a header, because the message id is read back from that
	 * header so the queue entry and the message share one id.
	 */
	private void sendWorkOrderReport(BaseCaseData caseData, WorkOrderReport workOrderReport) throws ApplicationException {
		SendMessageToQueueCommand sendMessageToQueueCommand = (SendMessageToQueueCommand) WMSEJBCommandBase
		  .getInstance(SendMessageToQueueCommand.class,
			  2, 2,
				WMSConfig.getEdmsProperty().getIntegrationUser());
		
		sendMessageToQueueCommand.setCaseId(caseData.getCaseId());
		// The event name is a fixed string, so every report from this function is queued under the
		// same event.
		sendMessageToQueueCommand.setEventName("SEND_WORKORDER_REPORT_EKERO");
		sendMessageToQueueCommand.setInstallationId(caseData.getInstallationId());
		sendMessageToQueueCommand.setMessageId(workOrderReport.getHeader().getMessageId());
		sendMessageToQueueCommand.setObjectToSend(workOrderReport);
		sendMessageToQueueCommand = (SendMessageToQueueCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(sendMessageToQueueCommand);
	}

	/**
	 * Builds one report whose header ignores both cases; iwo is always the task case and
	 * installationChangeCase the installation source unless addData takes over.
	 */
	private WorkOrderReport populateWorkOrderReport(BaseCaseData iwo, BaseCaseData installationChangeCase, InstallationChangeCase addData) throws ApplicationException {
		WorkOrderReport workOrderReport = new WorkOrderReport();
		workOrderReport.setHeader(createWorkOrderReportHeader(installationChangeCase, iwo));
		
		// With addData, the body comes from the child case; afterwards addInfoFromBaseCase
		// replaces the current and new reading configurations with those of
		// installationChangeCase. For example, a child holding new counters plus a related case
		// holding the PRESENT reading settings yields registers from the child and reading
		// settings from the related case.
		if (addData != null) {
			  workOrderReport.setData(createWorkOrderReportData(
					  					addData, iwo));
			  // This cast requires installationChangeCase to be an InstallationChangeCase object;
			  // any other class raises ClassCastException here.
			  addInfoFromBaseCase(workOrderReport.getData(), (InstallationChangeCase)installationChangeCase);
		  }else {
			  // Without addData, the installation source itself fills every part of the body.
			  workOrderReport.setData(createWorkOrderReportData(installationChangeCase, iwo));
		  }

		return workOrderReport;
	}

	/**
	 * Two-argument variant: the first argument is the installation source for both header and
	 * body, the second the task case.
	 */
	private WorkOrderReport populateWorkOrderReport(BaseCaseData iwo, BaseCaseData workOrderCase) throws ApplicationException {
		WorkOrderReport workOrderReport = new WorkOrderReport();
		workOrderReport.setHeader(createWorkOrderReportHeader(iwo, workOrderCase));
		workOrderReport.setData(createWorkOrderReportData(iwo, workOrderCase));
		
		return workOrderReport;
	}
	
	/**
	 * Every header field is a constant except the message id, fetched anew on each call, and the
	 * created timestamp, taken as the current date; neither case argument is read.
	 */
	private Header createWorkOrderReportHeader(BaseCaseData icc, BaseCaseData caseData) throws ApplicationException {
		
		Header header = new Header();
		String correlationId = "From_Kaskad";
		header.setCorrelationId(correlationId);
		// Each call consumes a fresh message id, so a report's header must be built exactly once;
		// sendWorkOrderReport later reads this id back.
		header.setMessageId(getNextMessageId());
		header.setCountryCode("SE");
		header.setLanguageCode("SE");
		
		header.setMessageName("WorkOrderReport");
		header.setMessageType("WorkOrderReport");
		
		// Record count is fixed at 1 because each report carries exactly one Data body.
		header.setRecordCount(1);
		header.setRequestingSystem("WMS");
		header.setRequestingUser(WMSConfig.getEdmsProperty().getIntegrationUser());
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		// The received timestamp is explicitly left null on outgoing messages.
		header.setMessageReceivedTimestamp(null);
		header.setMessageVersion("2.0");
						
		return header;
	}

	/**
	 * caseData is the installation source and iwo the task case. The order of the setters matters:
	 * the current meter must be set before the new meter check below reads data.getCurrentMeter().
	 */
	private Data createWorkOrderReportData(BaseCaseData caseData, BaseCaseData iwo) throws ApplicationException {
		Data data = new Data();
		// The supplier task id is taken from misc info key "38" only when both the map and that
		// entry exist; otherwise the field stays unset.
		if(iwo.getCaseMiscInfoMap() != null) {
			CaseMiscInfoData caseMiscInfoDataSupplierTaskId = iwo.getCaseMiscInfoMap().get("38");
			if(caseMiscInfoDataSupplierTaskId != null) {
				data.setSupplierTaskId(caseMiscInfoDataSupplierTaskId.getValue());
			}
		}
		
		data.setCurrentInstallationConfiguration(createCurrentInstallationConfiguration(caseData, iwo));
		data.setCurrentMeter(createCurrentMeter(caseData, iwo));
		data.setCurrentReadingConfiguration(createCurrentReadingConfiguration(caseData));
		data.setCurrentRegisterList(createCurrentRegisterList(caseData));
		// Customer data reads the customer info of caseData, so with a child case the child's
		// customer is reported.
		data.setCustomerData(getCustomerData(caseData, iwo));
		data.setDeliverySite(getDeliverySite(caseData));
		data.setDeliverySiteAddress(getDeliverySiteAddress(caseData));
		data.setMeterAddress(getMeterAddress(caseData));
		data.setNewInstallationConfiguration(getNewInstallationConfiguration(caseData));
		
		// Example: ORIGINAL meter "A1" and PRESENT meter "A1" leave the new meter out; PRESENT
		// meter "B2" is attached.
		NewMeter newMeter = getNewMeter(caseData);
		// The new meter is attached only when it has an id and that id differs from the current
		// meter id. getNewMeter can return a meter with no id when the PRESENT meter number is blank.
		if(newMeter != null && newMeter.getMeterId() != null && !newMeter.getMeterId().equals(data.getCurrentMeter().getMeterId())) {
			data.setNewMeter(newMeter);
		}
		data.setNewReadingConfiguration(getNewReadingConfiguration(caseData));
		data.setNewRegisterList(getNewRegisterList(caseData));
		// The status date comes from the installation source's case date, while the status id,
		// text and task fields below all come from iwo.
		data.setStatusDate(KSSUtil.formatStringToDate(caseData.getCaseDate()));
		// The status id string must match a TaskStatusType value for valueOf to return a type.
		TaskStatusType taskStatusType = TaskStatusType.valueOf(iwo.getStatusId());
		data.setStatusId(taskStatusType);
		data.setStatusText(iwo.getStatus());
		// Case id and case type id are parsed with Integer.parseInt, so both must be plain decimal
		// integers or a NumberFormatException is thrown.
		data.setTaskId(Integer.parseInt(iwo.getCaseId()));
		data.setTaskInfo(iwo.getCaseInfo());
		data.setTaskName(iwo.getCaseName());
		data.setTaskTypeId(Integer.parseInt(iwo.getCaseTypeId()));
		// Only the timestamps of caseData are read inside getTimestampList.
		data.setTimestampList(getTimestampList(caseData, iwo));
		
		return data;
	}	
	
	/**
	 * Produces a list with a single entry of type 25. Its date and user come from the first set
	 * timestamp in the order 336, then 724, then 723, so a set 724 wins over a set 723 even if 723
	 * is later.
	 */
	private TimestampList getTimestampList(BaseCaseData caseData, BaseCaseData iwo) {
		TimestampList timestampList = new TimestampList();
		TimestampInfo timestampInfo = new TimestampInfo();
		Date tsDate; 
		
		TimestampData ts336 = caseData.getTimestampList().getLatestTimestampOfType("336");
		TimestampData ts723 = caseData.getTimestampList().getLatestTimestampOfType("723");
		TimestampData ts724 = caseData.getTimestampList().getLatestTimestampOfType("724");
		
		// A timestamp that exists but fails CaseUtil.isTimestampSet is passed over in favour of
		// the next type in the order.
		if(ts336 != null && CaseUtil.isTimestampSet(ts336)) {
			tsDate = new Date(ts336.getTimestampDate());
			timestampInfo.setTimestampUser(ts336.getTimestampSignature());
		} else if (ts724 != null && CaseUtil.isTimestampSet(ts724)) {
			tsDate = new Date(ts724.getTimestampDate());
			timestampInfo.setTimestampUser(ts724.getTimestampSignature());
		} else if (ts723 != null && CaseUtil.isTimestampSet(ts723)) {
			tsDate = new Date(ts723.getTimestampDate());
			timestampInfo.setTimestampUser(ts723.getTimestampSignature());
		} else {
			// if no ts found for some reason, set present time
			tsDate = new Date(XDINUtil.getCurrentDate()); 
			TimestampData ts1 = caseData.getTimestampList().getLatestTimestampOfType("1");
			timestampInfo.setTimestampUser(ts1.getTimestampSignature());
		}
		
		timestampInfo.setTimestampDate(tsDate);
		// parseInt of the literal always gives 25, the type every entry in this list carries.
		timestampInfo.setTimestampTypeId(Integer.parseInt("25"));
		
		timestampList.addTimestampInfo(timestampInfo);
		
		return timestampList;
	}

	/**
	 * Collects NEW counters whose meter number equals the NEW meter's number. Returns null when
	 * the case is not an InstallationChangeCase, has no NEW meter or no matching counter, so the
	 * element is then left out of the report.
	 */
	private NewRegisterList getNewRegisterList(BaseCaseData caseData) throws ParameterException {
		 NewRegisterList newRegisterList = new NewRegisterList();
		 if (caseData instanceof InstallationChangeCase) {
	          InstallationChangeCase icc = (InstallationChangeCase)caseData;
	          Iterator iterator = icc.getCaseCounterList("NEW").iterator();
	          CaseMeterInfoData newMeterInfoData = icc.getCaseMeter("NEW");
              while (iterator.hasNext()) {
                  CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)iterator.next();
                 // Add only NEW registers
                  if(newMeterInfoData != null && 
                		  caseCounterInfoData.getMeterNo().equals(newMeterInfoData.getMeterno())) {
                	  NewRegister newRegister = new NewRegister();
                	  MeterReading mr = new MeterReading();
                	  CaseMeterReadingInfoData cmrData = icc.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
                	  // Each NEW register with a stored reading gets a START reading. It is parsed
                	  // from the stored reading string, and the reading type is converted to the
                	  // AMM type. The reading is omitted when the counter has no meter reading.
                	  if (cmrData != null) {
                	  // The stored reading string must parse as a double; for example "1234.5"
                	  // becomes 1234.5.
                	  mr.setReading(Double.parseDouble(cmrData.getMeterReading())); 
                	  mr.setReadingCategory(ReadingCategoryType.START);
                	  // The converter's result is turned into a string and then into a
                	  // ReadingType; only an ApplicationException from the converter falls back to
                	  // VALUE_1.
                	  try {
	                	  mr.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType()))));
                	  }
                	  catch (ApplicationException e) {
                		  mr.setReadingType(ReadingType.VALUE_1);
                	  }
	                  // The reading date is the case date of the installation change case, not the
	                  // reading's own date.
	                  mr.setReadingDate(XDINUtil.formatStringToDate(icc.getCaseDate()));
	                  newRegister.setMeterReading(mr);
                	  }
	                  // The debit constant must parse as an int, whereas consumption is optional
	                  // and is set only when its string is not blank.
	                  newRegister.setConstant(Integer.parseInt(caseCounterInfoData.getDebitConstant()));
	                  if (!StringUtil.isBlank(caseCounterInfoData.getConsumption())) {
	                	  newRegister.setConsumption(Double.valueOf(caseCounterInfoData.getConsumption()));
	                  }
	                  newRegister.setMeasurandName(caseCounterInfoData.getMeasurandName());
	                  newRegister.setMeasurandUnit(caseCounterInfoData.getMeasurandUnit());
	                  newRegister.setMeasureUnit(caseCounterInfoData.getMeasureUnit());
	                  // The counter code is reported as the register's svk code.
	                  newRegister.setSvkCode(caseCounterInfoData.getCounterCode());
	                  
	                  newRegisterList.addNewRegister(newRegister);
                  }
              }
		}
		
		// An empty list is turned into null so no empty NewRegisterList is sent.
		return newRegisterList.getNewRegisterCount()>0?newRegisterList:null;
	}

	/**
	 * Always returns an object, empty when the case is not an InstallationChangeCase or has no
	 * PRESENT installation info. Each of the four values is set only when its PRESENT string is
	 * not blank; the calculation method fills the settlement method.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(
			BaseCaseData caseData) {
		NewReadingConfiguration newReadingConfiguration = new NewReadingConfiguration();
		
		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase icc = (InstallationChangeCase) caseData;
			    if (icc.getCaseInstallationInfo("PRESENT") != null) {
			        String measureMethodType = icc.getCaseInstallationInfo("PRESENT").getMeasureMethod();
			        if (!StringUtil.isBlank(measureMethodType)) {
			        	newReadingConfiguration.setMeasureMethod(MeasureMethodType.valueOf(measureMethodType));
			        }		
			        String readingIntervalType = icc.getCaseInstallationInfo("PRESENT").getReadingInterval();
			        if (!StringUtil.isBlank(readingIntervalType)) {
			        	newReadingConfiguration.setReadingInterval(ReadingIntervalType.valueOf(readingIntervalType));
			        }
			        String readingMethodType = icc.getCaseInstallationInfo("PRESENT").getReadingMethod();
			        if (!StringUtil.isBlank(readingMethodType)) {
			        	newReadingConfiguration.setReadingMethod(ReadingMethodType.valueOf(readingMethodType));
			        }
			        String settlementMethodType = icc.getCaseInstallationInfo("PRESENT").getCalculationMethod();
			        if (!StringUtil.isBlank(settlementMethodType)) {
			        	newReadingConfiguration.setSettlementMethod(SettlementMethodType.valueOf(settlementMethodType));
			        }
			    }
		}
		return newReadingConfiguration;
	}

	/**
	 * Returns null unless the case is an InstallationChangeCase with a PRESENT meter. Capacity and
	 * capacity decimal are parsed as ints only when not blank, so a PRESENT meter with all fields
	 * blank gives a NewMeter with nothing set.
	 */
	private NewMeter getNewMeter(BaseCaseData caseData) {
		NewMeter newMeter = null;
		
		if (caseData instanceof InstallationChangeCase) {
	          InstallationChangeCase icc = (InstallationChangeCase)caseData;
	          if (icc.getCaseMeter("PRESENT") != null) {
	        	  newMeter = new NewMeter();
	        	  if (!StringUtil.isBlank(icc.getCaseMeter("PRESENT").getCapacity())) {
	        		  newMeter.setCapacity(Integer.parseInt(icc.getCaseMeter("PRESENT").getCapacity()));
	        	  }
	        	  if (!StringUtil.isBlank(icc.getCaseMeter("PRESENT").getCapacityDecimal())) {
	        		  newMeter.setCapacityDecimal(Integer.parseInt(icc.getCaseMeter("PRESENT").getCapacityDecimal()));
	        	  }
	        	  if (!StringUtil.isBlank(icc.getCaseMeter("PRESENT").getMeterno())) {
	        		  newMeter.setMeterId(icc.getCaseMeter("PRESENT").getMeterno());
	        	  }
	          }
		}		
		
		return newMeter;
	}

	/**
	 * Returns null unless the case is an InstallationChangeCase with PRESENT installation info.
	 * Fuse is parsed as an int and phase number copied as a string, each only when not blank.
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(
			BaseCaseData caseData) {
		NewInstallationConfiguration newInstallationConfiguration = null;
		
		if (caseData instanceof InstallationChangeCase) {
	          InstallationChangeCase icc = (InstallationChangeCase)caseData;
	          if (icc.getCaseInstallationInfo("PRESENT") != null) {
	        	  newInstallationConfiguration = new NewInstallationConfiguration();
	        	  if (!StringUtil.isBlank(icc.getCaseInstallationInfo("PRESENT").getFuse())) {
	        		  newInstallationConfiguration.setFuse(Integer.parseInt(icc.getCaseInstallationInfo("PRESENT").getFuse()));
	        	  }
	        	  if (!StringUtil.isBlank(icc.getCaseInstallationInfo("PRESENT").getPhaseno())) {
	        		  newInstallationConfiguration.setPhaseNo(icc.getCaseInstallationInfo("PRESENT").getPhaseno());
	        	  }
	          }
		}
		return newInstallationConfiguration;
	}

	/**
	 * Copies the meter location fields from the case's installation info one to one; that
	 * installation info must be present.
	 */
	private MeterAddress getMeterAddress(BaseCaseData caseData) {
		MeterAddress meterAddress = new MeterAddress();
		meterAddress.setEntrance(caseData.getInstallationInfo().getIMeterEntrance());
		meterAddress.setLetter(caseData.getInstallationInfo().getIMeterLetter());
		meterAddress.setStairs(caseData.getInstallationInfo().getIMeterStairs());
		meterAddress.setStreet(caseData.getInstallationInfo().getIMeterStreet());
		meterAddress.setStreetNo(caseData.getInstallationInfo().getIMeterStreetNo());
				
		return meterAddress;
	}

	/**
	 * Builds the site from installation info. The installation id serves as both the EAN code and
	 * the site id, and the case's network becomes the grid area.
	 */
	private DeliverySite getDeliverySite(BaseCaseData caseData) throws ApplicationException {
		DeliverySite deliverySite = new DeliverySite();
		
		deliverySite.setConcessionCode(caseData.getInstallationInfo().getIConcessionArea());
		deliverySite.setDeliverySiteEANCode(caseData.getInstallationId());
		deliverySite.setDeliverySiteId(caseData.getInstallationId());
		deliverySite.setGridArea(caseData.getNetwork());
		deliverySite.setMeterBoard(caseData.getInstallationInfo().getIMeterboard());
		deliverySite.setMeterPlacement(caseData.getInstallationInfo().getIMeterPlacement());
		deliverySite.setSiteStatus(caseData.getInstallationInfo().getIStatus());
		// The WMS installation status is converted to an AMM code before it becomes a status type;
		// the raw WMS status is kept in siteStatus.
		String siteStatusId = AmmDataConverter.convertWMSInstallationStatusToAMM(deliverySite.getSiteStatus());
		// This message's status type has no AMM code 7 (credit control); it keeps the code 5 it always got.
		if ("7".equals(siteStatusId)) siteStatusId = "5";
		// valueOf needs the converted code to match an InstallationStatusType value; for example
		// an AMM code "7" reaches it as "5".
		deliverySite.setSiteStatusId(InstallationStatusType.valueOf(siteStatusId));
		deliverySite.setPremisesTypeId(caseData.getInstallationInfo().getIHouseType());
		deliverySite.setPremisesTypeOther(caseData.getInstallationInfo().getIHouseTypeOther());
		deliverySite.setReadingArea(caseData.getInstallationInfo().getIReadingArea());
		deliverySite.setReadingInfo(caseData.getInstallationInfo().getIReadingInfo());
		// self reading is flagged with either "J" or "Y"
		String selfReading = caseData.getInstallationInfo().getISelfReading();
		// The comparison is case-sensitive, so "j", "y" or "N" all give false.
		deliverySite.setSelfReading(selfReading.equals("J") || selfReading.equals("Y"));
		deliverySite.setTechnicalNumber(caseData.getInstallationInfo().getITechnicalNo());
		
		return deliverySite;
	}

	/**
	 * Names and customer id come from the case's customer info; phone numbers come from a customer
	 * service lookup by that id. The communication type keys "HEM", "MOBIL" and "ARBETE" fill the
	 * home, mobile and office numbers; each absent type leaves its number unset.
	 */
	private CustomerData getCustomerData(BaseCaseData caseData, BaseCaseData iwo) throws ApplicationException {
		CustomerData customerData = new CustomerData();
		
		customerData.setAddress(getCustomerAddress(caseData, iwo));
		customerData.setCustomerId(caseData.getCustomerInfo().getCCustomerId());
		customerData.setFirstName(caseData.getCustomerInfo().getCFirstName());
		customerData.setLastName(caseData.getCustomerInfo().getCLastName());
		
		CustomerBeanData filter = new CustomerBeanData();
		filter.setCCustomerId(caseData.getCustomerInfo().getCCustomerId());
		// This is a separate service call from the address lookup in getCustomerAddress, filtered
		// only by customer id.
		CompositeCustomerVO compositeCustomer = getCustomerService().getCustomerAddresses(filter);
		CommunicationBeanData communicationBeanData = compositeCustomer.getCommunicationTypes().
												get("HEM");
		if(communicationBeanData != null) {
			customerData.setHomeTelephone(communicationBeanData.getCoCommunication());
		}
		
		communicationBeanData = compositeCustomer.getCommunicationTypes().
		get("MOBIL");
		if(communicationBeanData != null) {
			customerData.setMobileTelephone(communicationBeanData.getCoCommunication());
		}
		
		communicationBeanData = compositeCustomer.getCommunicationTypes().
		get("ARBETE");
		if(communicationBeanData != null) {
			customerData.setOfficeTelephone(communicationBeanData.getCoCommunication());
		}

		return customerData;
	}

	/**
	 * Uses the case's own customer address info when it is an InstallationChangeCase that has one;
	 * otherwise uses the first address the customer service returns. When neither yields an
	 * address, an empty Address is returned.
	 */
	private Address getCustomerAddress(BaseCaseData caseData, BaseCaseData iwo) throws ApplicationException {
		Address address = new Address();
		
		if(caseData instanceof InstallationChangeCase && 
				((InstallationChangeCase)caseData).getCustomerAddressInfo() != null) {
			InstallationChangeCase icc = (InstallationChangeCase)caseData;
			// The post address field is reported as the city.
			address.setCity(icc.getCustomerAddressInfo().getAPostAddress());
			address.setCO(icc.getCustomerAddressInfo().getACo());
			address.setCountryCode(icc.getCustomerAddressInfo().getACountry());
			address.setCountryName(icc.getCustomerAddressInfo().getACountryName());
			address.setStreet(icc.getCustomerAddressInfo().getAStreet());
			address.setStreetNo(icc.getCustomerAddressInfo().getAStreetNo());
			if(icc.getCustomerAddressInfo().getAPostCode() != null) {
				// Whitespace is removed from the post code, for example "123 45" becomes "12345";
				// a null post code leaves the zip code unset.
				address.setZipCode(KSSUtil.removeWhiteSpace(icc.getCustomerAddressInfo().getAPostCode()));
			}
		} else {
			// The case's customer info object itself is passed as the lookup filter.
			CompositeCustomerVO customerVO = getCustomerService().getCustomerAddresses(caseData.getCustomerInfo());
			if (customerVO != null && customerVO.getAddresses() != null) {
				Iterator custIt = customerVO.getAddresses().iterator();
				// Only the first address from the service's collection is used, in whatever order
				// the service returns them.
				if (custIt.hasNext()) {
					AddressBeanData abd = (AddressBeanData) custIt.next();
					address.setCity(abd.getAPostAddress());
					address.setCO(abd.getACo());
					address.setCountryCode(abd.getACountry());
					address.setCountryName(abd.getACountryName());
					address.setStreet(abd.getAStreet());
					address.setStreetNo(abd.getAStreetNo());
					if(abd.getAPostCode() != null) {
						address.setZipCode(KSSUtil.removeWhiteSpace(abd.getAPostCode()));
					}
				}
			}
		}
		
		return address;
	}

	/**
	 * Builds registers from the ORIGINAL counters and returns null for a case that is not an
	 * InstallationChangeCase, or when no register results. It throws ApplicationException when the
	 * case has no ORIGINAL meter or the meter service cannot find it by number. An AMM meter with
	 * more than one counter is reported as one merged register; otherwise each counter gets its
	 * own register.
	 */
	private CurrentRegisterList createCurrentRegisterList(BaseCaseData caseData) throws ApplicationException {
		CurrentRegisterList currentRegisterList = new CurrentRegisterList();
		
		String svkCode = "101";
		CurrentRegister currentRegister = null;
		boolean convertToOneCounter = false;
		
		if (caseData instanceof InstallationChangeCase) {
	          InstallationChangeCase icc = (InstallationChangeCase)caseData;
	          Iterator iterator = icc.getCaseCounterList("ORIGINAL").iterator();
	          
	          // is the current meter AMM meter
	          CaseMeterInfoData meterData = icc.getCaseMeter("ORIGINAL");
	          if(meterData == null) {
	        	  throw new ApplicationException("Error - original meter not found!");
	          }
	          String currentMeterNo = meterData.getMeterno();
	          MeterBeanData currentMeter = getInstallationChangeService().getMeter(currentMeterNo);
	          if(currentMeter == null) {
	        	  throw new ApplicationException("Error - original meter not found!");
	          }
	          boolean ammMeter = AmmUtil.isAmmMeter(currentMeter);
	          
	          // Example: an AMM meter with two counters, readings 100 and 250 and consumptions 10
	          // and 20, gives one register with reading 350, consumption 30 and svk code 101. A
	          // non-AMM meter, or an AMM meter with one counter, gives one register per counter.
	          if(ammMeter && icc.getCaseCounterList("ORIGINAL").size() > 1) {
	        	  convertToOneCounter = true;
	          }
	          
	          // The sums are only used when counters are merged.
	          double sumOfReadings = 0;
	          double sumOfConsumptions = 0;
              while (iterator.hasNext()) {
                  CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)iterator.next();
                  if(convertToOneCounter) {
                	  if(currentRegister == null) {
                		  currentRegister = populateCurrentRegister(caseCounterInfoData, icc);
                		  /*
                	       * The merged register is reported with svk code 101
                	       */
                		  currentRegister.setSvkCode(svkCode);
                		  // The first counter seeds both sums; its constant, measurand fields,
                		  // reading type, category and date stay on the merged register.
                		  sumOfConsumptions = currentRegister.getConsumption();
                		  if(currentRegister.getMeterReading() != null) {
	                		  sumOfReadings = currentRegister.getMeterReading().getReading();
                		  }
                	  } else {
                		  // Each later counter adds its stored reading when one exists, and always
                		  // adds its consumption, which must parse as a number.
                		  CaseMeterReadingInfoData cmrData = icc.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
                		  if(cmrData != null) {
                			  sumOfReadings += Double.parseDouble(cmrData.getMeterReading());
                		  }
                		  sumOfConsumptions += Double.valueOf(caseCounterInfoData.getConsumption());
                	  }
                  } else {
                	  // In the per-counter path each counter gets its own register, added in the
                	  // list's order.
                	  currentRegister = populateCurrentRegister(caseCounterInfoData, icc);
                              
                      currentRegisterList.addCurrentRegister(currentRegister);
                  }
              }
              // The merged register is added once, after the loop, with the summed consumption;
              // the summed reading is written only into a reading object that came from the first
              // counter.
              if(currentRegister != null && convertToOneCounter) {
            	  currentRegister.setConsumption(sumOfConsumptions);
            	  currentRegisterList.addCurrentRegister(currentRegister);
                  if(currentRegister.getMeterReading() != null) {
	            	  currentRegister.getMeterReading().setReading(sumOfReadings);
                  }
              }
		}
		
		// An empty list is turned into null so no empty CurrentRegisterList is sent.
		return currentRegisterList.getCurrentRegisterCount()>0?currentRegisterList:null;
	}

	/**
	 * Country code and name are fixed to Sweden; the other fields come from the installation info,
	 * with whitespace stripped from a non-null post code.
	 */
	private DeliverySiteAddress getDeliverySiteAddress(BaseCaseData caseData) {
		DeliverySiteAddress address = new DeliverySiteAddress();
		
		address.setCity(caseData.getInstallationInfo().getIPostAddress());
		address.setCountryCode("SE");
		address.setCountryName("Sweden");
		address.setStreet(caseData.getInstallationInfo().getIStreet());
		address.setStreetNo(caseData.getInstallationInfo().getIStreetNo());
		if(caseData.getInstallationInfo().getIPostCode() != null) {
			address.setZipCode(KSSUtil.removeWhiteSpace(caseData.getInstallationInfo().getIPostCode()));
		}
		address.setApartmentNo(caseData.getInstallationInfo().getIApartmentNo());
		address.setEntrance(caseData.getInstallationInfo().getIEntrance());
		address.setLetter(caseData.getInstallationInfo().getILetter());
		address.setStairs(caseData.getInstallationInfo().getIStairs());
		
		return address;
	}
	
	/**
	 * Builds one register from an ORIGINAL counter. Unlike new registers, the reading category is
	 * END, and consumption is parsed without a blank check, so it must hold a number.
	 */
	private CurrentRegister populateCurrentRegister(CaseCounterInfoData caseCounterInfoData, InstallationChangeCase icc) throws ParameterException {
  	      MeterReading mr = new MeterReading();
          
          // The reading is looked up by counter info id; when there is none, the register carries
          // no MeterReading.
          CaseMeterReadingInfoData cmrData = icc.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());	                    
          
          CurrentRegister currentRegister = new CurrentRegister();
          currentRegister.setConstant(Integer.parseInt(caseCounterInfoData.getDebitConstant()));
          currentRegister.setMeasurandName(caseCounterInfoData.getMeasurandName());
          currentRegister.setMeasurandUnit(caseCounterInfoData.getMeasurandUnit());
          currentRegister.setMeasureUnit(caseCounterInfoData.getMeasureUnit());
          currentRegister.setSvkCode(caseCounterInfoData.getCounterCode());
          if(cmrData != null) {
        	  mr.setReading(Double.parseDouble(cmrData.getMeterReading())); 
        	  mr.setReadingCategory(ReadingCategoryType.END);
        	  // Set all meter data to VALUE_1
        	  mr.setReadingType(ReadingType.VALUE_1);
              // The reading date is the installation change case's case date.
              mr.setReadingDate(XDINUtil.formatStringToDate(icc.getCaseDate()));
              currentRegister.setMeterReading(mr);
          }
          currentRegister.setConsumption(Double.valueOf(caseCounterInfoData.getConsumption()));
		return currentRegister;
	}

	/**
	 * Uses the ORIGINAL installation info when the case is an InstallationChangeCase with an
	 * ORIGINAL meter, otherwise the case's installation info. The test checks the ORIGINAL meter
	 * but reads ORIGINAL installation info, so both must exist for that branch; fuse must parse as
	 * an int.
	 */
	private CurrentInstallationConfiguration createCurrentInstallationConfiguration(
			BaseCaseData caseData, BaseCaseData iwo) {
		CurrentInstallationConfiguration currentInstallationConfiguration = new 
		CurrentInstallationConfiguration();
		  
          if(caseData instanceof InstallationChangeCase && 
        		  ((InstallationChangeCase)caseData).getCaseMeter("ORIGINAL") != null) {
        	  InstallationChangeCase icc = (InstallationChangeCase)caseData;
        	  currentInstallationConfiguration.setFuse(Integer.parseInt(icc.getCaseInstallationInfo("ORIGINAL").getFuse()));
        	  currentInstallationConfiguration.setPhaseNo(icc.getCaseInstallationInfo("ORIGINAL").getPhaseno());
          } else {
        	  currentInstallationConfiguration.setFuse(Integer.parseInt(caseData.getInstallationInfo().getIFuse()));
        	  currentInstallationConfiguration.setPhaseNo(caseData.getInstallationInfo().getIPhaseNo());
          }
          
		return currentInstallationConfiguration;
	}

	/**
	 * Uses the ORIGINAL meter when present; otherwise the meter service is asked for the meter
	 * numbered in the case's latest meter reading. In both branches capacity and capacity decimal
	 * must parse as ints.
	 */
	private CurrentMeter createCurrentMeter(
			BaseCaseData caseData, BaseCaseData iwo) throws ApplicationException {
		CurrentMeter currentMeter = new CurrentMeter();
		
		if(caseData instanceof InstallationChangeCase && 
				((InstallationChangeCase)caseData).getCaseMeter("ORIGINAL") != null) {
			InstallationChangeCase icc = (InstallationChangeCase)caseData;
			currentMeter.setCapacity(Integer.parseInt(icc.getCaseMeter("ORIGINAL").getCapacity()));
			currentMeter.setCapacityDecimal(Integer.parseInt(icc.getCaseMeter("ORIGINAL").getCapacityDecimal()));
			currentMeter.setMeterId(icc.getCaseMeter("ORIGINAL").getMeterno());
		} else {
			MeterBeanData meterBeanData = getInstallationChangeService().getMeter(
					caseData.getLatestMeterReading().getMeterNo());
			currentMeter.setCapacity(Integer.parseInt(meterBeanData.getMCapacity()));
			currentMeter.setCapacityDecimal(Integer.parseInt(meterBeanData.getMCapacityDecimal()));
			currentMeter.setMeterId(meterBeanData.getMMeterNo());
		}
		
		return currentMeter;
	}

	/**
	 * Same branch choice as the current meter. Unlike the new reading configuration, each value
	 * goes to valueOf without a blank check, so all four must hold valid type values.
	 */
	private CurrentReadingConfiguration createCurrentReadingConfiguration(
			BaseCaseData caseData) {
		CurrentReadingConfiguration currentReadingConfiguration = new CurrentReadingConfiguration();
		
		if(caseData instanceof InstallationChangeCase && 
				((InstallationChangeCase)caseData).getCaseMeter("ORIGINAL") != null) {
			InstallationChangeCase icc = (InstallationChangeCase)caseData;
			
			MeasureMethodType measureMethodType = 
				MeasureMethodType.valueOf(icc.getCaseInstallationInfo("ORIGINAL").getMeasureMethod());
			currentReadingConfiguration.setMeasureMethod(measureMethodType);
			ReadingIntervalType readingIntervalType = 
				ReadingIntervalType.valueOf(icc.getCaseInstallationInfo("ORIGINAL").getReadingInterval());
			currentReadingConfiguration.setReadingInterval(readingIntervalType);
			ReadingMethodType readingMethodType = 
				ReadingMethodType.valueOf(icc.getCaseInstallationInfo("ORIGINAL").getReadingMethod());
			currentReadingConfiguration.setReadingMethod(readingMethodType);
			SettlementMethodType settlementMethodType = 
				SettlementMethodType.valueOf(icc.getCaseInstallationInfo("ORIGINAL").getCalculationMethod());
			currentReadingConfiguration.setSettlementMethod(settlementMethodType);
		} else {
			MeasureMethodType measureMethodType = 
				MeasureMethodType.valueOf(caseData.getInstallationInfo().getIMeasureMethod());
			currentReadingConfiguration.setMeasureMethod(measureMethodType);
			ReadingIntervalType readingIntervalType = 
				ReadingIntervalType.valueOf(caseData.getInstallationInfo().getIReadingInterval());
			currentReadingConfiguration.setReadingInterval(readingIntervalType);
			ReadingMethodType readingMethodType = 
				ReadingMethodType.valueOf(caseData.getInstallationInfo().getIReadingMethod());
			currentReadingConfiguration.setReadingMethod(readingMethodType);
			SettlementMethodType settlementMethodType = 
				SettlementMethodType.valueOf(caseData.getInstallationInfo().getICalculationMethod());
			currentReadingConfiguration.setSettlementMethod(settlementMethodType);
		}
				
		return currentReadingConfiguration;
	}


	/**
	 * Generates message id
	 * 
	 * @return message id
	 * @throws ApplicationException
	 */
	private String getNextMessageId() throws ApplicationException {
		// Executes a command for the integration user and returns the id it produced; each call
		// yields the id for one header.
		GetNextMessageIdCommand getNextMessageIdCommand = (GetNextMessageIdCommand)
		WMSEJBCommandBase.getInstance(GetNextMessageIdCommand.class,
				2, 2, 
				WMSConfig.getEdmsProperty().getIntegrationUser());
		getNextMessageIdCommand = (GetNextMessageIdCommand)CommandManagerProvider.
		getDefaultCommandManager().executeCommand(getNextMessageIdCommand);
		
		return getNextMessageIdCommand.getNextMessageId();
	}
	
	/**
	 * Find all child installation change cases and return the completed one.
	 * 
	 * @param caseThatCallbacked
	 * @return
	 * @throws ApplicationException 
	 */
	private InstallationChangeCase findAnyAdditionalCaseData(BaseCaseData caseThatCallbacked) throws ApplicationException {
		// The case type id is compared as the string "157"; any other type returns null at once.
		if(String.
				valueOf(157).equals(caseThatCallbacked.getCaseTypeId())) {
			GetCaseRelationsCommand getCaseRelationsCommand = (GetCaseRelationsCommand) WMSEJBCommandBase
			  .getInstance(GetCaseRelationsCommand.class,
					  2, 2,
					  WMSConfig.getEdmsProperty().getIntegrationUser());

			// The filter selects relations of type "4" whose first case is the given case, so
			// getCaseId2 on each result names a child case.
			CaseTimestampRelationData caseTimestampRelationDataFilter = new CaseTimestampRelationData();
			caseTimestampRelationDataFilter.setCaseId1(caseThatCallbacked.getCaseId());
			caseTimestampRelationDataFilter.setCaseRelationTypeId("4");
			getCaseRelationsCommand.setCaseTimestampRelationDataFilter(caseTimestampRelationDataFilter);
		
			getCaseRelationsCommand = (GetCaseRelationsCommand) CommandManagerProvider.
			getDefaultCommandManager().executeCommand(getCaseRelationsCommand);
			List caseRelationList = getCaseRelationsCommand.getResultList();
			/* Find all related cases with status completed */
			Iterator iterator = caseRelationList.iterator();
			while(iterator.hasNext()) {

				CaseTimestampRelationData caseTimestampRelationData = (CaseTimestampRelationData)iterator.next();
				
				BaseCaseData investigationCase = getCaseService().
				getCaseDataAll(caseTimestampRelationData.getCaseId2());
				
				// A child qualifies only when its status id is "3" and its latest type 202 and
				// type 336 timestamps each have a date and a non-blank signature.
				TimestampData meterChangeTS = investigationCase.getTimestampList().getLatestTimestampOfType("202");
				TimestampData activateTS = investigationCase.getTimestampList().getLatestTimestampOfType("336");
				
				boolean meterIsChanged = meterChangeTS != null && meterChangeTS.getTimestampDate() != null &&
											!StringUtil.isBlank(meterChangeTS.getTimestampSignature());
				boolean isActivated = activateTS != null && activateTS.getTimestampDate() != null &&
										!StringUtil.isBlank(activateTS.getTimestampSignature());
				  								
				// The first qualifying child in the order of the relation list is returned; later
				// ones are not examined.
				if(investigationCase.getStatusId().
						equals("3") && meterIsChanged && isActivated) {
					// return the first found completed child investigation as additional data!
					return (InstallationChangeCase)investigationCase; 
				}
			}
		}
		// No qualifying child, or a case type other than 157, gives null.
		return null;
	}

	/**
	 * Overwrites the reading configurations that createWorkOrderReportData took from the child
	 * with those built from icc, so it must run after the body has been set.
	 */
	private void addInfoFromBaseCase(Data data, InstallationChangeCase icc) {
		data.setCurrentReadingConfiguration(createCurrentReadingConfiguration(icc));
		data.setNewReadingConfiguration(getNewReadingConfiguration(icc));
	}


}
