package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.util.KSSUtil;

public class ManualWorkOrderDeliveryHandler extends BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
	/**
	 * Return an empty array because the work order is not created in electronic form.
	 * 
	 * @return Always an empty array.
	 */
	@Override
	public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException {
		return new byte[0];
	}

	/**
	 * Don't do anything because the work order is manual and not sent
	 * electronic.
	 * 
	 */
	public void sendWorkorder(BaseCaseData woCase) throws ApplicationException {
		
	}

	/**
	 * Validate and update the case with the information in the work order
	 * report.
	 * 
	 * @param woReport
	 *            - message of the latest report of the work order.
	 */
	@Override
	public void receiveWorkorderReport(Object woReport) throws ApplicationException {
		if (!(woReport instanceof WorkOrder)) {
			throw new ApplicationException("Work order report is not of type GENERAL [" + woReport.getClass().getName() + "].");
		}

		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		
		WorkOrder generalWorkOrder = (WorkOrder) woReport;
		BaseCaseData woCase = caseService.getCaseDataAll(String.valueOf(generalWorkOrder.getData().getTaskId()));

		// keep original case date, will be used later
		Date originalCaseDate  = woCase.getCaseDateTime();
		// The main case is fetched now so its date can be restored after handleWorkorder may have
		// moved it.
		BaseCaseData mainCaseForDate = caseService.getCaseDataAll(woCase.getMainCaseId());  
		Date originalMainCaseDate = mainCaseForDate.getCaseDateTime();
		
		// if timestamp I_AV301_PLACED_NOT_FINISHED is set this should be treated as case property needed
		// and hence set the responsible by this timestamp.
		
		handleRelations(woCase);
		
		TimestampInfo notFinishedTS = null;
		TimestampInfo finishedTS = null;
		TimestampInfo returnToHandlerTS = null;
		
		// Only the last occurrence of each of the types 444, 25 and 592 is kept, because later
		// entries overwrite earlier ones.
		Enumeration timestampList = generalWorkOrder.getData().getTimestampList().enumerateTimestampInfo(); 		
		while (timestampList.hasMoreElements()) {
			TimestampInfo timestampInfo = (TimestampInfo) timestampList.nextElement();
			if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("444")) {
				notFinishedTS = timestampInfo;
				continue;
			}				
			
			/* Check if a case is closed in WFO, in case
			 * we find the TS names 25
			 */
			else if(String.valueOf(timestampInfo.getTimestampTypeId()).equals("25")){
				finishedTS = timestampInfo;
				continue;
			}
			
			/* Check if a case is to be returned to a case handler in case we find the TS name 592
			 */
			else if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("592")) {
				returnToHandlerTS = timestampInfo;
			}
		}
		
		// just send error message if no date is set
		if (generalWorkOrder.getData().getTaskDate() == null) {
			// This check comes after the timestamp scan but before anything is written to the
			// case.
			throw new com.lannezo.exception.ParameterException("Utförandedatum är obligatoriskt.");
		}
		
		// When 25 is reported without a signed 444, it is stamped now with the requesting user, so
		// the reporter's own date and user on 25 are replaced.
		if((notFinishedTS == null || StringUtil.isBlank(notFinishedTS.getTimestampUser())) && finishedTS != null){
			/* Check the 592 TS on the work order initially coming from WFO and set this timestamp into
			 * 25 TS if we have one.
			 */
			if(returnToHandlerTS != null && !StringUtil.isBlank(returnToHandlerTS.getTimestampUser())){
				finishedTS.setTimestampFixedComment("1016");
				finishedTS.setTimestampComment(returnToHandlerTS.getTimestampComment());
			}
			finishedTS.setTimestampDate(new Date());
			finishedTS.setTimestampUser(generalWorkOrder.getHeader().getRequestingUser());
		}
		validateWorkOrderReport(generalWorkOrder);
		
		// A signed 444 resets responsibility on the case two levels up, but only when the work
		// order's main case is itself a sub-case. It is written in a new transaction, so it is not
		// rolled back with this report.
		if (notFinishedTS != null && !StringUtil.isBlank(notFinishedTS.getTimestampUser())) {
			BaseCaseData mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
			if (!mainCase.getMainCaseId().equalsIgnoreCase(mainCase.getCaseId())) {
				mainCase = caseService.getCaseDataAll(mainCase.getMainCaseId());
				CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(mainCase, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
				CaseResponsibleHandler.setCaseResponsibleId(
						mainCase, "1", handler);
				caseService.updateCaseFieldInDBInNewTX(mainCase.getCaseId(), "case_responsible_id", mainCase.getCaseResponsibleId());
			}
		}

		handleWorkorder(generalWorkOrder);	
		
		// This business logic should execute only if we have manual read.
		// Check to see if for the latest meter (as of now) we have a reading.
		// meter reading date should be >= task date. otherwise change case date to old case date.
		
		TimestampInfo ts = getTimestampOnWorkorder(generalWorkOrder,"225");
		TimestampInfo tsEnd = getTimestampOnWorkorder(generalWorkOrder,"502");
		
		// Either timestamp 225 or 502 with a date counts as a meter reading done on this work
		// order, and then the case dates are left as they are.
		boolean mrTimestampSet = (ts != null && ts.getTimestampDate() != null) || (tsEnd != null && tsEnd.getTimestampDate() != null);
				  
		// The case is reloaded because handleWorkorder may have changed it, including its latest
		// meter reading.
		woCase = caseService.getCaseDataAll(woCase.getCaseId());
		if (woCase.getLatestMeterReading() != null) {
			
			String lastReadingDate = woCase.getLatestMeterReading().getReadDt();// get last reading date
			// get latest reading according to task date
			String taskDate = DateUtil.formatDate(generalWorkOrder.getData().getTaskDate());
			
			try {
				// check if task date differs from the existing meter reading date
				if (com.lannezo.util.XDINUtil.compareBeforeAfterDate(lastReadingDate, taskDate) != XDINUtil.DATE_COMPARE_EQUAL && !mrTimestampSet) {
					// if case date is > task date, update the case date in database without update the instance in java heap
					// note: if yes, that would be bad as trig will invoke and change LKT to all currently loaded timestamps
					// if two timestamps have the same LKT we are in problem.
					if (!XDINUtil.compareDate(DateUtil.formatDate(originalCaseDate), woCase.getCaseDate())) {
						// This writes the column directly rather than saving the loaded object.
						// Saving the whole case would fire the trigger that rewrites LKT on every
						// loaded timestamp.
						caseService.updateCaseFieldInDB(woCase, "case_date", DateUtil.formatDateTime(originalCaseDate));	
					}
					// The main case is fetched again, so the value compared is the one after
					// handleWorkorder, not mainCaseForDate.
					BaseCaseData mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
					if (!XDINUtil.compareDate(DateUtil.formatDate(originalMainCaseDate), mainCase.getCaseDate())) {
						caseService.updateCaseFieldInDB(mainCase, "case_date", DateUtil.formatDateTime(originalMainCaseDate));	
					}

				}
			} catch(Exception e) {
				// Any failure here, including date parsing, is wrapped, so callers only see
				// ApplicationException.
				throw new ApplicationException(e);
			}
		}
	}

	private void handleRelations(BaseCaseData woCase) throws LogicException, ApplicationException{
		CaseServiceHandler caseServiceHandler = WMSCaseHandlerFactory.getInstance().getCaseHandler(woCase, objCtxt.getCallerPrincipal().getName(), "WMS",objCtxt);
		WMSCaseDatabaseHandler fCaseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();

		CaseTimestampRelationData filter = new CaseTimestampRelationData();
		filter.setCaseId1(woCase.getCaseId());
		Collection relations = fCaseDBHandler.getCaseTimestampRelations(filter);
		Iterator relationsIt = relations.iterator();
		while (relationsIt.hasNext()) {
			CaseTimestampRelationData ctrData = (CaseTimestampRelationData)relationsIt.next();
			// only check relations to any other cases and not to itself.
			if (!ctrData.getCaseId2().equals(woCase.getCaseId())&&ctrData.getOnClose1().equals("2")) {
				if(woCase.getForcedType(11)!=2)
				{
					// Related cases with status 3 or 4 are not checked.
					if(!ctrData.getCaseStatus2().equals("3") && !ctrData.getCaseStatus2().equals("4")){	
						// get the full object of case 2 if opened now
						BaseCaseData caseToCheck = getCaseHandlingService().getCaseDataAll(ctrData.getCaseId2(),woCase);
						// The related case must have a timestamp 25 with a date, otherwise a
						// logic error is raised.
						if(caseToCheck.getLatestTimestamp("25")==null || caseToCheck.getLatestTimestamp("25").getTimestampDate()==null){
							throw new LogicException("Ärendet kan inte avslutas före underärende: " + ctrData.getCaseId2() + " (" + CaseUtil.getCaseTypeName(ctrData.getCaseTypeId2()) + ")");					
						}
					}
				}
			}
		}

	}
	/**
	 * Return the customized object containing all the workorder information, no docxml is involved.
	 * 
	 * @param workorderCaseId
	 * The workorder case id used to get correct case.
	 * @return the customized object containing all the workorder information.
	 * @throws ApplicationException
	 */
	@Override
	public Object getWorkOrder(String workorderCaseId)
	throws ApplicationException {
		// add missing meter and counter data for servis cases
		handleMissingCaseMeterInformation(workorderCaseId);
		return _getWorkorder(workorderCaseId,null,null,null);
	}

	@Override
	public String getCurrentWorkorderVersion() {
		return "1.0";
	}

	@Override
	public void isErrorOnMeter(Object checkedObject, Object workorder) {
	}

	
	/**
	 * For servis case types, fills in a temporary meter and counter on the main case
	 * when they are missing.
	 * @param workorderCaseId
	 * @throws ApplicationException
	 */
	private void handleMissingCaseMeterInformation(String workorderCaseId) throws ApplicationException{
		
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		
		CaseMeterInfoData caseMeter = null;
		List meterList = null;
		List counterList = null;
		boolean updated = false;
		BaseCaseData caseData = caseService.getCaseDataAll(workorderCaseId);
		
		// Only case type 175 is handled. Its main case is cast to InstallationChangeCase, so any
		// other main case type fails with ClassCastException.
		if (caseData.getCaseTypeId().equals(String.valueOf(175))) {
			
			InstallationChangeCase mainCaseData = (InstallationChangeCase) caseService.getCaseDataAll(caseData.getMainCaseId());
			meterList = mainCaseData.getCaseMeterList("NEW");
			if(meterList.isEmpty()){
				caseMeter = mainCaseData.getCaseMeter("NEW", "TEMP",true);
				caseMeter.setFunctionId("1");				
				// The lists returned by the case are modified in place. The meter list is set back
				// explicitly, but the counter list is not.
				meterList.add(caseMeter);
				mainCaseData.setCaseMeterList("NEW", meterList);
				updated = true;
			}
			counterList = mainCaseData.getCaseCounterList("NEW");
			if(counterList.isEmpty()){
				if(caseMeter==null)
					caseMeter = mainCaseData.getCaseMeter("NEW","TEMP");
				CaseCounterInfoData ccData = mainCaseData.getCaseCounterForCaseMeter("NEW",caseMeter.getMeterno(), "1",true);
				// Fixed default counter values for the placeholder counter.
				ccData.setConsumption("5000");
				ccData.setConsumptionPatt("1");
				ccData.setCounterCode("101");
				counterList.add(ccData);
				updated = true;
			}
			// The main case is saved only when a placeholder meter or counter was added, so repeat
			// calls cause no write.
			if(updated)
				caseService.updateOrCreateCase(mainCaseData);
		}
	}
	
	public void receiveWorkorderAcknowledge(Object acknowledgeObject)
	throws ApplicationException {
		// Always empty for manual work orders
	}

	/**
	 * No validation is done for a manual workorder.
	 */
	private void validateWorkOrderReport(WorkOrder workOrderReport) throws ApplicationException {
	}

	public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
	}

	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException {
		return null;
	}

	public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException {
		/**
		 * We don't do anything here. This flow is not applicable with Manual work orders.
		 */		
	}
	
	@Override
	protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS, BaseTimestampData woTS) {
		return super.includeTimestampToTimestampList(controlTS, woTS);
	}
	
	@Override
	protected PerformerUnitGroupData getPerformerUnitGroup(BaseCaseData woCase) throws ApplicationException {
		// The group is cloned so that setting the id to 0 does not change the instance the
		// superclass returned.
		PerformerUnitGroupData pugData = (PerformerUnitGroupData) super.getPerformerUnitGroup(woCase).clone();
		pugData.setPerformerUnitGroupId("0");
		return pugData;
	}
	
	@Override
	public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(BaseCaseData caseData, BaseCaseData woCase, String latestWorkorderVersion) throws ApplicationException {
		
		Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), latestWorkorderVersion, true);
	
		Iterator it = controlTSList.iterator();
		List<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
		
		while(it.hasNext()) {
			CasePerformerTimestampData controlTS = (CasePerformerTimestampData)it.next();
			BaseTimestampData woTS = (BaseTimestampData) woCase.getLatestTimestamp(controlTS.getTimestampId());
			// Only timestamps that the base rule would exclude are returned here, rebuilt from the
			// control definition.
			if (!includeTimestampToTimestampList(controlTS, woTS)){
				BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);
				tsData.setCaseId(woCase.getCaseId());
				if(woTS!=null&&woTS.getTimestampDate()!=null)
					tsData.setTimestampDate(woTS.getTimestampDate());
				tsData.setTimestampId(controlTS.getTimestampId());
				
				
				if (woTS != null) {
					tsData.setTimestampSignature(woTS.getTimestampSignature());
					tsData.setCaseTimestampId(woTS.getCaseTimestampId());				
					tsData.setComment(woTS.getComment());
					tsData.setCommentId(woTS.getCommentId());
				} else {
					// When there is no existing timestamp, the control timestamp id stands in for
					// the case timestamp id.
					tsData.setCaseTimestampId(controlTS.getTimestampId());
				}							
				// Throws NumberFormatException if the sort order is not an integer.
				tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));
				
				// calc target date
				if (!StringUtil.isBlank(controlTS.getTargetDateOffset()) && !StringUtil.isBlank(woCase.getCaseDate())) {
					// The target date is the case date rolled by the offset. For example, a case
					// date of 2 plus an offset of 3 gives day 5, assuming the offset counts days.
					tsData.setTargetDate(KSSUtil.formatStringToDate(
							KSSUtil.rollDateString(woCase.getCaseDate(), Integer.parseInt(controlTS.getTargetDateOffset()))));
				} else {
		        	tsData.setTargetDate(null);
		        }
					
				if(controlTS.getAmmTimestampName()!=null&&!controlTS.getAmmTimestampName().equals(""))
					tsData.setHeader(controlTS.getAmmTimestampName());
				else{
					tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
				}
				timestamps.add(tsData);
			}
		}
		// Sorted per case type, so the insertion order of the control list does not matter.
		Collections.sort(timestamps, new com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator(woCase.getCaseTypeId()));
		
		return timestamps;
	}
	
	/**
	 * A client request to cancel this work order.
	 * @param woCase BasecaseData of case to be cancelled
	 */
	@Override
	public void sendCancelWorkorder(BaseCaseData woCase) throws ApplicationException{
		
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		
		TimestampData cancelTS =  woCase.getLatestTimestamp("456");
		
		if(cancelTS!=null) {
			// Statuses 1, 6 and 7 set the cancel timestamp. Status 2 only enables it in the GUI.
			// Any other status does nothing.
			if("1".equals(woCase.getStatusId()) || "6".equals(woCase.getStatusId()) || "7".equals(woCase.getStatusId())){
				caseService.setTimestamp(woCase,cancelTS);
			}else if("2".equals(woCase.getStatusId())){
				cancelTS.setEnabledGUI(true);
				caseService.updateTimestamp(woCase, cancelTS);
			}
		}
	}

	public void sendWorkOrderAcknowledge(Object ack, int TRANSACTION_TYPE) throws ApplicationException {
		
	}

	@Override
	public TimestampList getTimestampListFromWorkorderReport(Object woReport) throws ApplicationException {
	    WorkOrder report = (WorkOrder)woReport;
        // Entries are collected first and removed afterwards, so the enumeration is not changed
        // while it is being walked.
        ArrayList toBeRemoved = new ArrayList();
        for(Enumeration en = report.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();) {                
            TimestampInfo timestamp = (TimestampInfo)en.nextElement();
            // remove timestamps without dates
            if (timestamp.getTimestampDate() == null) {
                toBeRemoved.add(timestamp);
            }
        }
        for (Iterator it = toBeRemoved.iterator(); it.hasNext();) {
            report.getData().getTimestampList().removeTimestampInfo((TimestampInfo)it.next());
        }
        return super.getTimestampListFromWorkorderReport(woReport);
	}

	
	
    @Override
    protected String getWorkorderMessageId() throws ApplicationException {
        return "WMS_MANUAL";
    }
    

	@Override
	protected void populateAndSaveDismantelDate(WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws ApplicationException {
		if( caseData instanceof DismantleMainCase){
			DismantleMainCase dismantleMainCase = (DismantleMainCase) caseData;
			try {
				// The target date takes priority over the timestamp date. The dismantle date is
				// only set on the object; nothing here saves it.
				if(timestampInfo.getTargetDate() != null){
					dismantleMainCase.setDismantleDate(XDINUtil.formatDate(timestampInfo.getTargetDate().toDate()));							
				}
				else if(timestampInfo.getTimestampDate() != null){
					dismantleMainCase.setDismantleDate(XDINUtil.formatDate(timestampInfo.getTimestampDate()));							
				}
			} catch (NotValidDateException e) {
				// The exception object is created but not thrown, so a date that is not valid
				// leaves the dismantle date unchanged without any error.
				new ApplicationException(e);
			}	
		}
	}
	
	@Override
	protected void populateAndSaveServisConnection(WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws ApplicationException {
		if( caseData instanceof ServisCase){
			ServisCase servisCase = (ServisCase) caseData;
			try {
				if(timestampInfo.getTargetDate() != null){
					servisCase.getCaseServisInfo().setVoltageDate(XDINUtil.formatDate(timestampInfo.getTargetDate().toDate()));	
				}
			} catch (NotValidDateException e) {
				// The exception object is created but not thrown, so a date that is not valid
				// leaves the voltage date unset without any error.
				new ApplicationException(e);
			}	
		}
	}
}
